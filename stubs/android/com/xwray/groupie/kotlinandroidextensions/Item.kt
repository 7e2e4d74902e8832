// Stand-in for com.xwray:groupie-kotlin-android-extensions (Item): no registry serves groupie.
// An Item whose view holder is the containerView ViewHolder.
package com.xwray.groupie.kotlinandroidextensions

import android.view.View

abstract class Item : com.xwray.groupie.Item<ViewHolder>() {
    override fun createViewHolder(itemView: View): ViewHolder = ViewHolder(itemView)
}
