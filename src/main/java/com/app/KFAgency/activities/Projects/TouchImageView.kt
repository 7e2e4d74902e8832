package com.app.KFAgency.activities.Projects

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that zooms with a pinch and pans while zoomed. It shows the image fitted until the
 * first pinch; zooming back out to the fitted size returns to that state. A tap that neither
 * pans nor zooms is passed on as a click.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val zoomMatrix = Matrix()
    private var currentScale = 1f
    private val minScale = 1f
    private val maxScale = 5f
    private val last = PointF()
    private var moved = false
    private val scaleDetector = ScaleGestureDetector(context, ScaleListener())

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                last.set(event.x, event.y)
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Panning only while zoomed in and with one finger.
                if (currentScale > minScale && !scaleDetector.isInProgress && event.pointerCount == 1) {
                    val dx = event.x - last.x
                    val dy = event.y - last.y
                    if (Math.abs(dx) > 2 || Math.abs(dy) > 2) {
                        zoomMatrix.postTranslate(dx, dy)
                        imageMatrix = zoomMatrix
                        moved = true
                        last.set(event.x, event.y)
                    }
                } else {
                    last.set(event.x, event.y)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                moved = true
                val remaining = if (event.actionIndex == 0) 1 else 0
                last.set(event.getX(remaining), event.getY(remaining))
            }
            MotionEvent.ACTION_UP -> {
                if (!moved) {
                    performClick()
                }
            }
        }
        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            moved = true
            var factor = detector.scaleFactor
            val newScale = (currentScale * factor).coerceIn(minScale, maxScale)
            factor = newScale / currentScale
            currentScale = newScale
            if (currentScale <= minScale) {
                // Back at the fitted size: let the view fit the image again.
                scaleType = ScaleType.FIT_CENTER
                return true
            }
            if (scaleType != ScaleType.MATRIX) {
                // Start from the fitted placement so the zoom grows from what is on screen.
                zoomMatrix.set(imageMatrix)
                scaleType = ScaleType.MATRIX
            }
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            imageMatrix = zoomMatrix
            return true
        }
    }
}
