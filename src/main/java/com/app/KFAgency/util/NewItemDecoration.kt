package com.app.KFAgency.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing for a grid (the home screen's event tiles): the given space between columns and
 * below every row, and half of it at the outer left and right edges.
 */
class NewItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        outRect.left = space / 2
        outRect.right = space / 2
        outRect.bottom = space
        if (position < spanCount) {
            outRect.top = space / 2
        }
    }
}
