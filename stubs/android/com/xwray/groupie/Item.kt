// Stand-in for com.xwray:groupie (Item): no registry serves groupie.
// One row of a GroupAdapter: its layout resource, how to make its view holder, and how to bind it.
package com.xwray.groupie

import android.view.View

abstract class Item<VH : GroupieViewHolder> {
    abstract fun getLayout(): Int

    abstract fun bind(viewHolder: VH, position: Int)

    abstract fun createViewHolder(itemView: View): VH
}
