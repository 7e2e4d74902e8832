// Stand-in for com.xwray:groupie (GroupAdapter): no registry serves groupie.
// A RecyclerView adapter over a list of Items: an item's layout resource is its view type, the
// row is inflated from it, the item makes the view holder and binds it at its position.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>() {
    private val items = ArrayList<Item<*>>()

    fun addAll(groups: Collection<Item<*>>) {
        val start = items.size
        items.addAll(groups)
        notifyItemRangeInserted(start, groups.size)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].getLayout()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val item = items.first { it.getLayout() == viewType }
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        @Suppress("UNCHECKED_CAST")
        return item.createViewHolder(view) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (items[position] as Item<GroupieViewHolder>).bind(holder, position)
    }
}
