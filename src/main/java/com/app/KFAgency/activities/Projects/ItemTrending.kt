/*
 * A Groupie item that shows one Trending entry as a tile in the item_child_service_provider
 * layout. It writes trending_name into childCategoryName and loads trending_image into
 * bg_child_category.
 */
package com.app.KFAgency.activities.Projects

import android.content.Context

import com.app.KFAgency.R
import com.app.KFAgency.models.Trending
import com.bumptech.glide.Glide
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kotlinx.android.synthetic.main.item_child_service_provider.view.*

class ItemTrending(val list: Trending, val context: Context) : Item() {

    override fun bind(viewHolder: ViewHolder, position: Int) {

        viewHolder.containerView.childCategoryName.text = list.trending_name

        val image_url = list.trending_image
        // Glide loads the image asynchronously, tied to the lifecycle of the context passed to the
        // constructor.
        Glide.with(context)
                .load(image_url)
                .into(viewHolder.containerView.bg_child_category)


    }

    override fun getLayout() = R.layout.item_child_service_provider
}
