// Stand-in for com.xwray:groupie (GroupieViewHolder): no registry serves groupie.
// The RecyclerView.ViewHolder that GroupAdapter creates for its items.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
