package com.app.KFAgency.util.calendar.xiaomicalendar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Holds the month grid (first child, holding a CalendarDateView) and the content under it (second
 * child). A swipe up folds the grid to the week row of the selected day and slides the content up
 * over the other rows; a swipe down, with the content scrolled to its top, opens it again.
 * type mirrors the state for the owner: the listener hears the state being left on each swipe.
 */
class CalendarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val TYPE_OPEN = 0
    val TYPE_FOLD = 1

    var type = TYPE_OPEN

    fun interface OnOpenFoldListener {
        fun onOpenFold(type: Int)
    }

    private var onOpenFoldListener: OnOpenFoldListener? = null
    private var folded = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var handled = false

    fun setOnOpenFoldListener(onOpenFoldListener: OnOpenFoldListener) {
        this.onOpenFoldListener = onOpenFoldListener
    }

    /** Shows the whole month at once. */
    fun setOPEN() {
        folded = false
        type = TYPE_OPEN
        applyState(false)
    }

    internal fun refreshFold() {
        if (folded) applyState(true)
    }

    private fun dateView(view: View?): CalendarDateView? {
        if (view is CalendarDateView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                dateView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    private fun rowHeight(): Int = dateView(getChildAt(0))?.rowHeight() ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (childCount < 2) return
        // The content fills everything under one week row, so that folded it reaches the bottom.
        val content = getChildAt(1)
        val height = measuredHeight - paddingTop - paddingBottom - rowHeight()
        content.measure(
            MeasureSpec.makeMeasureSpec(measuredWidth - paddingLeft - paddingRight, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(maxOf(height, 0), MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (childCount < 2) return
        val content = getChildAt(1)
        val contentTop = getChildAt(0).bottom
        content.layout(paddingLeft, contentTop, paddingLeft + content.measuredWidth, contentTop + content.measuredHeight)
        applyState(false)
    }

    private fun applyState(animate: Boolean) {
        if (childCount < 2) return
        val calendar = getChildAt(0)
        val content = getChildAt(1)
        val row = rowHeight()
        val calendarY: Float
        val contentY: Float
        if (folded && row > 0) {
            val selectedRow = dateView(calendar)?.selectedRow() ?: 0
            calendarY = -(selectedRow * row).toFloat()
            contentY = -(calendar.height - row).toFloat()
        } else {
            calendarY = 0f
            contentY = 0f
        }
        if (animate) {
            calendar.animate().translationY(calendarY).setDuration(200).start()
            content.animate().translationY(contentY).setDuration(200).start()
        } else {
            calendar.translationY = calendarY
            content.translationY = contentY
        }
    }

    private fun toggle() {
        val old = if (folded) TYPE_FOLD else TYPE_OPEN
        folded = !folded
        applyState(true)
        val listener = onOpenFoldListener
        if (listener != null) {
            listener.onOpenFold(old)
        } else {
            type = if (folded) TYPE_FOLD else TYPE_OPEN
        }
    }

    /**
     * Folds or opens on the first vertical move past the touch slop of a gesture; true once the
     * gesture has done so.
     */
    private fun checkSwipe(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                handled = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!handled && childCount >= 2) {
                    val dx = ev.x - downX
                    val dy = ev.y - downY
                    if (abs(dy) > touchSlop && abs(dy) > abs(dx)) {
                        if (dy < 0 && !folded) {
                            handled = true
                            toggle()
                        } else if (dy > 0 && folded && !getChildAt(1).canScrollVertically(-1)) {
                            handled = true
                            toggle()
                        }
                    }
                }
            }
        }
        return handled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return checkSwipe(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Reached when no child took the gesture, or after a swipe was taken from a child.
        checkSwipe(event)
        return true
    }
}
