/*
 * Shows one calculator as a Groupie item inflated from item_child_service_provider, with its title
 * and an image loaded by Glide. Tapping the row calls ClickInterface.providerItemClick with the
 * row position and the calculator's id, title and status.
 */
package com.app.KFAgency.activities.calculators

import android.content.Context
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.app.KFAgency.R
import com.app.KFAgency.activities.ServiceProvider.ClickInterface
import com.app.KFAgency.models.CalculatorX
import com.bumptech.glide.Glide
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

class CalculatorItemChildCategory(
    val list : CalculatorX,
    val context: Context,
    val clickInterface: ClickInterface
    ) :

    Item() {
    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.containerView.findViewById<TextView>(R.id.childCategoryName).text = list.title
        Log.d(
            "ItemChildCategory",
            "category Name " + list.title + " Category ID " + list.id
        )
        //Load Image Using Glide Library
        val image = list.image
        Glide.with(context).load(image)
            .into(viewHolder.containerView.findViewById<ImageView>(R.id.bg_child_category))
        // The listener is replaced on every bind, so a recycled view reports the calculator and
        // position from its latest bind.
        viewHolder.containerView.setOnClickListener {
            clickInterface.providerItemClick(
                position,
                list.id,
                list.title,
                list.status
            )
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_child_service_provider
    }

}
