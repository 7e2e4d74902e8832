/*
 * A Groupie tile for one child category that shows its name and background image and a "new"
 * badge. The badge depends on isNew, which bind sets when any of the child's own sub-categories is
 * missing from BDActivity.oldBDIds_list. A tap sends the position, the child model and both the
 * child and parent category names to the shared ClickInterface.
 */
package com.app.KFAgency.activities.BD

import android.content.Context
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.app.KFAgency.R
import com.app.KFAgency.activities.ServiceProvider.ClickInterface
import com.app.KFAgency.models.BDChildCategory
import com.bumptech.glide.Glide
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

class ItemChildBDCategory(
    val list: BDChildCategory,
    val context: Context,
    val cat_name: String,
    val clickInterface: ClickInterface
) : Item() {

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.containerView.findViewById<TextView>(R.id.childCategoryName).text = list.category_name
        Log.d("ItemChildCategory", "category Name ${list.category_name}")
        // Mark the category as new if any child was not seen before
        for (i in list.child_categories.indices) {
            // contains compares whole child objects, so a match needs an equal object in the list,
            // not only a matching id.
            if (!BDActivity.oldBDIds_list.contains(list.child_categories[i])) {
                System.out.println("id new " + list.child_categories[i].id)
                // isNew is only ever set to true here, so a model that was flagged earlier stays
                // flagged on later binds.
                list.isNew = true
            }
        }

        val img = list.category_image
        Glide.with(context).load(img)
            .into(viewHolder.containerView.findViewById<ImageView>(R.id.bg_child_category))

        // The badge is set both ways because the view can be reused by a tile that is not new.
        if (list.isNew) {
            viewHolder.containerView.findViewById<TextView>(R.id.tv_new).isVisible = true
        } else {
            viewHolder.containerView.findViewById<TextView>(R.id.tv_new).isVisible = false
        }

        viewHolder.containerView.setOnClickListener {
            clickInterface.providerItemClick(position, list, list.category_name, cat_name)
        }
    }

    override fun getLayout() = R.layout.item_child_bd_category
}
