/*
 * Looks up the card, name text and image views of one external FAQ row once, so FAQAdapterExternal
 * can fill them on each bind without searching again.
 */
package com.app.KFAgency.activities.FAQ

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R

class FAQAdapterExternalViewHolder (view: View):RecyclerView.ViewHolder(view){
    val backGroundImage = view.findViewById<CardView>(R.id.backGroundImage)
    val childCategoryName = view.findViewById<TextView>(R.id.childCategoryName)
    val bg_child_category = view.findViewById<ImageView>(R.id.bg_child_category)
}
