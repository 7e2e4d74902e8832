/*
 * Draws a quarter arc centred on the view's top-right corner that grows from straight down to
 * straight left, with a small outlined circle and a right-aligned label for each entry of
 * serviceTypes, and reports taps on those circles. startCanvas must run first: it resets state,
 * sets up the paints, places the circles along the arc and records a gap angle around each, then
 * starts two animators through computeArcs and computeSemicircle. One animator drives
 * currentSweepAngle, which onDraw uses to draw the arc piece by piece between the gaps; the other
 * drives currentAlphaValue, which traces each small circle's outline. onTouchEvent stores the
 * chosen circle in selectedCircleIndex, which onDraw then fills, and forwards the choice to
 * clickListener.
 */
package com.app.KFAgency.ArcCustomView

import android.animation.IntEvaluator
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

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.withTranslation

import com.app.KFAgency.R
import com.app.KFAgency.activities.TransactionDocuments.Companion.serviceTypes
import com.app.KFAgency.models.Angle

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Circle positions in startCanvas come from circle, which only onDraw sets, so a draw must have
 * happened before startCanvas for the small circles to get a non-zero radius.
 */
class ArcCustomVIew @JvmOverloads constructor(
    val getContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(
    getContext,
    attrs,
    defStyleAttr
) {

    val circlePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val circleq: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var arrowPath: Path = Path()
    var circlePath: Path = Path()
    var pointXX: PointF = PointF()
    var transLateY = serviceTypes.size * 30
    /**
     * Bounds of the big circle, rebuilt on every onDraw; startCanvas takes half its width as the
     * radius for placing the small circles.
     */
    var circle: RectF = RectF()
    var point: PointF = PointF(width * 1.0f, 0f)
    /**
     * Degrees of the big arc revealed so far, from 0 to 90, written by the sweep animator and read
     * by onDraw.
     */
    private var currentSweepAngle: Int = 0
    /**
     * An angle rather than a transparency: 0 to 360 degrees of each small circle's outline drawn
     * so far.
     */
    private var currentAlphaValue: Int = 0
    /**
     * Degrees past 90 at which startCanvas places the circle it is working on.
     */
    var gaping: Int = 0
    /**
     * Whole-degree atan2 results for the two bracket points of the most recent circle.
     */
    var startAngle: Int = 0
    var endAngle: Int = 0

    fun set180ButtonClickListener(click: TransactionDocumentsClickInterface) {
        this.clickListener = click

    }

    val textPaint: TextPaint =
    TextPaint(Paint.ANTI_ALIAS_FLAG)
    val circleFill: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * One entry per gap, holding offsets in degrees from the arc's 90° start; onDraw draws the big
     * arc only between these gaps.
     */
    var makeGapAngles: ArrayList<Angle> = ArrayList()
    /**
     * Centres of the small circles in order of increasing angle; index i is labelled with
     * serviceTypes[size - 1 - i].
     */
    var makeCircle: ArrayList<PointF> = ArrayList()
    /**
     * Null means nothing selected, 500 means the ArcOthersView point, and any other value is an
     * index into makeCircle.
     */
    var selectedCircleIndex: Int? = null

    private var animator: ValueAnimator? = null

    private var alphaAnimator: ValueAnimator? = null

    /**
     * Cancels any running sweep and animates currentSweepAngle linearly from 0 to 90 over 1.5 s,
     * redrawing on each frame. A 90° sweep is exactly the quarter from straight down to straight
     * left.
     */
    private fun startXaxisAnimation() {
        animator?.cancel()

        val animator = ValueAnimator.ofInt(0, 90)
        animator.apply {
            this.duration = 1500
            this.interpolator = LinearInterpolator()
            addUpdateListener {
                point = PointF(width * 1.0f, 0f)
                var angleInCustomView: Int = it.animatedValue as Int

                currentSweepAngle = it.animatedValue as Int
                angleInCustomView += 90

                Log.d("ArcCustomeView", "angleInCustomView $angleInCustomView")

                Log.d(
                    "CustomViewClass",
                    "animated Value $currentSweepAngle"
                )
                invalidate()

            }
        }
        this@ArcCustomVIew.animator = animator
        animator.start()  // Start the animation

    }

    /**
     * Animates currentAlphaValue from 0 to 360 over 1.5 s. No interpolator is set, so the
     * ValueAnimator default timing applies, unlike the linear sweep.
     */
    private fun startAlphaAnimation() {

        alphaAnimator?.cancel()
        alphaAnimator = ValueAnimator.ofObject(
            IntEvaluator(),
            0,
            360,
        ).apply {
            duration = 1500
            addUpdateListener {
                currentAlphaValue = it.animatedValue as Int
                Log.d("ArcCustomeVIew", "IntEvaluator $currentAlphaValue")
                invalidate()
            }
        }.also { it.start() }
    }

    /**
     * Assigning colors rebuilds the outline slices and restarts both animations. An equal list
     * still rebuilds them if no slices exist yet.
     */
    var colors: List<Color> = emptyList()
        set(value) {
            if (field != value || arcs.isEmpty()) {
                field = value
                computeArcs()
                computeSemicircle()

            }
        }

    enum class Color {
        WHITE, BLUE, BLACK, RED, GREEN
    }

    /**
     * All five entries resolve to R.color.mtg_white, so the slices differ only in position, not in
     * colour.
     */
    private val colorMap = mapOf(
        Color.WHITE to ContextCompat.getColor(getContext, R.color.mtg_white),
        Color.BLUE to ContextCompat.getColor(getContext, R.color.mtg_white),
        Color.BLACK to ContextCompat.getColor(getContext, R.color.mtg_white),
        Color.RED to ContextCompat.getColor(getContext, R.color.mtg_white),
        Color.GREEN to ContextCompat.getColor(getContext, R.color.mtg_white)

    )

    /**
     * Slices of each small circle's outline, in degrees; together they always cover 0 to 360.
     */
    private var arcs: List<Arc> = emptyList()

    class Arc(val start: Float, val sweep: Float, val color: Int) {}

    /**
     * Splits the full circle evenly, one slice per colour. For example, three colours give starts
     * 0, 120 and 240, each with sweep 120. No colours gives one white slice covering 360°.
     */
    private fun computeArcs() {
        arcs = if (colors.isEmpty()) {
            listOf(
                Arc(
                    0f, 360f,
                    whiteColor
                )
            )
        } else {
            val sweep = 360f / colors.size
            colors.mapIndexed { index, color ->
                Arc(
                    start = index * sweep,
                    sweep = sweep,
                    color = colorMap.getValue(color)
                )
            }
        }
        // Every recompute restarts the outline animation, cancelling any earlier one.
        startAlphaAnimation()
    }

    /**
     * Builds the same slices as computeArcs and then restarts the big-arc sweep. startCanvas calls
     * both methods, so the two animations start together.
     */
    private fun computeSemicircle() {
        arcs = if (colors.isEmpty()) {
            listOf(
                Arc(
                    0f, 360f,
                    whiteColor
                )
            )
        } else {
            val sweep = 360f / colors.size
            colors.mapIndexed { index, color ->
                Arc(
                    start = index * sweep,
                    sweep = sweep,
                    color = colorMap.getValue(color)
                )
            }
        }
        startXaxisAnimation()
    }

    private val whiteColor = ContextCompat.getColor(getContext, R.color.white)
    private var clickListener: TransactionDocumentsClickInterface? = null

    /**
     * Draws three layers in order: the big arc with gaps, then each small circle with its outline
     * and label, then the fill for the selected circle. With no gap angles, none of the big arc is
     * drawn.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        Log.d("CustomViewClass", "width ${getWidth()} heightMain ${height}")
        val top: Int = this.getTop()
        val rightSide = right - 300f
        Log.d("CustomViewClass", "value of Y $rightSide")
        // Built from left and right, the view's position in its parent. With left 0 and right 1000
        // this gives (300, -700, 1700, 700), a circle centred on (1000, 0) with radius 700, the
        // same centre that startCanvas uses.
        circle = RectF(left + 300f, -rightSide, (right * 2f) - 300, rightSide)

        Log.d(
            "CustomViewClass",
            "check currentSweepAngle ${currentSweepAngle + 90f}"
        )

        // Piece a runs from one degree past the previous gap's startAngle to this gap's endAngle,
        // so endAngle marks where drawing stops before a circle and startAngle where it resumes
        // after it. For example, with endAngle 13 and startAngle 16 on gap 0, the first piece
        // spans 90° to 103° once the sweep reaches 16. The loop breaks at the first gap the sweep
        // has not yet passed.
        for (a in makeGapAngles.indices) {
            // A checked gap skips its piece entirely.
            if (makeGapAngles[a].isChecked) {

            } else if (a == 0) {
                // While the sweep has not reached the first gap, the arc grows from 90° by the
                // animated amount.
                if (currentSweepAngle < makeGapAngles[a].startAngle) {

                    canvas?.drawArc(
                        circle,
                        90f,
                        (currentSweepAngle * 1.0f),
                        false,
                        circlePaint
                    )
                    break

                } else {
                    canvas?.drawArc(
                        circle,
                        90f,
                        (makeGapAngles[a].endAngle * 1.0f),
                        false,
                        circlePaint
                    )

                }
            } else {
                if (currentSweepAngle < (makeGapAngles[a].startAngle)) {

                    // The +1 start and -1 length leave a one-degree margin past the previous
                    // circle.
                    canvas?.drawArc(
                        circle,
                        90f + makeGapAngles[a - 1].startAngle + (1f),
                        (currentSweepAngle * 1.0f) - makeGapAngles[a - 1].startAngle - (1f),
                        false,
                        circlePaint
                    )

                    break
                } else {
                    canvas?.drawArc(
                        circle,
                        90f + makeGapAngles[a - 1].startAngle + (1f),
                        (makeGapAngles[a].endAngle * 1.0f) - makeGapAngles[a - 1].startAngle - (1f),
                        false,
                        circlePaint
                    )
                }
            }

            // The tail after the last circle appears only once the sweep passes the last gap's
            // endAngle, and it grows with currentSweepAngle.
            if (currentSweepAngle > makeGapAngles[makeGapAngles.size - 1].endAngle) {
                val displayMetrics = resources.displayMetrics
                Log.d("asfasf", "display Metrics $displayMetrics")

                // The tail starts 1° past the last circle when scaledDensity is above 2, and 2°
                // past it otherwise.
                if (displayMetrics.scaledDensity > 2) {
                    canvas?.drawArc(
                        circle,
                        90f + makeGapAngles[makeGapAngles.size - 1].startAngle + (1f),
                        currentSweepAngle * 1.0f - makeGapAngles[makeGapAngles.size - 1].startAngle - (1f),
                        false,
                        circlePaint
                    )
                } else {
                    canvas?.drawArc(
                        circle,
                        90f + makeGapAngles[makeGapAngles.size - 1].startAngle + (2f),
                        currentSweepAngle * 1.0f - makeGapAngles[makeGapAngles.size - 1].startAngle - (1f),
                        false,
                        circlePaint
                    )
                }

            }


        }


        // Each small circle is drawn in a 50 px square, which gives it radius 25, matching the
        // fill radius used for selection.
        for (index in makeCircle.indices) {
            val top = makeCircle[index].y - 25
            val bottom = makeCircle[index].y + 25
            val left = makeCircle[index].x - 25
            val right = makeCircle[index].x + 25
            val rectF = RectF(left, top, right, bottom)
            for (a in arcs) {
                // A slice is drawn whole once the animated angle passes its end, and only partly
                // while the angle is inside it. With the single 0–360 slice, the value 180 draws
                // half the outline.
                if (currentAlphaValue > a.start + a.sweep) {
                    canvas?.drawArc(
                        rectF, 0 + a.start, a.sweep, false, circleq
                    )
                } else if (currentAlphaValue > a.start) {
                    canvas?.drawArc(
                        rectF, 0 + a.start, (currentAlphaValue - a.start), false, circleq
                    )
                }
            }


            // service types are labelled in reverse order of the circles
            val lastIndex = makeCircle.size - 1
            val item = serviceTypes[lastIndex - index]
            val wrappedText = item.name
            val textEnd = wrappedText.length


            transLateY = if (index == 0) {
                0
            } else {
                transLateY + 30
            }
            // With this layout width and x 0, the label's right edge lies 30 px left of the circle
            // centre, which is 5 px clear of its outline.
            val textBoxWidth = makeCircle[index].x - 30
            Log.d("Arc180", "text End $textEnd")
            val bounds = Rect()
            textPaint.getTextBounds(item.name, 0, textEnd, bounds)
            val textWidth = bounds.width()
            // ALIGN_OPPOSITE pushes the text against the right edge, beside the circle, and long
            // names wrap to at most two lines.
            val staticLayout = StaticLayout.Builder.obtain(
                item.name, 0, textEnd, textPaint, textBoxWidth.toInt()
            ).setAlignment(Layout.Alignment.ALIGN_OPPOSITE).setMaxLines(2)
            val start = makeCircle[index].x - 70f

            val top2 = makeCircle[index].y + -20f
            val bottom2 = makeCircle[index].y + 20f
            val rectFForTextBox = RectF(0f, top2, start, bottom2)
            val staticLayoutForTextView = staticLayout.build()
            // The +20 cancels the -20 in top2, so the label's top lines up with the circle
            // centre's y.
            staticLayoutForTextView.draw(canvas, rectFForTextBox.left, rectFForTextBox.top + 20)
        }
        // Fills the inside of the selected circle's outline with the same radius of 25.
        selectedCircleIndex?.let {
            if (it != 500) {
                canvas?.drawCircle(
                    makeCircle[it].x, makeCircle[it].y, 25f, circleFill
                )
            }
        }

        selectedCircleIndex?.let {
            if (it == 500) {
                // The 500 marker draws the fill at ArcOthersView.otherObjectClick, when it is set,
                // with a 12 dp radius.
                ArcOthersView.otherObjectClick?.let {
                    canvas?.drawCircle(
                        it.x, it.y, dpToPx(12).toFloat(), circleFill
                    )

                }

            }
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
     * Takes the spec sizes as given whatever the mode, so under wrap_content the view fills the
     * space the parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        Log.d("CustomViewClass", "width1 $width height1 $height")
        setMeasuredDimension(
            width, height
        )
    }

    /**
     * Only ACTION_DOWN does anything. It selects the nearest circle in range and then checks the
     * ArcOthersView point, and either check can notify the listener.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val touchX = event?.x
        val touchY = event?.y

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                var nearest: Int? = null
                var nearestDistance = 0.0
                for (index in makeCircle.indices) {
                    val distance = sqrt(
                        (touchX?.minus(makeCircle[index].x))?.toDouble()?.pow(2.0)!! + (touchY?.minus(
                            makeCircle[index].y
                        ))?.toDouble()?.pow(2.0)!!
                    )

                    // A hit counts within 90 px, though the circle is drawn with radius 25. The
                    // nearest circle in range is selected and reported to the listener.
                    if (distance <= 90 && (nearest == null || distance < nearestDistance)) {
                        nearest = index
                        nearestDistance = distance
                        circleFill.color = ContextCompat.getColor(getContext, R.color.white)
                        circleFill.style = Paint.Style.FILL
                        selectedCircleIndex = index
                        Log.d("ArcCustomView", "distance $distance $index")
                    }
                }
                // The reported index is a makeCircle index, and that circle's label is
                // serviceTypes[size - 1 - index].
                nearest?.let { this.clickListener?.selectedServingParty(it) }

                // Within 55 px of the other point, the selection switches to the 500 marker, even
                // if a circle was just chosen; both listener calls can then fire for the same
                // touch.
                ArcOthersView.otherObjectClick?.let {
                    val distance180Center = sqrt(
                        (touchX?.minus(it.x))?.toDouble()?.pow(2.0)!! + (touchY?.minus(
                            it.y
                        ))?.toDouble()?.pow(2.0)!!
                    )

                    if (distance180Center <= 55) {
                        circleFill.color = ContextCompat.getColor(getContext, R.color.white)
                        circleFill.style = Paint.Style.FILL
                        selectedCircleIndex = 500
                        this.clickListener?.otherItemClick()
                    }
                }


            }

            MotionEvent.ACTION_MOVE -> {

            }

            MotionEvent.ACTION_UP -> {

            }
        }

        invalidate()
        // Returning false from ACTION_DOWN declines the rest of the gesture, so the MOVE and UP
        // branches get no events after a down here.
        return false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Polar to Cartesian in screen coordinates, where y grows downward. With centre (1000, 0),
     * radius 700 and angle 90, the result is (1000, 700), straight below the centre.
     */
    private fun getPosition(center: PointF, radius: Float, angle: Float): PointF {
        return PointF(
            (center.x + radius * cos(Math.toRadians(angle.toDouble()))).toFloat(), (center.y + radius * sin(
                Math.toRadians(angle.toDouble())
            )).toFloat()
        )
    }

    /**
     * Resets animations, selection and geometry, styles the paints, then lays out one circle per
     * service type along the arc before starting both animations. It reads circle from the last
     * onDraw.
     */
    fun startCanvas() {
        arrowPath = Path()
        circlePath = Path()
        currentSweepAngle = 0
        currentAlphaValue = 0
        makeGapAngles.clear()
        makeCircle.clear()

        circlePaint.style = Paint.Style.STROKE
        circlePaint.isAntiAlias = true
        circlePaint.strokeWidth = 5f
        circlePaint.color = ContextCompat.getColor(getContext, R.color.white)


        selectedCircleIndex = null
        circleFill.style = Paint.Style.FILL
        circleFill.color = ContextCompat.getColor(getContext, R.color.white)

        textPaint.style = Paint.Style.FILL_AND_STROKE
        textPaint.isAntiAlias = true
        textPaint.strokeWidth = 2f
        textPaint.textSize = dpToPx(18).toFloat()
        val font: Typeface? = ResourcesCompat.getFont(
            getContext, R.font.montserrat_regular
        )
        textPaint.typeface = font
        textPaint.color = ContextCompat.getColor(getContext, R.color.white)

        circleq.style = Paint.Style.STROKE
        circleq.isAntiAlias = true
        circleq.strokeWidth = 5f
        circleq.color = ContextCompat.getColor(getContext, R.color.white)


        val size = serviceTypes.size


        // Matches the centre of the onDraw rect when the view's left is 0.
        var center: PointF = PointF(width * 1.0f, 0f)


        // One service type records a single gap at 165° and adds no circle; two set only gaping;
        // three or more each get a circle and a gap.
        when (size) {
            1 -> {
                gaping = 45
                val point90 =
                    getPosition(center, (circle.width() / 2).toFloat(), 165f)

                points@ run {
                    var xOfPoint = point90.x - 22
                    var yOfPoint = point90.y - 11
                    val pointW: PointF =
                        PointF(xOfPoint, yOfPoint)

                    xOfPoint = point90.x + 22
                    yOfPoint = point90.y + 11


                    // atan2 of each bracket point relative to the centre gives its direction in
                    // degrees. At radius 700 and 105°, the two points come out as 106 and 103
                    // after toInt.
                    val startDegrees = Math.toDegrees(atan2(pointW.y.toDouble() - center.y, pointW.x.toDouble() - center.x))
                    val endDegrees = Math.toDegrees(atan2(yOfPoint.toDouble() - center.y, xOfPoint.toDouble() - center.x))

                    startAngle = startDegrees.toInt()
                    endAngle = endDegrees.toInt()
                    // Subtracting 90 makes the values offsets along the arc, so 106 and 103 become
                    // 16 and 13, the units onDraw compares with currentSweepAngle.
                    val angle = Angle(
                        abs(startAngle - 90), abs(endAngle - 90), false
                    )
                    makeGapAngles.add(angle)


                }

            }
            2 -> {
                gaping = 30
            }
            else -> {
                gaping = 0

                // The first circle sits at 105°, the last at 165°, and each middle one advances by
                // 60 / (size - 1). Three types give 105, 135 and 165; five give 105, 120, 135, 150
                // and 165.
                for (index in 0 until serviceTypes.size) {
                    if (index == 0) {
                        gaping = 15
                    } else if (index == serviceTypes.size - 1) {
                        gaping = 75
                    } else {

                        // Integer division: with eight types the step is 7 (60 / 7), so the middle
                        // circles advance 7° each and the last one jumps to 165°.
                        val extra = 60 / (size - 1) // it will give gapping

                        Log.d("Arc180", "XXXX $extra ")
                        gaping += extra
                    }

                    val point =
                        getPosition(center, (circle.width() / 2), 90 + gaping * 1.0f)

                    // Points offset by (-22, -11) and (+22, +11) from the circle centre bracket
                    // the circle; their angles become the gap that onDraw leaves in the big arc.
                    var xOfPoint = point.x - 22
                    var yOfPoint = point.y - 11
                    val pointW: PointF =
                        PointF(xOfPoint, yOfPoint)

                    xOfPoint = point.x + 22
                    yOfPoint = point.y + 11

                    this@ArcCustomVIew.makeCircle.add(point)

                    val startDegrees = Math.toDegrees(atan2(pointW.y.toDouble() - center.y, pointW.x.toDouble() - center.x))
                    val endDegrees = Math.toDegrees(atan2(yOfPoint.toDouble() - center.y, xOfPoint.toDouble() - center.x))

                    Log.d("ArcCUSTOMVIEW", "$startDegrees $endDegrees")

                    startAngle = startDegrees.toInt()
                    endAngle = endDegrees.toInt()

                    val angle = Angle(
                        abs(startAngle - 90), abs(endAngle - 90), false
                    )
                    makeGapAngles.add(angle)

                }
            }

        }
        // Both calls rebuild the outline slices and restart the two animators, so both animations
        // start from zero after each layout.
        computeArcs()
        computeSemicircle()

        invalidate()
    }

    fun dpToPx(dp: Int): Int {
        // This uses the display density. For example, with density 2, 18 dp gives 36 px.
        val displayMetrics: DisplayMetrics = context.getResources().getDisplayMetrics()
        return (dp * displayMetrics.density).roundToInt()
    }

    /**
     * Draws the layout with its top-left at (x, y). withTranslation restores the canvas
     * afterwards, and a null canvas draws nothing.
     */
    fun StaticLayout.draw(
        canvas: Canvas?, x: Float, y: Float
    ) {
        if (canvas != null) {
            canvas.withTranslation(x, y) {
                this@draw.draw(this)
            }
        }
    }

}
