/*
 * Draws an animated quarter-circle guide: a main arc centred on (right, height) that sweeps
 * clockwise from 9 o'clock towards 12, broken into segments around small ring markers, each
 * labelled with a property-type name drawn to its left. clearCanvas styles the paints and fills
 * makeCircle and makeGapAngles from TransactionGuideActivity.propertyTypesGuide. Until it runs,
 * both lists are empty and onDraw draws no arcs. It then starts three ValueAnimators whose
 * listeners write currentSweepAngle, currentAlphaValue and textScaleX and call invalidate, and
 * onDraw reads those fields on each frame. A touch picks the nearest marker within range, fills it
 * and reports its index to the listener.
 */
package com.app.KFAgency.activities.TransactionGuide

import android.annotation.SuppressLint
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
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.app.KFAgency.R
import com.app.KFAgency.models.Angle

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class TransactionGuideArc180CustomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): View(context, attrs, defStyleAttr) {
    enum class Color { WHITE, BLUE, BLACK, RED, GREEN }

    private var clickListener: TransactionGuideClickInterface? = null
    /**
     * Index into makeCircle of the filled marker, or null for none. Touches set it and clearCanvas
     * clears it.
     */
    var selectedCircleIndex : Int? = null
    var btn: Button? = null
    val getContext: Context
    val circlePaint: Paint // To draw views
    val textPaint: TextPaint
    val circleq: Paint
    val circleFill : Paint
    lateinit var arrowPath: Path
    lateinit var circlePath: Path
    var STARTANGLE = 180
    var gaping = 0
    lateinit var pointXX :PointF

    /**
     * Sweep ranges, in degrees from 180, that the main arc leaves undrawn around each marker, kept
     * ascending. As built for three or more types, startAngle is the upper edge and endAngle the
     * lower.
     */
    lateinit var makeGapAngles: ArrayList<Angle>
    /**
     * Marker centres on the main arc in the order gaping falls, so index 0 is the marker nearest
     * 12 o'clock.
     */
    lateinit var makeCircle: ArrayList<PointF>

    private var animator: ValueAnimator? = null

    /**
     * Main-arc sweep in degrees, 0 to 90, written by startXaxisAnimation.
     */
    private var currentSweepAngle: Int = 0

    private var alphaAnimator: ValueAnimator? = null
    private var textAnimator: ValueAnimator? = null

    private var circleSweepAngle: Int = 0

    /**
     * Degrees of each marker ring drawn so far, 0 to 360, written by startAlphaAnimation.
     */
    private var currentAlphaValue: Int = 0
    lateinit var circle: RectF
    lateinit var circleAnim: RectF
    lateinit var point: PointF

    var TIME_TO_COUNT = 1500.0
    var UPDATE_INTERVAL = 1.0
    var number = 360.0
    var startAngle = 0
    var endAngle = 0
    private var textScaleX = 0

    private var arcs: List<Arc> = emptyList()

    /**
     * Assigning a different list, or any list while arcs is still empty, rebuilds arcs and
     * restarts both the ring and main-arc animations. Reassigning an equal list after that does
     * nothing.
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
     * getValue in computeArcs throws for a missing key; each enum value has an entry here, all
     * resolving to the same resource.
     */
    private val colorMap = mapOf(Color.WHITE to ContextCompat.getColor(context, R.color.mtg_white),
        Color.BLUE to ContextCompat.getColor(context, R.color.mtg_white),
        Color.BLACK to ContextCompat.getColor(context, R.color.mtg_white),
        Color.RED to ContextCompat.getColor(context, R.color.mtg_white),
        Color.GREEN to ContextCompat.getColor(context, R.color.mtg_white)
    )

    init {
        getContext = context
        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        circleq = Paint(Paint.ANTI_ALIAS_FLAG)
        circleFill = Paint(Paint.ANTI_ALIAS_FLAG)
        arrowPath = Path()
        circlePath = Path()
        makeGapAngles = ArrayList()
        makeCircle = ArrayList()
        circle = RectF()
        circleAnim = RectF()
        pointXX = PointF()
        // clearCanvas and each ACTION_DOWN reset point to (right, height), the centre that
        // getPosition works from.
        point = PointF(this.right * 1f, this.circle.width() * 1f)

    }

    private val whiteColor =
        ContextCompat.getColor(context, R.color.white) // Default color when no colors are set

    /**
     * Splits the full circle evenly among colors: three colors give Arcs of 120 degrees starting
     * at 0, 120 and 240. An empty list gives one whole-circle arc. The ring animation restarts
     * from zero after each rebuild.
     */
    private fun computeArcs() {
        arcs = if (colors.isNullOrEmpty()) {
            listOf(Arc(0f, 360f, whiteColor))
        } else {
            val degreesPerColor = 360f / colors.size
            colors.mapIndexed { index, color ->
                Arc(index * degreesPerColor, degreesPerColor, colorMap.getValue(color))
            }
        }
        startAlphaAnimation()
    }


    /**
     * Builds the same arcs as computeArcs, but restarts the main-arc sweep instead of the ring
     * animation.
     */
    private fun computeSemiCircle() {
        arcs = if (colors.isNullOrEmpty()) {
            listOf(Arc(0f, 360f, whiteColor))
        } else {
            val degreesPerColor = 360f / colors.size
            colors.mapIndexed { index, color ->
                Arc(index * degreesPerColor, degreesPerColor, colorMap.getValue(color))
            }
        }
        startXaxisAnimation()
    }

    /**
     * The annotation silences lint's API-level check for StaticLayout.Builder, which Android added
     * in API 23.
     */
    @SuppressLint("NewApi")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Builds a square of side 1.2 × right centred on (right, height). With right 1000 and
        // height 800, lef is 400, righ 600, top 200 and bottom 1400, giving (400, 200, 1600, 1400)
        // and radius 600. right is in the parent's coordinates, so it equals the width only when
        // the view's left edge is at 0.
        val lef = this.right * .40f
        val righ = this.right - lef
        val top = this.height - righ
        val bottom = (this.height * 2) - top

        this.circle = RectF(lef, top, righ * 2 + lef, bottom)
        Log.d("180", "textPaint Scale X : ${textPaint.textScaleX}")

        // Draws the main arc as segments between gaps, in ascending order. The first runs from 180
        // to gap 0's endAngle, and each later one runs from one degree past the previous gap's
        // startAngle to this gap's endAngle. While the sweep is below a gap's startAngle, the
        // segment is cut at the sweep and the loop stops. With radius 600, the gap for gaping 15
        // comes out as endAngle 12 and startAngle 17.
        for(i in makeGapAngles.indices)
        {
            if(!makeGapAngles[i].isChecked) {
                if (i == 0) {
                    if (currentSweepAngle < makeGapAngles[i].startAngle) {
                        canvas?.drawArc(
                            this.circle,
                            180.0f,
                            (currentSweepAngle * 1f),
                            false,
                            circlePaint
                        )

                        break
                    } else {
                        canvas?.drawArc(
                            this.circle,
                            180.0f,
                            makeGapAngles[i].endAngle * 1f,
                            false,
                            circlePaint
                        )
                    }
                }
                else {
                    if (currentSweepAngle < makeGapAngles[i].startAngle) {
                        canvas?.drawArc(
                            this.circle,
                            (makeGapAngles[i - 1].startAngle + 1 + 180.0f),
                            (currentSweepAngle) * 1f - makeGapAngles[i - 1].startAngle - 1,
                            false,
                            circlePaint
                        )

                        break
                    } else {
                        canvas?.drawArc(
                            this.circle,
                            (makeGapAngles[i - 1].startAngle + 1 + 180.0f),
                            (makeGapAngles[i].endAngle) * 1f - makeGapAngles[i - 1].startAngle - 1,
                            false,
                            circlePaint
                        )
                    }
                }
            }

            // Once the sweep passes the last gap's endAngle, the tail from one degree past that
            // gap's startAngle grows with the sweep. This check sits inside the loop and runs
            // after each gap.
            if(currentSweepAngle > makeGapAngles[makeGapAngles.size - 1].endAngle)
            {
                canvas?.drawArc(
                    this.circle,
                    (makeGapAngles[makeGapAngles.size  - 1].startAngle + 1 + 180.0f),
                    (currentSweepAngle) * 1f - makeGapAngles[makeGapAngles.size  - 1].startAngle - 1,
                    false,
                    circlePaint
                )
            }

        }

        var makeGapXCircle =  getPosition(point, circle.width() / 2, 315f)
        var makeGapXNew =  getPosition(point, circle.width() / 2, 285f)
        var makeGapXnEW =  getPosition(point, circle.width() / 2, 322f)

        for(i in makeGapAngles.indices)
        {
            Log.d("TranscationGuide", "animated Alpha Value " + makeGapAngles[i].endAngle + "  " + makeGapAngles[i].startAngle )
        }

        // Each marker is a ring of radius 25 drawn piece by piece as currentAlphaValue grows. Arcs
        // it has passed are drawn whole, and the arc it is inside is drawn up to it. With the
        // single default arc at a value of 180, the half from 3 o'clock clockwise to 9 o'clock
        // shows.
        for(i in makeCircle.indices)
        {
            val top = makeCircle[i].y - 25
            val bottom = makeCircle[i].y + 25
            val left = makeCircle[i].x - 25
            val right = makeCircle[i].x + 25

            val taperedCircle  = RectF(left, top, right, bottom)

            Log.d("TranscationGuide", "animated Alpha Value " + currentAlphaValue )
            for (arc in arcs) {
                if (currentAlphaValue > arc.start + arc.sweep) {
                    canvas?.drawArc(
                        taperedCircle,
                       0 +  ( arc.start ),
                        arc.sweep,
                        false,
                        circleq
                    )
                } else if (currentAlphaValue > arc.start) {
                    canvas?.drawArc(
                        taperedCircle,
                        0 +  (arc.start),
                        currentAlphaValue - arc.start,
                        false,
                        circleq
                    )
                }
            } //Arcs

            var textStart = 0
            // Labels are drawn in reverse order of the circles
            var textEnd = makeCircle.size - 1

            // With three types, the marker nearest 12 o'clock shows the last name and the lowest
            // marker shows the first.
            val text = TransactionGuideActivity.propertyTypesGuide[textEnd - i].name

            var textEnd2 = TransactionGuideActivity.propertyTypesGuide[textEnd - i].name.length


            var tempLeft = makeCircle[i].x - 50
            var tempTop = makeCircle[i].y - 20
            var tempBottom = makeCircle[i].y + 20
            val bounds = Rect()
            textPaint.getTextBounds(TransactionGuideActivity.propertyTypesGuide[textEnd - i].name, textStart, textEnd2, bounds)
            val textWidth = bounds.width()

            Log.d("Arc180", "text End $textEnd2")
            // The text wraps to a width of x - 50, the space from the canvas's left edge to 50 px
            // left of the marker. ALIGN_OPPOSITE right-aligns it in left-to-right text, and it
            // keeps at most two lines.
            val yBounds = (StaticLayout.Builder.obtain(
                TransactionGuideActivity.propertyTypesGuide[textEnd - i].name,
                0,
                textEnd2,
                textPaint,
                tempLeft.toInt()
            ).setAlignment(Layout.Alignment.ALIGN_OPPOSITE).setMaxLines(2))

            val rect = RectF(0f, tempTop, makeCircle[i].x - 50, tempBottom)

            Log.d("alkfnas", "rect.centreY " + (rect.centerY() - 40))
            // Draws the label from x 0, with its top 40 px above the marker centre.
            yBounds.build().draw(canvas, rect.left, rect.top - 20)

        } // MakeCircle

        // Filled after the rings and labels, so it covers the selected ring. circleFill gets its
        // white fill from the touch that set the index.
        selectedCircleIndex?.let {
            canvas?.drawCircle(makeCircle[it].x, makeCircle[it].y, 25f, circleFill)
        }

        Log.d("CustomViewClass", "rectF Width180 ${circle.width()} rectf Height ${circle.height()}")

        Log.d("CustomViewClass", "leftARC_REVERSE ${this.left}" + "  right ${this.right} ${this.width} ${this.height} top ${this.top}  bottom ${this.bottom}" )
    }


    /**
     * Takes both spec sizes whatever the mode, so wrap_content gets all the space the parent
     * offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width1 = MeasureSpec.getSize(widthMeasureSpec)
        val height1 = MeasureSpec.getSize(heightMeasureSpec)
        Log.d("CustomViewClass", "width1 $width1" + " height1 $height1")
        setMeasuredDimension(width1, height1)

    }

    /**
     * Sweeps the main arc from 0 to 90 degrees over 1500 ms at a steady rate. Any running sweep is
     * cancelled first so only one writes currentSweepAngle, and each frame invalidates so onDraw
     * picks up the new value.
     */
    fun startXaxisAnimation() {

        animator?.cancel()
        ValueAnimator.ofInt(0, 90).apply {
            duration = 1500L
            interpolator = LinearInterpolator()

            addUpdateListener {
                val animatedAngle = it.animatedValue as Int
                currentSweepAngle = it.animatedValue as Int
                Log.d("180", "animated angle $animatedAngle")
                Log.d("CustomViewClass", "animated Value CustomView $currentSweepAngle")
                invalidate()
            }

            this@TransactionGuideArc180CustomView.animator = this
            start()
        }
    }


    /**
     * Same pattern for the marker rings, 0 to 360 degrees in 1500 ms.
     */
    fun startAlphaAnimation() {
        alphaAnimator?.cancel()
        ValueAnimator.ofInt(0, 360).apply {
            duration = 1500L
            interpolator = LinearInterpolator()

            addUpdateListener {
                currentAlphaValue = it.animatedValue as Int
                invalidate()
            }

            this@TransactionGuideArc180CustomView.alphaAnimator = this
            start()
        }
    }


    /**
     * Runs textScaleX from 0 to 150 over 1500 ms, redrawing on each update, after cancelling any
     * earlier text animator.
     */
    fun startTextScale() {
        textAnimator?.cancel()
        textAnimator?.cancel()

        textAnimator = ValueAnimator.ofInt(0, 150)
        textAnimator!!.apply {
            duration = 1500L
            interpolator = LinearInterpolator()

            addUpdateListener {
                textScaleX = it.animatedValue as Int
                Log.d("asff", "textScale X = $textScaleX")
                invalidate()
            }
            this@TransactionGuideArc180CustomView.textAnimator = this
            start()
        }
    }

    /**
     * One slice of a marker ring: start and sweep in degrees clockwise from 3 o'clock, plus a
     * colour int.
     */
    class Arc(val start: Float, val sweep: Float, val color: Int)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Only ACTION_DOWN selects, by straight-line distance from the touch to each marker centre.
     * Every event still redraws and returns true, so the view keeps receiving the gesture. The
     * listener gets the marker index, whose label is the name at size - 1 - index. A touch that
     * reaches no marker leaves the previous selection in place.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action
        val x = event?.x
        val y = event?.y
        if(action == MotionEvent.ACTION_DOWN) {
            point = PointF(this.right * 1f, this.height * 1f)
            var nearest: Int? = null
            var nearestDistance = 0.0
            for ((index, makeCircle) in makeCircle.withIndex()) {
                val distance = Math.sqrt(
                    (Math.pow((makeCircle.x - x!!).toDouble(), 2.0) + Math.pow((makeCircle.y - y!!).toDouble(), 2.0)
                )
                )
                Log.d("Ar180CustomView", "distance $distance radius")
                // The hit radius is 90 px against a drawn radius of 25. The nearest circle in
                // range is selected and reported to the listener.
                if (distance <= 45 + 45 && (nearest == null || distance < nearestDistance)) {
                    nearest = index
                    nearestDistance = distance
                    circleFill?.setColor(ContextCompat.getColor(context, R.color.white))
                    circleFill?.style = Paint.Style.FILL

                    circleFill?.style = Paint.Style.FILL
                    selectedCircleIndex = index
                }
            }
            nearest?.let { clickListener?.selectedPropertyTypeGuide(it) }
        }
        invalidate()
        return true
    }

    /**
     * Resets drawing state, rebuilds markers and gaps from propertyTypesGuide, then restarts every
     * animation. Positions use circle.width(), which onDraw sets, so at least one draw after
     * layout must come first. Before that the radius is 0 and every marker lands on point.
     */
    fun clearCanvas() {
        arrowPath = Path()
        circlePath = Path()
        currentSweepAngle = 0
        currentAlphaValue = 0
        makeGapAngles.clear()
        makeCircle.clear()
        selectedCircleIndex = null

        circlePaint.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = 5F
            color = ContextCompat.getColor(context, R.color.white)
        }

        textPaint.apply {
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
            strokeWidth = 2F
            color = ContextCompat.getColor(context, R.color.white)
            setTextSize(dpToPx(18).toFloat())

            val typeFace = ResourcesCompat.getFont(context, R.font.montserrat_regular)
            typeface = typeFace
        }

        val textAnimationPath: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_right_slide)

        circleq.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = 5F
            color = ContextCompat.getColor(context, R.color.white)
        }

        point = PointF(this.right * 1f, this.height * 1f)
        // Only three or more types fill makeCircle. One type adds a single gap and no marker. Zero
        // or two types add nothing, and onDraw then draws neither the main arc nor any marker,
        // since both loops run over empty lists.
        when (TransactionGuideActivity.propertyTypesGuide.size) {
            1 -> {
                gaping = 45
                val position = getPosition(point, circle.width() / 2, 345f)

                val left = position.x - 22
                val top = position.y - 11
                val right = position.x + 22
                val bottom = position.y + 11

                // This branch stores the raw atan2 angles as absolute values, without the +90 the
                // other branch adds, and uses theta for startAngle.
                val theta = atan2(top.toDouble() - point.y, left.toDouble() - point.x)
                val beta = atan2(bottom.toDouble() - point.y, right.toDouble() - point.x)

                Log.d("Arc180", "theta11 ${Math.toDegrees(theta)} beta ${Math.toDegrees(beta)}  XX ${position.x} YY  ${position.y}")
                startAngle = Math.toDegrees(theta).toInt()
                endAngle = Math.toDegrees(beta).toInt()

                val angle = Angle(abs(startAngle), abs(endAngle), false)
                makeGapAngles.add(angle)
            }

            2 -> {
                gaping = 30
            }
            else -> {
                gaping = 90
                // gaping starts at 75 and falls by 60 / (size - 1) in integer division, with the
                // last forced to 15. Four types give 75, 55, 35, 15; eight give 75, 67, 59, 51,
                // 43, 35, 27, 15.
                for (i in TransactionGuideActivity.propertyTypesGuide.indices) {
                    when (i) {
                        0 -> {
                            gaping = 75

                        }
                        TransactionGuideActivity.propertyTypesGuide.size - 1 -> {
                            gaping = 15
                        }
                        else -> {
                            val gapping = 60 / (TransactionGuideActivity.propertyTypesGuide.size - 1)
                            Log.d("Arc180", "XXXX $gapping ")
                            gaping -= gapping
                        }
                    }
                    // The marker sits on the main arc at sweep gaping, that is at angle 180 +
                    // gaping from point. Its gap is measured from the point a quarter turn further
                    // round.
                    var makeGapXNew2 = getPosition(point, circle.width() / 2, 180 + (gaping * 1f))
                    makeCircle.add(makeGapXNew2)
                    Log.d("asdasf", "asfasf ${makeCircle[i].x}  ${makeCircle[i].y}")
                    var makeGapXnEW2 =// Left StartAngle
                        getPosition(point, circle.width() / 2, 270 + (gaping * 1f))

                    val left = makeGapXnEW2.x - 20
                    val top = makeGapXnEW2.y - 11
                    val right = makeGapXnEW2.x + 20
                    val bottom = makeGapXnEW2.y + 11

                    // Both angles come from opposite corners of the box around the gap point, so
                    // together they bracket it. atan2 gives g - 90 for a point at 270 + g, so
                    // adding 90 gives the marker's sweep g. Gapings fall, so each gap goes to the
                    // front.
                    val theta = atan2(top.toDouble() - point.y, left.toDouble() - point.x)
                    val beta = atan2(bottom.toDouble() - point.y, right.toDouble() - point.x)

                    Log.d("Arc180", "theta ${Math.toDegrees(theta)} ${Math.toDegrees(beta)}")
                    startAngle = (Math.toDegrees(beta) + 90).toInt()
                    endAngle = (Math.toDegrees(theta) + 90).toInt()

                    val angle = Angle(abs(startAngle), abs(endAngle), false)
                    makeGapAngles.add(0, angle)
                }
            }
        }

        // Rebuilds arcs and starts the ring, main-arc and text animations together, each lasting
        // 1500 ms.
        computeArcs()
        computeSemiCircle()
        startTextScale()
        invalidate()
    }

    fun setGuideClickListenter(click: TransactionGuideClickInterface){
        clickListener = click
    }

    /**
     * Converts polar to screen coordinates; because screen y grows downward, angles turn clockwise
     * from 3 o'clock. Centre (1000, 800), radius 600 and angle 225 give about (575.7, 375.7).
     */
    private fun getPosition(center: PointF, radius: Float, angle: Float): PointF {
        return PointF(
            (center.x + radius * cos(Math.toRadians(angle.toDouble()))).toFloat(),
            (center.y + radius * sin(Math.toRadians(angle.toDouble()))).toFloat())
    }

    fun dpToPx(dp: Int): Int {
        // This scales by the display density. At a density of 2, 18 gives 36 px.
        return Math.round(dp * context.resources.displayMetrics.density)
    }

    /**
     * Draws the layout with its top-left at (x, y). draw(this) resolves to Layout.draw with the
     * canvas, and restoreToCount in finally removes the translation even if drawing throws.
     */
    fun StaticLayout.draw(canvas: Canvas?, x: Float, y: Float) {
        canvas?.run {
            val state = save()
            translate(x, y)
            try {
                draw(this)
            } finally {
                restoreToCount(state)
            }
        }
    }
}
