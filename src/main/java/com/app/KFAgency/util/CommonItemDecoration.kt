package com.app.KFAgency.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a linear list: space between neighbouring items, and edgeSpace before the first
 * item and after the last one. Horizontal lists get it left and right, vertical lists above and
 * below.
 */
class CommonItemDecoration(private val space: Int, private val edgeSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val start = if (position == 0) edgeSpace else 0
        val end = if (position == last) edgeSpace else space
        val layoutManager = parent.layoutManager
        val horizontal = layoutManager is LinearLayoutManager && layoutManager.orientation == RecyclerView.HORIZONTAL
        if (horizontal) {
            outRect.left = start
            outRect.right = end
        } else {
            outRect.top = start
            outRect.bottom = end
        }
    }
}
