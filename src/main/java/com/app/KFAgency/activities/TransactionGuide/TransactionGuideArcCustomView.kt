/*
 * Draws an animated quarter-circle track centred on the view's top-left corner and broken by small
 * gaps, with a ring marker in each gap, a wrapped label beside each marker and a filled dot on the
 * touched marker. startCanvas has to run first. It resets state, styles the paints, builds the
 * marker points and gap edges from the size of TransactionGuideActivity.serviceTypesGuide, and
 * starts two animators. Those animators write currentSweepAngle and currentAlphaValue and
 * invalidate, and onDraw reads both to reveal the track and the rings step by step. A touch picks
 * the nearest marker and reports its index to the registered TransactionGuideClickInterface.
 */
package com.app.KFAgency.activities.TransactionGuide

import android.animation.IntEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.app.KFAgency.R
import com.app.KFAgency.models.Angle

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

class TransactionGuideArcCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Drives currentSweepAngle from 0 to 90. It is cancelled before a new one starts, so only one
     * writes the value at a time.
     */
    private var animator: ValueAnimator? = null
    /**
     * Drives currentAlphaValue from 0 to 360 and is replaced the same way as animator.
     */
    private var alphaAnimator: ValueAnimator? = null
    /**
     * Degrees of the main track revealed so far, in 0..90. onDraw stops drawing at the first gap
     * this value has not yet reached.
     */
    private var currentSweepAngle = 0
    /**
     * Degrees of each marker ring revealed so far, in 0..360, compared against every Arc's start
     * and end.
     */
    private var currentAlphaValue = 0

    var startAngle = 0
    var endAngle = 0
    val getContext: Context = context
    val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val circleq = Paint(Paint.ANTI_ALIAS_FLAG)
    var arrowPath = Path()
    var circlePath = Path()
    var pointXX = PointF()
    var circle = RectF()
    var point = PointF(width * 1f, 0f)
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val circleFill = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Running marker angle in degrees while startCanvas places markers. For four entries it takes
     * the values 15, 35, 55 and 75.
     */
    var gaping: Int = 0
    /**
     * One entry per marker, holding the two track angles that bound the gap around it. startAngle
     * is the far edge and endAngle the near edge.
     */
    var makeGapAngles = arrayListOf<Angle>()
    /**
     * Marker centres in view pixels, in the same order as makeGapAngles. Labels are matched to
     * them in reverse.
     */
    var makeCircle = arrayListOf<PointF>()
    private var clickListener: TransactionGuideClickInterface? = null
    /**
     * Index into makeCircle of the touched marker. startCanvas resets it to null when it clears
     * makeCircle, so a stale index cannot outlive its list.
     */
    var selectedCircleIndex: Int? = null

    /**
     * Segments of each marker ring. Every marker reuses the same list, and the segments together
     * always cover 360 degrees.
     */
    private var arcs: List<Arc> = emptyList()
    enum class Color {
        WHITE, BLUE, BLACK, RED, GREEN
    }

    /**
     * Every enum value has an entry, so the getValue lookups in computeArcs cannot miss.
     */
    private val colorMap: Map<Color, Int> = mapOf(
        Color.WHITE to ContextCompat.getColor(context, R.color.mtg_white),
        Color.BLUE to ContextCompat.getColor(context, R.color.mtg_white),
        Color.BLACK to ContextCompat.getColor(context, R.color.mtg_white),
        Color.RED to ContextCompat.getColor(context, R.color.mtg_white),
        Color.GREEN to ContextCompat.getColor(context, R.color.mtg_white)
    )

    private val whiteColor = ContextCompat.getColor(context, R.color.white)

    /**
     * The list is rebuilt and both animations restart when the value changes. They also run when
     * no arcs exist yet, so the first assignment rebuilds even if the list is empty.
     */
    var colors: List<Color> = emptyList()
        set(value) {
            if (field != value || arcs.isEmpty()) {
                field = value
                computeArcs()
                computeSemiCircle()
            }
        }

    /**
     * Splits 360 degrees evenly across colors. With four colours the arcs start at 0, 90, 180 and
     * 270 with sweep 90. With no colours it makes one full-circle arc. Then it restarts the ring
     * animation.
     */
    private fun computeArcs() {
        val arcsTemp = arrayListOf<Arc>()
        if (colors.isEmpty()) {
            arcsTemp.add(Arc(0f, 360.0f, whiteColor))
        } else {
            val sweep = 360.0f / colors.size
            arcsTemp.addAll(colors.mapIndexed { index, color ->
                Arc(index * sweep, sweep, colorMap.getValue(color))
            })
        }
        arcs = arcsTemp
        startAlphaAnimation()
    }

    /**
     * Builds the same arc list as computeArcs and then restarts the track animation instead of the
     * ring animation.
     */
    private fun computeSemiCircle() {
        val arcsTemp = arrayListOf<Arc>()
        if (colors.isEmpty()) {
            arcsTemp.add(Arc(0f, 360.0f, whiteColor))
        } else {
            val sweep = 360.0f / colors.size
            arcsTemp.addAll(colors.mapIndexed { index, color ->
                Arc(index * sweep, sweep, colorMap.getValue(color))
            })
        }
        arcs = arcsTemp
        startXaxisAnimation()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        Log.d("CustomViewClass", "width $width heightMain $height")
        // The radius is the view's right edge minus 250 px. With right at 1080 the oval spans
        // -830..830 on both axes. It is centred on the origin, so only its 0–90 degree quarter
        // falls inside the view.
        val value = right - 250
        val y = (right - 250).toFloat()
        Log.d("CustomViewClass", "value of Y $y")
        circle = RectF(
            -value.toFloat(), -y,
            value.toFloat(), y
        )
        Log.d("CustomViewClass", "check currentSweepAngle ${currentSweepAngle + 90.toFloat()}")
        // Angles run clockwise from the positive x axis. Each segment runs from just past the
        // previous gap's far edge to the current gap's near edge. Example: for gaps (16,13) and
        // (36,33), once the sweep reaches 36 the segments drawn are 0–13 and 17–33.
        for (i in 0 until makeGapAngles.size) {
            if (!makeGapAngles[i].isChecked) {
                if (i == 0) {
                    if (currentSweepAngle >= makeGapAngles[i].startAngle) {
                        canvas?.drawArc(
                            circle,
                            0f,
                            makeGapAngles[i].endAngle * 1f,
                            false,
                            circlePaint
                        )
                    } else {
                        canvas?.drawArc(
                            circle,
                            0f,
                            currentSweepAngle * 1f,
                            false,
                            circlePaint
                        )
                        // Stops at the first gap not yet reached, so segments beyond the current
                        // sweep are not drawn.
                        break
                    }
                } else {
                    if (currentSweepAngle >= makeGapAngles[i].startAngle) {
                        canvas?.drawArc(
                            circle,
                            makeGapAngles[i - 1].startAngle + 1f,
                            makeGapAngles[i].endAngle * 1f - makeGapAngles[i - 1].startAngle - 1,
                            false,
                            circlePaint
                        )
                    } else {
                        canvas?.drawArc(
                            circle,
                            makeGapAngles[i - 1].startAngle + 1f,
                            currentSweepAngle * 1f - makeGapAngles[i - 1].startAngle - 1,
                            false,
                            circlePaint
                        )
                        break
                    }
                }
            }
            val lastIndex = makeGapAngles.size - 1
            Log.d(
                "asfasf",
                "last Index ${dpToPx(1).toFloat()} $lastIndex  ${makeGapAngles[lastIndex].endAngle}  ${makeGapAngles[lastIndex].startAngle}"
            )

            // After the last gap is passed, the tail from just past its far edge up to the current
            // sweep is drawn. The start is offset by 1 degree when scaledDensity is above 2 and by
            // 2 degrees otherwise.
            if (currentSweepAngle >= makeGapAngles[lastIndex].endAngle) {
                val displayMetrics = resources.displayMetrics
                Log.d("asfasf", "display Metrics $displayMetrics")
                if (displayMetrics.scaledDensity > 2f) {
                    canvas?.drawArc(
                        circle,
                        makeGapAngles[lastIndex].startAngle + 1f,
                        currentSweepAngle * 1f - makeGapAngles[lastIndex].startAngle - 1,
                        false,
                        circlePaint
                    )
                } else {
                    canvas?.drawArc(
                        circle,
                        makeGapAngles[lastIndex].startAngle + 2f,
                        currentSweepAngle * 1f - makeGapAngles[lastIndex].startAngle - 1,
                        false,
                        circlePaint
                    )
                }

            }

        }

        // Each marker is a 25 px radius ring drawn in circleq paint. Its arcs appear
        // progressively: at currentAlphaValue 135 with four arcs, the first is full, the second
        // shows 45 degrees and the rest are hidden.
        for (i in 0 until makeCircle.size) {
            val rect = RectF(
                makeCircle[i].x - 25, makeCircle[i].y - 25,
                makeCircle[i].x + 25, makeCircle[i].y + 25
            )

            arcs.forEach {
                if (currentAlphaValue > it.start + it.sweep) {
                    canvas?.drawArc(rect, (it.start + 0), it.sweep, false, circleq)
                } else if (currentAlphaValue > it.start) {
                    canvas?.drawArc(
                        rect,
                        (it.start + 0),
                        currentAlphaValue - it.start,
                        false,
                        circleq
                    )
                }
            }

            // Labels are listed in reverse order of the circles
            val valObj = (makeCircle.size - 1) - i
            TransactionGuideActivity.serviceTypesGuide[valObj].name
            val length = TransactionGuideActivity.serviceTypesGuide[valObj].name.length
            // The space left between the label start (marker x plus 50) and the view's right edge.
            // It becomes the StaticLayout wrap width.
            val boundsEnd = width - makeCircle[i].x - 50
            val boundsText = Rect()
            textPaint.getTextBounds(
                TransactionGuideActivity.serviceTypesGuide[valObj].name,
                0,
                length,
                boundsText
            )
            val boundsTextEnd = boundsText.width()
            val boundsStart = makeCircle[i].x + 50
            Log.d(
                "Arc180",
                "text End $boundsEnd, $width , $boundsTextEnd , $boundsStart , ${TransactionGuideActivity.serviceTypesGuide[valObj].name} $ X pos ${makeCircle[i].x} Y pos ${makeCircle[i].y}"
            )

            // Text is wrapped to at most 2 lines, in the width left right of its start, the
            // marker's x plus 50 px.
            val builder = StaticLayout.Builder.obtain(
                TransactionGuideActivity.serviceTypesGuide[valObj].name,
                0,
                length,
                textPaint,
                boundsEnd.toInt()
            )
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL)
            builder.setMaxLines(2)
            val rect1 = RectF(
                makeCircle[i].x + 50, makeCircle[i].y - 20,
                width * 1f, makeCircle[i].y + 20
            )
            val staticLayout = builder.build()
            Log.d("alkfnas", "rect.centreY ${rect1.centerY().toFloat() - 40.toFloat()}")

            // rect1.top plus 20 equals the marker's y, so the first text line's top lines up with
            // the marker centre.
            draw(staticLayout,canvas,rect1.left,rect1.top+20)
        }
        // The filled dot is drawn last, so it covers the selected marker's ring.
        if (selectedCircleIndex != null) {
            canvas?.drawCircle(
                makeCircle[selectedCircleIndex!!].x, makeCircle[selectedCircleIndex!!].y,
                25f, circleFill
            )
        }
        Log.d(
            "CustomViewClass",
            "rectF Width ${circle.width()} rectf Height ${circle.height()}"
        )
        Log.d(
            "CustomViewClass",
            "left $left  right $right  top $top  bottom $bottom"
        )
    }

    /**
     * Translates to (x, y) so the layout draws with its top-left there. restoreToCount in finally
     * undoes the translation even if drawing throws, keeping later canvas calls unshifted.
     */
    fun draw(layout: StaticLayout, canvas: Canvas?, x: Float, y: Float) {
        canvas?.apply {
            val checkpoint = save()
            translate(x, y)
            try {
                layout.draw(this)
            } finally {
                restoreToCount(checkpoint)
            }
        }
    }

    /**
     * Takes the spec sizes as they come, whatever the mode. Under wrap_content the view therefore
     * fills the space the parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        Log.d("CustomViewClass", "width1 $width height1 $height")
        setMeasuredDimension(width, height)
    }


    class Arc(val start: Float, val sweep: Float, val color: Int)


    /**
     * Only ACTION_DOWN selects. Every event triggers a redraw. Because false is returned for
     * ACTION_DOWN, Android sends this view no later events of the same gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val x = event?.x
        val y = event?.y
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // The nearest marker within 90 px of the touch is selected and reported.
                var nearest: Int? = null
                var nearestDistance = 0.0
                for (point in 0 until makeCircle.size) {

                    val distance = sqrt((makeCircle[point].x - x!!).toDouble().pow(2.0) + (makeCircle[point].y - y!!).toDouble().pow(2.0))
                    // Keeps the closest marker within 90 px, so for two candidates at 40 and 70 px
                    // the one at 40 wins. If no marker is that close, the selection and listener
                    // stay unchanged.
                    if (distance <= 90f && (nearest == null || distance < nearestDistance)) {
                        nearest = point
                        nearestDistance = distance
                        circleFill.color = ContextCompat.getColor(context, R.color.white)
                        circleFill.style = Paint.Style.FILL
                        selectedCircleIndex = point
                        Log.d("ArcCustomView", "distance $distance $point")
                    }
                }
                nearest?.let { clickListener?.selectedServingPartyGuide(it) }
            }
        }
        invalidate()
        return false
    }

    private fun startXaxisAnimation() {
        animator?.cancel()

        // Linear over 1500 ms, so the track grows at an even 6 degrees per 100 ms.
        animator = ValueAnimator.ofInt(0, 90).apply {
            duration = 1500 // Set the desired duration for the animation
            interpolator = LinearInterpolator()
            addUpdateListener {
                point = PointF(width * 1f, 0f)
                currentSweepAngle = it.animatedValue as Int
                val angleInCustomView = (it.animatedValue as Int) + 90
                Log.d("ArcCustomeView", "angleInCustomView $angleInCustomView")
                Log.d("CustomViewClass", "animated Value $currentSweepAngle")
                invalidate()
            }
            start()
        }
    }

    private fun startAlphaAnimation() {
        alphaAnimator?.cancel()
        // No interpolator is set, so ValueAnimator's default accelerate-decelerate timing applies
        // over 1500 ms.
        val animator = ValueAnimator.ofObject(IntEvaluator(), 0, 360).apply {
            duration = 1500
            addUpdateListener {
                currentAlphaValue = it.animatedValue as Int
                Log.d("ArcCustomeVIew", "IntEvaluator $currentAlphaValue")
                invalidate()
            }
        }
        alphaAnimator = animator
        animator.start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Converts polar to view coordinates. Because screen y grows downward, larger angles turn
     * clockwise. Example: centre (0,0), radius 830 and 15 degrees give about (801.7, 214.8).
     */
    private fun getPosition(center: PointF, radius: Float, angle: Float): PointF {
        return PointF(
            (center.x + Math.cos(Math.toRadians(angle.toDouble())) * radius).toFloat(),
            (center.y + radius * Math.sin(Math.toRadians(angle.toDouble()))).toFloat()
        )
    }

    /**
     * Resets the animation values and lists and restyles the paints, then lays out markers and
     * gaps around the view's top-left corner. The radius is taken from circle as onDraw last set
     * it.
     */
    fun startCanvas() {
        arrowPath = Path()
        circlePath = Path()
        currentSweepAngle = 0
        currentAlphaValue = 0
        this.makeGapAngles.clear()
        this.makeCircle.clear()

        circlePaint.style = Paint.Style.STROKE
        circlePaint.isAntiAlias = true
        circlePaint.strokeWidth = 5f
        circlePaint.color = ContextCompat.getColor(context, R.color.white)

        selectedCircleIndex = null
        circleFill.style = Paint.Style.FILL
        circleFill.color = ContextCompat.getColor(context, R.color.white)

        textPaint.style = Paint.Style.FILL_AND_STROKE
        textPaint.isAntiAlias = true
        textPaint.strokeWidth = 2f
        textPaint.textSize = 27f
        textPaint.color = ContextCompat.getColor(context, R.color.white)
        // This overrides the 27 px size set just above with 18 dp.
        textPaint.textSize = dpToPx(18).toFloat()
        val typeface = ResourcesCompat.getFont(context, R.font.montserrat_regular)
        textPaint.typeface = typeface

        circleq.style = Paint.Style.STROKE
        circleq.isAntiAlias = true
        circleq.strokeWidth = 5f
        circleq.color = ContextCompat.getColor(context, R.color.white)

        // left times 0 is always 0, so the centre is the view's own origin.
        var y1 = left * 0f
        val pointX = PointF(y1, 0f)
        when (TransactionGuideActivity.serviceTypesGuide.size) {
            // A single guide entry gives one gap angle built from the 165 degree point and adds no
            // marker.
            1 -> {
                gaping = 45
                var xx = getPosition(pointX, (circle.width() / 2), 165f)
                var x = xx.x - 22
                var y = xx.y - 11
                var x1 = xx.x + 22
                var y1 = xx.y + 11
                var beta = Math.toDegrees(atan2((y - pointX.y).toDouble(), (x - pointX.x).toDouble()))
                val alpha = Math.toDegrees(atan2((y1 - pointX.y).toDouble(), (x1 - pointX.x).toDouble()))
                Log.d("Arc180", "robin love $beta beta $alpha  XX ${xx.x} YY  ${xx.y}")
                startAngle = beta.toInt()
                endAngle = (alpha.toInt())
                val angle = Angle(abs(startAngle - 90), abs(endAngle - 90), false)
                makeGapAngles.add(angle)
            }
            2 -> {
                gaping = 30
            }
            else -> {
                // With three or more entries the first marker sits at 15 degrees and the last at
                // 75. The middle ones step by 60 divided by (count − 1) using integer division, so
                // three entries give 15, 45 and 75.
                gaping = 0
                for (i in 0 until TransactionGuideActivity.serviceTypesGuide.size) {
                    if (i == 0) {
                        gaping += 15
                    } else if (i == TransactionGuideActivity.serviceTypesGuide.size - 1) {
                        gaping = 75
                    } else {
                        val x = 60 / (TransactionGuideActivity.serviceTypesGuide.size - 1)
                        Log.d("Arc180", "XXXX $x ")
                        gaping += x
                    }
                    val point = getPosition(pointX, (circle.width() / 2), (0 + gaping) * 1f)
                    // The gap is measured at the point 90 degrees further on, taken 22 px and 11
                    // px either side. Subtracting 90 from the two atan2 angles brings it back
                    // beside the marker. Example: radius 830 and gaping 15 give 106 and 103,
                    // stored as Angle(16, 13), a gap from 13 to 16 around the 15 degree marker.
                    val point1 = getPosition(pointX, (circle.width() / 2), (90 + gaping) * 1f)
                    makeCircle.add(point)
                    val x = point1.x - 22
                    val y = point1.y - 11
                    val x1 = point1.x + 22
                    val y1 = point1.y + 11
                    val beta = Math.toDegrees(atan2((y - pointX.y).toDouble(), (x - pointX.x).toDouble()))
                    val alpha = Math.toDegrees(atan2((y1 - pointX.y).toDouble(), (x1 - pointX.x).toDouble()))
                    Log.d("ArcCUSTOMVIEW", "$beta $alpha")
                    startAngle = beta.toInt()
                    endAngle = (alpha.toInt())
                    val angle = Angle(abs(startAngle - 90), abs(endAngle - 90), false)
                    makeGapAngles.add(angle)

                }
            }
        }

        // Rebuilds the arcs and restarts both animations from zero before the redraw.
        computeArcs()
        computeSemiCircle()
        invalidate()

    }

    fun setGuideClickInterface(click: TransactionGuideClickInterface) {
        clickListener = click
    }

    fun dpToPx(dp: Int): Int {
        // Uses the display density. Example: at density 2, 18 dp gives 36 px.
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }
}
