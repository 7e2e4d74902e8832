/*
 * Groupie item for one child category that shows the category name, loads category_image into the
 * background with Glide, and makes the whole row clickable.
 */
package com.app.KFAgency.activities.ServiceProvider

import android.content.Context
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import com.app.KFAgency.R
import com.app.KFAgency.models.ChildCategory
import com.bumptech.glide.Glide
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

class ItemChildCategory(
    val list: ChildCategory,
    val context: Context,
    val clickInterface: ClickInterface
) : Item() {

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.containerView.findViewById<TextView>(R.id.childCategoryName).text =
            list.category_name
        Log.d("ItemChildCategory", "category Name "+list.category_name)

        val image = list.category_image
        Glide.with(context)
            .load(image)
            .into(viewHolder.containerView.findViewById<ImageView>(R.id.bg_child_category))


        // A tap sends this item's position, its providers list and its name through the list-based
        // providerItemClick overload, so the receiver gets the providers to show.
        viewHolder.containerView.setOnClickListener {
            clickInterface.providerItemClick(
                position,
                list.providers,
                list.category_name
            )
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_child_service_provider
    }
}
