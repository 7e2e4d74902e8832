// Stand-in for com.github.warkiz.widget:indicatorseekbar (SeekParams): no registry serves it.
// What IndicatorSeekBar reports to OnSeekChangeListener.onSeeking while the thumb is dragged.
package com.warkiz.widget

class SeekParams(
    val seekBar: IndicatorSeekBar,
    val progress: Int,
    val progressFloat: Float,
    val fromUser: Boolean,
    /** Index of the tick under the thumb. */
    val thumbPosition: Int,
    /** Text of the tick under the thumb. */
    val tickText: String
)
