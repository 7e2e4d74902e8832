/*
 * Draws an animated quarter-circle arc centred on the view's bottom-left corner. Along it sit
 * small ring markers, one for each entry in TransactionDocuments.propertyTypes, each with a
 * two-line label beside it. clearCanvas resets the state, styles the paints, places the markers
 * and works out the angular gaps the main arc leaves around them. It then starts two
 * ValueAnimators: one moves currentSweepAngle from 0 to 90 for the big arc, the other moves
 * currentAlphaValue from 0 to 360 to trace each marker ring, and onDraw reads both values on every
 * frame. A tap within 90 px of a marker fills it and reports its index to the registered
 * TransactionDocumentsClickInterface. Marker and gap positions use the circle rectangle left by
 * the previous onDraw, so clearCanvas gives real positions only after the view has drawn once.
 */
package com.app.KFAgency.ArcCustomView

import android.animation.ValueAnimator
import android.annotation.SuppressLint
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
import android.widget.Button

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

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

class Arc180CustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val getContext: Context = context

    /**
     * Drives currentSweepAngle. It is cancelled and replaced on each startXaxisAnimation call, so
     * only one sweep runs at a time.
     */
    private var animator: ValueAnimator? = null
    /**
     * Degrees of the main arc shown so far, counted clockwise from the top (270), from 0 to 90.
     */
    private var currentSweepAngle = 0
    /**
     * Paint for the main arc. It is styled only in clearCanvas, as a white 5 px stroke.
     */
    val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)


    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    var arrowPath = Path()
    var circlePath = Path()


    /**
     * Stroke paint for the small marker rings, styled in clearCanvas.
     */
    val circleq = Paint(Paint.ANTI_ALIAS_FLAG)

    private var alphaAnimator: ValueAnimator? = null
    /**
     * Progress in degrees, from 0 to 360, used to trace each marker ring.
     */
    private var currentAlphaValue = 0

    /**
     * Fill paint for the selected marker. Its colour and style are set only when a touch lands on
     * a marker.
     */
    val circleFill = Paint(Paint.ANTI_ALIAS_FLAG)
    private var circleSweepAngle = 0


    enum class Color {
        WHITE,
        BLUE,
        BLACK,
        RED,
        GREEN
    }

    /**
     * One slice of a marker ring. start and sweep are in degrees, measured clockwise from 3
     * o'clock.
     */
    class Arc(val start: Float, val sweep: Float, @ColorInt val color: Int)

    var pointXX = PointF();
    /**
     * Index into makeCircle of the filled marker, or null when none is selected. clearCanvas sets
     * it back to null.
     */
    var selectedCircleIndex: Int? = null;
    var gaping : Int = 0;
    var transLateY : Int = TransactionDocuments.propertyTypes.size * 30;

    //make property circle ** array
    var makeCircle = ArrayList<PointF>();

    var STARTANGLE = 270;

    var btn: Button? = null

    /**
     * Bounding box of the main circle. onDraw rebuilds it every frame and clearCanvas reads it for
     * the radius. Until the first draw it is empty, with width 0, so every position lands on the
     * centre.
     */
    var circle = RectF()
    var circleAnim = RectF()
    /**
     * Built while circle is still empty, so it starts at (0, 0). clearCanvas and onTouchEvent
     * later reset it to the main circle's centre.
     */
    var point = PointF(0f, circle.width() * 1f)


    /**
     * Recomputes only when the list changes or no arcs exist yet, so the first assignment always
     * runs, even of an empty list. The two compute calls restart both animations.
     */
    var colors: List<Color> = emptyList()
        set(value) {
            if (field != value || arcs.isEmpty()) {
                field = value
                computeArcs()
                computeSemicircle()
            }
        }


    /**
     * Takes both spec sizes as given, whatever the mode, so with wrap_content the view takes all
     * the room the parent allows.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        var width1 = MeasureSpec.getSize(widthMeasureSpec);
        val height1 = MeasureSpec.getSize(heightMeasureSpec);

        Log.d("CustomViewClass", "width1 " + width1 +  " height1 " +  height1);
        setMeasuredDimension(width1, height1)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // The circle is centred at (0, h) with radius w. For example, right 1000 and height 800
        // give w 600, c 200 and a rect of (-600, 200, 600, 1400), so the centre is (0, 800) and
        // the radius is 600.
        val w : Float = this.right * 0.6.toFloat();
        val h : Float =  (this.bottom - this.top).toFloat()
        val c = h -  w;

        circle = RectF(-w, c, w, (this.bottom - this.top) * 2 - c)

        // Draws the arc in segments between gaps; checked gaps are skipped. Gaps are stored with
        // startAngle above endAngle. With gaps (20,15) and (50,45) and a sweep of 30: gap 0 draws
        // 270 with sweep 15. Gap 1 starts at 270+1+20=291 and, since 30<50, sweeps 30-20-1=9, then
        // stops.
        for((i) in makeGapAngles.withIndex()) {
            if (!makeGapAngles[i].isChecked) {
                if (i == 0) {
                    if (currentSweepAngle < makeGapAngles[i].startAngle) {
                        canvas?.drawArc(
                            circle,
                            270f,
                            currentSweepAngle * 1f,
                            false,
                            circlePaint
                        )
                        // the sweep has not reached this gap yet, so nothing further is drawn
                        break
                    } else
                        canvas?.drawArc(
                            circle,
                            270f,
                            makeGapAngles[i].endAngle * 1f,
                            false,
                            circlePaint
                        )
                } else {

                    if (currentSweepAngle < makeGapAngles[i].startAngle) {
                        canvas?.drawArc(
                            circle,
                            270f + 1 + makeGapAngles[i - 1].startAngle,
                            currentSweepAngle * 1f - makeGapAngles[i - 1].startAngle - 1,
                            false,
                            circlePaint
                        )
                        break
                    } else
                        canvas?.drawArc(
                            circle,
                            270f + 1 + makeGapAngles[i - 1].startAngle,
                            makeGapAngles[i].endAngle * 1f - makeGapAngles[i - 1].startAngle - 1,
                            false,
                            circlePaint
                        )

                }
            }
            // Once the sweep passes the last gap's endAngle, the tail after that gap is drawn from
            // its startAngle plus one up to the current sweep.
            if (currentSweepAngle > makeGapAngles[makeGapAngles.size - 1].endAngle)
                canvas?.drawArc(
                    circle,
                    270f + 1 + makeGapAngles[makeGapAngles.size - 1].startAngle,
                    currentSweepAngle * 1f - makeGapAngles[makeGapAngles.size - 1].startAngle - 1,
                    false,
                    circlePaint
                )
        }

        getPosition(point, circle.width()/2,  270 + 45f)

        getPosition(point, circle.width()/2,  270 + 15f)

        getPosition(point, circle.width()/2,  270 + 52f)


        // Each ring sits in a 50 px square around its marker centre. A slice is drawn whole once
        // currentAlphaValue passes its end, and partly once it passes its start. With the default
        // single 0 to 360 slice, the ring grows with the animation.
        for((i) in makeCircle.withIndex()) {
            val rect1 = RectF(makeCircle[i].x -25, makeCircle[i].y -25, makeCircle[i].x +25,makeCircle[i].y + 25
            )

            for (arc in arcs) {
                if (currentAlphaValue > arc.start + arc.sweep) {
                    canvas?.drawArc(rect1, 0 + arc.start, arc.sweep, false, circleq)
                } else if(currentAlphaValue > arc.start) {
                    canvas?.drawArc(
                        rect1, 0 + arc.start,
                        currentAlphaValue - arc.start,
                        false,
                        circleq
                    )
                }
            }

            // circles are stored from the last property type to the first
            val lastIndex =  makeCircle.size -1 ;
            // makeCircle must hold one entry per property type, as clearCanvas builds it for three
            // or more types.
            val list = TransactionDocuments.propertyTypes;
            val index = lastIndex - i;
            val largeText = list[index].name

            val textEnd = largeText.length

            // The label may span from 30 px right of the marker centre to the view's right edge.
            val textWidthEnd = (width - makeCircle[i].x - 30)

            Log.d("Arc180", "text End " + textEnd);

            val textBoundsEnd = Rect()

            textPaint.getTextBounds(largeText, 0, textEnd, textBoundsEnd)



            val textRect = RectF(
                makeCircle[i].x + 30f,
                makeCircle[i].y + -20,
                width * 1f,
                makeCircle[i].y + 20
            )

            // A new layout is built for every marker on every frame. It wraps the name to at most
            // two lines within that width.
            var myStaticLayout: StaticLayout = StaticLayout.Builder.obtain(
                largeText, 0, largeText.length, textPaint, textWidthEnd.toInt()
            )
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setMaxLines(2)
                .build()

            // The layout top sits 60 px above the circle center: textRect.top is y-20, and 40 more
            // is subtracted.
            draw(myStaticLayout, canvas, textRect.left, textRect.top-40);
        }

            if (selectedCircleIndex != null) {
                // A radius of 25 matches the 50 px ring box, so the fill covers the selected ring.
                canvas?.drawCircle(makeCircle[selectedCircleIndex!!].x, makeCircle[selectedCircleIndex!!].y, 25.toFloat(), circleFill)
            }


        Log.d("CustomViewClass", "rectF Width180 " + circle.width() + " rectf Height " + circle.height() )
        Log.d("CustomViewClass", "leftARC_REVERSE " + this.left + "  right " + this.right + " " + this.width + " " + this.height + " top " + this.top + "  bottom " + this.bottom)

        }

        fun startXaxisAnimation() {

            animator?.cancel()

            // Going from 0 to 90 degrees takes the main arc from the top to the 3 o'clock point.
            // It runs at a steady rate over 1.5 s, and each update triggers a redraw.
            animator = ValueAnimator.ofInt(0, 90).apply {
                duration = 1500
                interpolator = LinearInterpolator()
                addUpdateListener { valueAnimator ->
                    var angle = valueAnimator.animatedValue as Int
                    currentSweepAngle = valueAnimator.animatedValue as Int;
                    Log.d("180", "animated angle " + angle)
                    Log.d(
                        "CustomViewClass",
                        "animated Value CustomView " + currentSweepAngle
                    )

                    invalidate() }
            }
            animator?.start()
        }


        fun startAlphaAnimation(){

            // Any running ring animation is cancelled first. The 1.5 s linear timing matches the
            // arc animation, so both finish together.
            alphaAnimator?.cancel()
            alphaAnimator = ValueAnimator.ofInt(0, 360).apply {
                duration = 1500
                interpolator = LinearInterpolator()
                addUpdateListener { valueAnimator ->

                    currentAlphaValue = valueAnimator.animatedValue as Int
                    Log.d("Arc180Custom", "CustomcircleAnimPathValue " + currentAlphaValue + " " + z)
                    invalidate()
                }

            }
            alphaAnimator?.start()

        }

        /**
         * Splits 360 degrees evenly across colors. For example, four colours give slices starting
         * at 0, 90, 180 and 270, each sweeping 90. With no colours, one full white slice is used.
         * It then restarts the ring animation.
         */
        private fun computeArcs() {
            arcs = if (colors.isEmpty()) listOf(Arc(0f, 360f, whiteColor))
            else {
                val sweep = 360.toFloat() / colors.size
                colors.mapIndexed { i, color -> Arc(sweep * i, sweep, colorMap.getValue(color)) }
            }
            startAlphaAnimation();
        }

        /**
         * Builds the same slices as computeArcs but restarts the main arc animation instead.
         * Callers run both, one after the other.
         */
        private fun computeSemicircle() {
            arcs = if (colors.isEmpty()) listOf(Arc(0f, 360f, whiteColor))
            else {
                val sweep = 360.toFloat() / colors.size
                colors.mapIndexed { i, color -> Arc(sweep * i, sweep,colorMap.getValue(color)) }
            }
            startXaxisAnimation();
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Returns the point at angle degrees on a circle around center. 0 is 3 o'clock, and angles
     * grow clockwise because screen y points down, so 270 is straight up. For center (0, 800),
     * radius 600 and angle 345, it gives about (579.6, 644.7).
     */
    private fun getPosition(center: PointF, radius: Float, angle: Float): PointF {
        return PointF(
            (center.x + radius * cos(Math.toRadians(angle.toDouble()))).toFloat(),
            (center.y + radius * sin(Math.toRadians(angle.toDouble()))).toFloat()
        )
    }


    /**
     * Every event is consumed and causes a redraw. Only ACTION_DOWN can change the selection.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val x = event?.getX();
        val y = event?.getY();
        val a = event?.getAction();

        if (a?.toInt() == MotionEvent.ACTION_DOWN) {
            // Resets point to the main circle's centre, at the view's bottom-left corner.
            point = PointF(0f, (this.bottom - this.top) * 1f)

            var nearest: Int? = null
            var nearestDistance = 0.0
            // Looks for the closest marker centre by straight-line distance. selectedCircleIndex
            // follows each closer hit, so it ends on the nearest one. A tap outside every range
            // keeps the earlier selection.
            for ((i) in makeCircle.withIndex()) {
                val distance = sqrt(
                    (makeCircle[i].x -  x!!).toDouble().pow(2.0) + (makeCircle[i].y -  y!!).toDouble().pow(
                        2.0
                    )
                )
                Log.d("Ar180CustomView", "distance " + distance + " radius")
                // The hit radius is 90 px around each center. The nearest circle within range
                // is selected and reported to the listener.
                if (distance <= 45 * 2 && (nearest == null || distance < nearestDistance)) {
                    nearest = i
                    nearestDistance = distance
                    val white = ContextCompat.getColor(context, R.color.white);
                    circleFill?.color = white


                    circleFill?.style = Paint.Style.FILL

                    selectedCircleIndex = i;
                }
            }
            // The circle index is reported; TransactionDocuments.selectedPropertyType flips it.
            nearest?.let { clickListener?.selectedPropertyType(it) }

        }
        invalidate();
        return true
    }


        /**
         * computeArcs reads this with getValue, so every Color value needs an entry here.
         */
        private val colorMap = mapOf(
            Color.WHITE to ContextCompat.getColor(context, R.color.mtg_white),
            Color.BLUE to ContextCompat.getColor(context, R.color.mtg_white),
            Color.BLACK to ContextCompat.getColor(context, R.color.mtg_white),
            Color.RED to ContextCompat.getColor(context, R.color.mtg_white),
            Color.GREEN to ContextCompat.getColor(context, R.color.mtg_white)
        )

        private val whiteColor = ContextCompat.getColor(context, R.color.white)

        /**
         * Slices for each marker ring. They stay empty until computeArcs runs, and the colors
         * setter checks for that.
         */
        private var arcs: List<Arc> = emptyList()

        // arraylist to make gap in circle of angles.
        var makeGapAngles = ArrayList<Angle>();

        /**
         * Hold the most recently computed gap, in degrees past 270.
         */
        var startAngle = 0;
        var endAngle = 0;

        @SuppressLint("SuspiciousIndentation")
        fun clearCanvas() {

            arrowPath = Path()
            circlePath = Path()
            currentSweepAngle = 0;
            currentAlphaValue = 0;

            makeGapAngles.clear();
            makeCircle.clear();
            selectedCircleIndex = null

            circlePaint.apply {

                circlePaint.style = Paint.Style.STROKE
                circlePaint.isAntiAlias = true
                circlePaint.strokeWidth = 5f
                val white = ContextCompat.getColor(context, R.color.white)
                circlePaint.color = white
            }

            textPaint.apply {

                textPaint.style = Paint.Style.FILL_AND_STROKE
                textPaint.isAntiAlias = true
                textPaint.strokeWidth = 2f
                val white = ContextCompat.getColor(context, R.color.white)
                textPaint.color = white
                textPaint.textSize = dpToPx(18).toFloat()

                val typeface = ResourcesCompat.getFont(context, R.font.montserrat_regular)
                textPaint.typeface = typeface;

            }

            circleq.apply {

                circleq.style = Paint.Style.STROKE
                circleq.isAntiAlias = true
                circleq.strokeWidth = 5f
                val white = ContextCompat.getColor(context, R.color.white)
                circleq.color = white


            }

            // The main circle's centre, which matches the one used in onDraw.
            val h : Float =  (this.bottom - this.top).toFloat()
            point = PointF(0f, h * 1f)


            // One type gets a gap near 345 degrees but no marker. Two types get neither, so the
            // main arc draws nothing. Three or more get one marker each, from 345 down to 285,
            // with a gap around each. Zero types fall into the else branch and add nothing.
            when (TransactionDocuments.propertyTypes.size) {

                1 -> {
                    gaping = 45
                    var gapPoint = getPosition(point, circle.width()/2,  (270 + 75f))

                    // The gap spans the angles of two opposite corners of a 40 by 22 px box around
                    // the point, as seen from the centre.
                    val theta = Math.toDegrees(atan2((gapPoint.y - 11).toDouble() - point.y, (gapPoint.x - 20).toDouble() - point.x))
                    val beta = Math.toDegrees(atan2((gapPoint.y + 11).toDouble() - point.y, (gapPoint.x + 20).toDouble() - point.x))

                    Log.d("Arc180", "theta11 " + theta + " beta " + beta + "  XX " + gapPoint.x + " YY  " + gapPoint.y)

                    // beta comes from the lower-right corner, which is farther from vertical, so
                    // startAngle is the larger value, as in the loop below.
                    startAngle = (beta + 90).toInt() ;
                    endAngle  = (theta + 90).toInt()

                    // For a point at 270+g, atan2 gives g-90, so adding 90 gives values near g.
                    val gapAngle = Angle(abs(startAngle), abs(endAngle), false);
                    makeGapAngles.add(gapAngle);

                }
                2 -> {
                    gaping = 30
                }
                else -> {
                    gaping = 90

                    for((i) in TransactionDocuments.propertyTypes.withIndex()) {

                        when (i) {
                            0 -> {
                                gaping = 75;
                            }
                            TransactionDocuments.propertyTypes.size-1 -> {
                                gaping = 15;
                            }
                            else -> {
                                // Integer division. With 3 types the gapings are 75, 45, 15. With
                                // 8 types, step=8, so the middle steps don't reach 15 evenly, and
                                // the last one is fixed at 15.
                                val step = 60 / (TransactionDocuments.propertyTypes.size - 1);
                                Log.d("Arc180", "XXXX " + step + " ")
                                gaping = gaping - step;
                            }
                        }

                        // Places the marker on the main circle at 270 plus gaping. For example,
                        // gaping 75 puts it at 345, near the right end of the arc.
                        var circlePoint = getPosition(point, circle.width()/2,  (270 + gaping * 1f))
                        makeCircle.add(circlePoint);

                        Log.d("asdasf", "asfasf " + makeCircle[i].x + "  " + makeCircle[i].y)

                        val gapRect = RectF(circlePoint.x - 20, circlePoint.y - 11, circlePoint.x + 20, circlePoint.y + 11);

                        // The top-left corner is nearer the vertical than the bottom-right one,
                        // so its sweep is smaller and startAngle exceeds endAngle.
                        val thetaOne = Math.toDegrees(atan2(gapRect.top.toDouble() - point.y, gapRect.left.toDouble() - point.x))
                        val thetaTwo = Math.toDegrees(atan2(gapRect.bottom.toDouble() - point.y, gapRect.right.toDouble() - point.x))

                        Log.d("Arc180", "theta " +  thetaOne + " " + thetaTwo)

                        // toInt cuts these to whole degrees, because onDraw compares them with the
                        // Int sweep.
                        startAngle = (thetaTwo + 90).toInt() ;
                        endAngle  = (thetaOne + 90).toInt()

                        // Sweep values fall as the gapings do, so each gap goes to the front.
                        // Gap k lines up with circle n-1-k.
                        val gapAngle = Angle(abs(startAngle), abs(endAngle), false);
                        makeGapAngles.add(0, gapAngle);
                    }

                }
            }

            // Restarts both animations from zero on the new layout, and invalidate asks for the
            // first frame.
            computeArcs()
            computeSemicircle()
            invalidate();
        }



        /**
         * Receives the index of the tapped marker. While it is null, taps only change the fill.
         */
        private var clickListener : TransactionDocumentsClickInterface ? = null
        fun setButtonClickListener(click: TransactionDocumentsClickInterface) {
            clickListener = click
        }

    fun dpToPx(dp: Int): Int {
        // This scales by the display density. For example, 18 at density 2 gives 36 px.
        val px = dp * context.resources.displayMetrics.density
        return px.roundToInt()
    }

    /**
     * Moves the canvas so the layout's top-left lands at (x, y). The saved matrix is restored in
     * finally, so later drawing in onDraw is not shifted even if layout.draw throws. A null canvas
     * draws nothing.
     */
    private fun draw(layout: StaticLayout, canvas: Canvas?, x: Float, y: Float) {
        if (canvas != null) {
            val saveCount: Int = canvas.save()
            canvas.translate(x, y)
            try {
                layout.draw(canvas)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        }

    }

}
