// Stand-in for com.wang.avi:library (AVLoadingIndicatorView): no registry serves it.
// A plain loading indicator: three dots (drawn still, so no endless redraw is queued on the main
// looper), shown by show() and hidden (GONE) by hide().
// Usable from layouts (Context, AttributeSet); XML attributes such as indicatorName are ignored.
package com.wang.avi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class AVLoadingIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }

    fun show() {
        visibility = VISIBLE
        invalidate()
    }

    fun hide() {
        visibility = GONE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (40 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(
            resolveSize(size, widthMeasureSpec),
            resolveSize(size, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        if (w <= 0 || h <= 0) return
        val radius = minOf(w / 6f, h / 2f) * 0.8f
        for (i in 0 until 3) {
            paint.alpha = 110 + 70 * i
            val cx = paddingLeft + w * (2 * i + 1) / 6f
            canvas.drawCircle(cx, paddingTop + h / 2f, radius, paint)
        }
    }
}
