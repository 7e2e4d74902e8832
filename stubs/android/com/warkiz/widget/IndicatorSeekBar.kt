// Stand-in for com.github.warkiz.widget:indicatorseekbar (IndicatorSeekBar): no registry serves it.
// A vertical LinearLayout holding an android.widget.SeekBar and a row of tick labels. The value
// runs from min to max (floats); with tickCount >= 2 the thumb moves between evenly spaced ticks,
// and the tick under the thumb gives thumbPosition and tickText (the custom tick text at that
// index, else the tick's value). Dragging reports to OnSeekChangeListener; setProgress does not.
// XML attributes read by name (app namespace): isb_min, isb_max, isb_progress, isb_ticks_count.
package com.warkiz.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import kotlin.math.roundToInt

class IndicatorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val bar = SeekBar(context)
    private val labels = LinearLayout(context)
    private var minValue = attrs.floatAttr("isb_min") ?: 0f
    private var maxValue = attrs.floatAttr("isb_max") ?: 100f
    private var ticks = attrs.floatAttr("isb_ticks_count")?.toInt() ?: 0
    private var value = minValue
    private var tickTexts: Array<out String> = emptyArray()
    private var listener: OnSeekChangeListener? = null

    /** The value under the thumb, rounded. */
    val progress: Int get() = value.roundToInt()

    val progressFloat: Float get() = value

    var max: Float
        get() = maxValue
        @JvmName("setMaxValue") set(v) = setMax(v)

    var tickCount: Int
        @JvmName("readTickCount") get() = ticks
        @JvmName("writeTickCount") set(v) = setTickCount(v)

    init {
        orientation = VERTICAL
        value = (attrs.floatAttr("isb_progress") ?: minValue).coerceIn(minValue, maxOf(minValue, maxValue))
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(labels, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, barProgress: Int, fromUser: Boolean) {
                if (!fromUser) return
                value = valueAtBar(barProgress)
                listener?.onSeeking(params(true))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                listener?.onStartTrackingTouch(this@IndicatorSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener?.onStopTrackingTouch(this@IndicatorSeekBar)
            }
        })
        refresh()
    }

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        this.listener = listener
    }

    fun setProgress(progress: Float) {
        value = progress.coerceIn(minValue, maxOf(minValue, maxValue))
        refresh()
    }

    fun setMax(max: Float) {
        maxValue = max
        value = value.coerceIn(minValue, maxOf(minValue, maxValue))
        refresh()
    }

    fun getTickCount(): Int = ticks

    fun setTickCount(tickCount: Int) {
        ticks = tickCount
        refresh()
    }

    fun customTickTexts(tickTexts: Array<out String>) {
        this.tickTexts = tickTexts.copyOf()
        refresh()
    }

    private fun stepped() = ticks >= 2 && maxValue > minValue

    /** Index of the tick nearest the current value; 0 without ticks. */
    private fun thumbPosition(): Int =
        if (stepped()) ((value - minValue) / (maxValue - minValue) * (ticks - 1)).roundToInt() else 0

    private fun tickValue(index: Int): Float =
        if (stepped()) minValue + index * (maxValue - minValue) / (ticks - 1) else value

    private fun valueAtBar(barProgress: Int): Float = when {
        stepped() -> tickValue(barProgress)
        maxValue > minValue -> minValue + barProgress * (maxValue - minValue) / BAR_STEPS
        else -> minValue
    }

    private fun textAt(index: Int): String = tickTexts.getOrNull(index) ?: format(tickValue(index))

    private fun params(fromUser: Boolean): SeekParams {
        val position = thumbPosition()
        return SeekParams(this, progress, value, fromUser, position, textAt(position))
    }

    /** Puts the inner bar and the label row in line with the current state. */
    private fun refresh() {
        if (stepped()) {
            bar.max = ticks - 1
            bar.progress = thumbPosition()
        } else {
            bar.max = BAR_STEPS
            bar.progress = if (maxValue > minValue) ((value - minValue) / (maxValue - minValue) * BAR_STEPS).roundToInt() else 0
        }
        labels.removeAllViews()
        for (i in 0 until maxOf(ticks, 0)) {
            val label = TextView(context)
            label.gravity = Gravity.CENTER
            label.text = textAt(i)
            labels.addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun format(v: Float): String =
        if (v == v.roundToInt().toFloat()) v.roundToInt().toString() else v.toString()

    private companion object {
        const val BAR_STEPS = 1000

        fun AttributeSet?.floatAttr(name: String): Float? {
            if (this == null) return null
            for (i in 0 until attributeCount) {
                if (getAttributeName(i).substringAfter(':') == name) return getAttributeValue(i)?.toFloatOrNull()
            }
            return null
        }
    }
}
