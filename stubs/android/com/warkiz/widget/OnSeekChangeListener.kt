// Stand-in for com.github.warkiz.widget:indicatorseekbar (OnSeekChangeListener): no registry
// serves it. IndicatorSeekBar calls it while the user drags its thumb.
package com.warkiz.widget

interface OnSeekChangeListener {
    fun onSeeking(seekParams: SeekParams)
    fun onStartTrackingTouch(seekBar: IndicatorSeekBar)
    fun onStopTrackingTouch(seekBar: IndicatorSeekBar)
}
