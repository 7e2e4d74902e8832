/*
 * Draws an animated half circle centred on the view's right edge, with one small ring at its
 * leftmost point and the label "Others" to that ring's left. startOtherArcAnimation has to run
 * first: it sets up the stroke and text paints, places the ring, works out the angles of the gap
 * the ring sits in, and starts two animators. One animator moves currentSweepAngle from 0 to 180
 * to grow the big arc, and the other moves currentAlphaValue from 0 to 360 to trace the ring. Each
 * frame invalidates, and onDraw reads both values. A touch near the ring marks it selected, fills
 * it and notifies the click listener.
 */
package com.app.KFAgency.ArcCustomView

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.withTranslation
import com.app.KFAgency.R
import com.app.KFAgency.activities.TransactionDocuments
import com.app.KFAgency.models.Angle
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * getContext is kept as a property so dimensions, colors and the font can be resolved after
 * construction.
 */
class ArcOthersView @JvmOverloads constructor(val getContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(getContext, attrs, defStyleAttr) {
    /**
     * Start and sweep are in degrees, measured clockwise from the right as Canvas.drawArc takes
     * them; onDraw uses them to draw the ring's outline piece by piece.
     */
    internal class Arc(val start: Float, val sweep: Float, val color: Int)

    enum class Color {
        WHITE, BLUE, BLACK, RED, GREEN
    }

    companion object {
        /**
         * Shared by all instances; startOtherArcAnimation stores the ring's centre here each time
         * it runs.
         */
        var otherObjectClick: PointF? = null
    }

    var btn: Button?=null
    val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    val circleq = Paint(Paint.ANTI_ALIAS_FLAG)
    val circleFill = Paint(Paint.ANTI_ALIAS_FLAG)
    private var alphaAnimator: ValueAnimator? = null
    private var currentAlphaValue = 0
    var startAngle = 0
    var endAngle = 0
    var arrowPath = Path()
    var circlePath = Path()
    private var circleSweepAngle: Int = 0
    private var currentSweepAngle: Int = 0
    private var animator: ValueAnimator? = null
    var STARTANGLE: Int = 90
    var pointXX : PointF = PointF()
    /**
     * Computed once when the view is constructed; later changes to propertyTypes leave it
     * unchanged.
     */
    var transLateY : Int = TransactionDocuments.propertyTypes.size * 30
    var gaping = 0
    /**
     * Index into makeCircle of the touched ring; onDraw fills that ring while this is non-null.
     */
    var selectedCircleIndex: Int? = null
    /**
     * Angle range of the gap left in the big arc for the ring, filled by startOtherArcAnimation;
     * while it is empty onDraw draws no big arc at all.
     */
    var makeGapAngles = ArrayList<Angle>()
    /**
     * Ring centres in view pixels, cleared and refilled by startOtherArcAnimation.
     */
    var makeCircle = ArrayList<PointF>()
    private var clickListener: TransactionDocumentsClickInterface? = null
    var circle = RectF()
    var circleAnim = RectF()
    /**
     * circle is still empty at this point, so this starts as (0, 0) until startOtherArcAnimation
     * or a touch sets it.
     */
    var point = PointF(0.0F, circle.width() * 1F)

    private var arcs: List<Arc> = emptyList()

    var colors: List<Color> = listOf()
        set(value) {
            // Rebuilds the ring segments and restarts both animations when the list changes, or
            // when no segments exist yet, so assigning an equal list still works on first use.
            if (field != value || arcs.isEmpty()) {
                field = value
                computeArcs()
                computeSemicircle()
            }

        }
    private val whiteColor = ContextCompat.getColor(getContext, R.color.white)
    private val colorMap = mapOf(
        Color.WHITE to ContextCompat.getColor(getContext, R.color.mtg_white),
        Color.BLUE to ContextCompat.getColor(getContext, R.color.mtg_white),
        Color.BLACK to ContextCompat.getColor(getContext, R.color.mtg_white),
        Color.RED to ContextCompat.getColor(getContext, R.color.mtg_white),
        Color.GREEN to ContextCompat.getColor(getContext, R.color.mtg_white)
    )

    private fun computeArcs() {
        // With no colors the ring is one full 360-degree segment; otherwise the circle is split
        // evenly, e.g. three colors give segments starting at 0, 120 and 240, each sweeping 120.
        arcs = if (colors.isEmpty()) {
            listOf(
                Arc(0F, 360F, whiteColor)
            )
        } else {
            val sweep = 360F / colors.size
            colors.mapIndexed { i, it ->
                Arc(i * sweep, sweep, colorMap.getValue(it))
            }
        }
        startAlphaAnimation()
    }

    private fun computeSemicircle() {
        // Builds the same segments as computeArcs; it differs only in restarting the big arc's
        // sweep animation instead of the ring's.
        arcs = if (colors.isEmpty()) {
            listOf(
                Arc(0F, 360F, whiteColor)
            )
        } else {
            val sweep = 360F / colors.size
            colors.mapIndexed { i, it ->
                Arc(i * sweep, sweep, colorMap.getValue(it))
            }
        }
        startXaxisAnimation()

    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val displayMetrics: DisplayMetrics = getContext.resources.displayMetrics
        Log.d("asfjha", "dptoPixel ${pixelToDp(52)}  pixelTODp ${dpToPx(52)}")
        Log.d("asfkjb", " lol ${displayMetrics.xdpi}  densityDEfault ${DisplayMetrics.DENSITY_DEFAULT}")


        // Square of side dpToPx(108) centred on x = right, the view's right edge in its parent,
        // with its top at right - 260; at density 2 it is 216 px wide, radius 108.
        // startOtherArcAnimation takes its radius from this rect, so that radius is 0 until a draw
        // has run.
        circle = RectF(
            right - dpToPx(54) * 1F,
            (right - 300F + 40),
            right + dpToPx(54) * 1F,
            (right - 300F + 40) + dpToPx(108)
        )


        Log.d("asdasd", "makeGapAngleSize " + makeGapAngles.size)
        // Grows the big arc clockwise from 90 degrees (straight down) and leaves a hole around the
        // ring. At density 2 with scaledDensity 2, the gap's endAngle is 172, so a sweep of 60
        // draws 90 to 150, while a sweep of 90 draws 90 to 168 and then 194 to 270.
        for (i in 0..makeGapAngles.size - 1) {
            Log.d("asfjha", "tommmmy Is Lob " + makeGapAngles + "[i].startAngle")
            // While the arc's end, 90 + currentSweepAngle, has not passed the gap's endAngle, the
            // arc is drawn whole and the loop stops.
            if (currentSweepAngle + 90F <= makeGapAngles[i].endAngle) {
                canvas?.drawArc(circle, 90F, currentSweepAngle * 1F, false, circlePaint)
                break
            } else {
                val displayMetrics = resources.displayMetrics
                Log.d("asfasf", "display Metrics " + displayMetrics)
                // The first piece stops a few degrees short of endAngle, one degree shorter still
                // when scaledDensity is above 2.
                if (displayMetrics.scaledDensity > 2) {
                    canvas?.drawArc(circle, 90F, makeGapAngles[i].endAngle - 95F, false, circlePaint)

                } else {
                    canvas?.drawArc(circle, 90F, makeGapAngles[i].endAngle - 94F, false, circlePaint)

                }
                // Continue the arc on the far side of the gap
                if (currentSweepAngle + 90F >= 194F) {
                    // From a sweep of 104 on, the second piece starts at 194 and takes
                    // currentSweepAngle itself as its sweep.
                    canvas?.drawArc(circle, 194F, currentSweepAngle * 1F, false, circlePaint)
                    break

                } else {
                    // Below that, the piece after the gap is fixed at 194 to 270 degrees, which
                    // ends straight up.
                    canvas?.drawArc(circle, 194F, 76F, false, circlePaint)
                }
            }
        }



        // Each ring is a circle of radius dpToPx(12) around its centre.
        for (i in 0..makeCircle.size - 1) {
            val top = makeCircle[i].y - dpToPx(12)
            val bottom = makeCircle[i].y + dpToPx(12)
            val left = makeCircle[i].x - dpToPx(12)
            val right = makeCircle[i].x + dpToPx(12)
            val circleAnim = RectF(left, top, right, bottom)
            for (arc in this.arcs) {
                // Traces the ring clockwise from 0 degrees: segments wholly below
                // currentAlphaValue are drawn complete, and the one it falls inside is drawn up to
                // it. With the single 360 segment and a value of 120, the arc 0 to 120 is drawn.
                if (currentAlphaValue > arc.start + arc.sweep) {
                    canvas?.drawArc(circleAnim, 0 + arc.start, arc.sweep, false, circleq)
                } else {
                    if (currentAlphaValue > arc.start) {
                        canvas?.drawArc(circleAnim, 0 + arc.start, currentAlphaValue - arc.start, false, circleq)
                    }
                }
            }
            val textBoxWidth = (width - makeCircle[i].x)
            Log.d("Arc180", "text End " + "Others".length)
            var rect = Rect()
            textPaint.getTextBounds("Others", 0, "Others".length, rect)


            var textWidth = rect.width()


            val staticLayout = StaticLayout.Builder
                .obtain("Others", 0, "Others".length, textPaint, textBoxWidth.toInt())
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setMaxLines(2)

            val boundsRectF = RectF(0F, makeCircle[i].y + -20F, makeCircle[i].x - 30F, makeCircle[i].y + 20F)

            staticLayout.build()


            // The label's right edge sits 40 px left of the ring centre, with its baseline on the
            // centre's y; at density 2 that leaves 16 px clear of the ring's 24 px radius.
            canvas?.drawText(
                "Others",
                (makeCircle[i].x - textWidth - 40F),
                makeCircle[i].y,
                textPaint
            )
        }


        val selectedCircleIndex = this.selectedCircleIndex
        if (selectedCircleIndex != null && canvas != null) {
            // Fills the selected ring at the same radius as its outline.
            canvas.drawCircle(makeCircle[selectedCircleIndex].x, makeCircle[selectedCircleIndex].y, dpToPx(12).toFloat(), circleFill)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the sizes from the specs whatever their mode, so the view fills the space offered.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        Log.d("CustomViewClass", "width1 " + width + " height1 " + height)
        setMeasuredDimension(width, height)
    }


    fun startXaxisAnimation() {
        // Cancelling first keeps two animators from writing currentSweepAngle at once; the new one
        // runs linearly from 0 to 180 over 1.5 s.
        animator?.cancel()
        animator = ValueAnimator.ofInt(0, 180).apply {
            duration = 1500
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val angle: Int = animation.animatedValue as Int
                currentSweepAngle = animation.animatedValue as Int
                Log.d("180", "animated angle " + angle)
                Log.d("CustomViewClass", "animated Value CustomView " + currentSweepAngle)
                invalidate()
            }
        }
        animator?.start()
    }

    fun startAlphaAnimation() {
        // Uses the same pattern as startXaxisAnimation, driving currentAlphaValue from 0 to 360
        // for the ring trace.
        alphaAnimator?.cancel()
        alphaAnimator = ValueAnimator.ofInt(0, 360).apply {
            duration = 1500
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                currentAlphaValue = animation.animatedValue as Int
                Log.d("Arc180Custom", "CustomcircleAnimPathValue " + currentAlphaValue + " " + z)

                invalidate()
            }
        }
        alphaAnimator?.start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Converts polar to view coordinates with y pointing down, so 0 degrees is right, 90 is down
     * and 180 is left; with radius 108, angle 180 gives (center.x - 108, center.y).
     */
    private fun getPosition(center: PointF, radius: Float, angleInDegrees: Float): PointF {
        return PointF(
            (center.x + radius * cos(Math.toRadians(angleInDegrees.toDouble()))).toFloat(),
            (center.y + radius * sin(Math.toRadians(angleInDegrees.toDouble()))).toFloat()
        )
    }


    /**
     * Returns true for every event, so the view keeps receiving the whole gesture, and it redraws
     * after each one.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val touchX = event?.x
        val touchY = event?.y
        val action = event?.action


        when (action) {
            MotionEvent.ACTION_DOWN -> {


                point = PointF(width * 1F, (right - 300F + 40) + dpToPx(54))
                for (i in 0..makeCircle.size - 1) {
                    // Straight-line pixel distance from the touch to the ring centre.
                    val distance = sqrt((touchX?.minus(makeCircle[i].x)!!.toDouble().pow(2.0)) + ((touchY?.minus(makeCircle[i].y)!!.toDouble().pow(2.0))))

                    Log.d("Ar180CustomView", "distance " + distance + " radius")
                    // A hit is any touch within a fixed 90 px, well beyond the drawn ring; every
                    // ring hit is selected in turn and fires the listener, so the last hit stays
                    // selected.
                    if (distance <= 90) {
                        circleFill.color = ContextCompat.getColor(getContext, R.color.white)
                        circleFill.style = Paint.Style.FILL
                        selectedCircleIndex = i
                        clickListener?.otherItemClick()
                    }
                }
            }
        }



        invalidate()

        return true
    }


    /**
     * Resets the progress values, gap angles and ring positions, so calling this again replays the
     * animation from the start.
     */
    fun startOtherArcAnimation() {
        arrowPath = Path()
        circlePath = Path()
        currentSweepAngle = 0
        currentAlphaValue = 0
        makeGapAngles.clear()
        makeCircle.clear()
        circlePaint.style = Paint.Style.STROKE
        circlePaint.isAntiAlias = true
        circlePaint.strokeWidth = 5F
        circlePaint.color = ContextCompat.getColor(getContext, R.color.white)

        textPaint.style = Paint.Style.FILL_AND_STROKE
        textPaint.isAntiAlias = true
        textPaint.strokeWidth = 2F
        textPaint.color = ContextCompat.getColor(getContext, R.color.white)
        textPaint.textSize = dpToPx(18).toFloat()
        val appFont: Typeface? = ResourcesCompat.getFont(getContext, R.font.montserrat_regular)
        textPaint.typeface = appFont

        circleq.style = Paint.Style.STROKE
        circleq.isAntiAlias = true
        circleq.strokeWidth = 5F
        circleq.color = ContextCompat.getColor(getContext, R.color.white)


        // Centre of the big arc: x is the view's width and y matches circle's centre, right - 260
        // + dpToPx(54).
        point = PointF(width * 1F, (right - 300F + 40) + dpToPx(54))
        Log.d("afasg", "radiusWidth " + circle.width() / 2F)
        // The ring sits at 180 degrees, the arc's leftmost point, using circle's radius.
        val otherPoint = getPosition(point, (circle.width()) / 2F, 180F)
        makeCircle.add(otherPoint)
        otherObjectClick = otherPoint
        // The gap edges are the angles from the centre to points 20 px left of and 11 px above the
        // ring centre, and 20 px right of and 11 px below it. At density 2 (radius 108) these are
        // atan2(-11, -128) ≈ -175 and atan2(11, -88) ≈ 172 degrees.
        val startDegrees = (Math.toDegrees(atan2((otherPoint.y - 11F).toDouble() - point.y, (otherPoint.x - 20F).toDouble() - point.x))).also { startAngle = it.toInt() }
        val endDegrees = (Math.toDegrees(atan2((otherPoint.y + 11F).toDouble() - point.y, (otherPoint.x + 20F).toDouble() - point.x))).also { endAngle = it.toInt() }

        Log.d("Arc180", "theta11 " + startDegrees + " beta " + endDegrees + "  XX " + otherPoint.x + " YY  " + otherPoint.y)
        // abs turns both into positive values, giving 175 and 172 in that example; onDraw only
        // reads endAngle.
        makeGapAngles.add(Angle(abs(startAngle), abs(endAngle), false))


        Log.d("asfjha", "dpTOPIxesdl " + makeGapAngles[0].startAngle)
        computeArcs()
        computeSemicircle()
        invalidate()
    }

    fun setButtonClickListener(click: TransactionDocumentsClickInterface) {
        this.clickListener = click
    }


    fun dpToPx(dp: Int): Int {
        // Uses the display density; at density 2, 52dp gives 104px.
        return (dp * getContext.resources.displayMetrics.density).roundToInt()
    }

    /**
     * Inverse of dpToPx; at density 2, 53 px gives 26.5, which rounds to 27.
     */
    fun pixelToDp(pixel: Int): Int {
        return (pixel / getContext.resources.displayMetrics.density).roundToInt()
    }

    // Draws the layout with its origin moved to (x, y)
    private fun StaticLayout.draw(canvas: Canvas?, x: Float, y: Float) {
        // Inside the lambda, this is the canvas, so this@draw names the layout being drawn.
        canvas?.withTranslation(x, y) { this@draw.draw(this) }
    }


}
