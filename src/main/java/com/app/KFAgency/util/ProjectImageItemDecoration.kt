package com.app.KFAgency.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal image strip: the given space between neighbouring images, none after the last.
 */
class ProjectImageItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.right = if (position == last) 0 else space
    }
}
