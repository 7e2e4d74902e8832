/*
 * Shows property categories as cards in a RecyclerView, loading each title and image, and reports
 * a tapped card to the listener given to setAdapterListener, which must be set before any tap or
 * the lateinit field throws. The selected card is drawn with no foreground and every other card
 * gets banner_foreground. After a tap, selection follows clicked_position, but a nonzero
 * savedPropertyTypeId overrides it by matching category ids. When
 * isPropertyTypeRecyclerViewDisabled is set, taps do nothing from the next bind on.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.STMProGetPropertyCategoriesCategory
import com.bumptech.glide.Glide

import kotterknife.bindView

class PropertyTypeAdapter(
    val propertyTypesList: ArrayList<STMProGetPropertyCategoriesCategory>,
    var savedPropertyTypeId: Int
) : RecyclerView.Adapter<PropertyTypeAdapter.ViewHolder>() {

    lateinit var propertyTypeAdapterListener: PropertyTypeAdapterListener
    /**
     * Captured from the parent in onCreateViewHolder; onBindViewHolder dereferences it with !!,
     * relying on a view holder having been created first.
     */
    var mContext: Context? = null
    var isPropertyTypeRecyclerViewDisabled = false
    /**
     * Starts at 0, so the first card shows as selected before any tap unless savedPropertyTypeId
     * is nonzero.
     */
    var clicked_position = 0
    fun setAdapterListener(propertyTypeAdapterListener: PropertyTypeAdapterListener) {
        this.propertyTypeAdapterListener = propertyTypeAdapterListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyTypeAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_stm_pro_property_type_item, parent, false)
        mContext = parent.context
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: PropertyTypeAdapter.ViewHolder, position: Int) {
        val dp = propertyTypesList[position]
        holder.bindItems(dp)
        if (isPropertyTypeRecyclerViewDisabled) {
            // Consume clicks without selecting anything
            holder.backGroundImage.setOnClickListener { }
        } else {
            holder.backGroundImage.setOnClickListener {
                propertyTypeAdapterListener.onPropertyTypeItemClick(
                    propertyTypesList[position],
                    position
                )
                clicked_position = position
                // A full rebind is needed so the previously selected card gets its foreground back
                // as well as the new one losing it.
                notifyDataSetChanged()
            }
        }
        if (clicked_position == position) {
            holder.backGroundImage.foreground = null
        } else {
            holder.backGroundImage.foreground =
                mContext!!.resources.getDrawable(R.drawable.banner_foreground)
        }
        // Checked after clicked_position, so it wins: with a saved id of 7, only the card whose id
        // is 7 stays clear, even after another card is tapped, since this class never changes the
        // saved id.
        if (savedPropertyTypeId != 0) {
            if (savedPropertyTypeId == propertyTypesList[position].id) {
                holder.backGroundImage.foreground = null
            } else {
                holder.backGroundImage.foreground =
                    mContext!!.resources.getDrawable(R.drawable.banner_foreground)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val backGroundImage: CardView by bindView(R.id.cvCard)
        fun bindItems(stmProGetPropertyCategoriesCategory: STMProGetPropertyCategoriesCategory) {
            val textViewTitle = itemView.findViewById<View>(R.id.tv_property_name) as TextView
            val imageViewBanner = itemView.findViewById<View>(R.id.iv_property_image) as ImageView
            textViewTitle.text = stmProGetPropertyCategoriesCategory.title
            // Title colour is forced to white on every bind, and the image is loaded by Glide from
            // the category's image URL.
            textViewTitle.setTextColor(Color.parseColor("#FFFFFF"))
            val imageUrl = stmProGetPropertyCategoriesCategory.image
            Glide.with(itemView.context).load(imageUrl)
                .into(imageViewBanner)
        }
    }

    override fun getItemCount(): Int {
        return propertyTypesList.size
    }

    interface PropertyTypeAdapterListener {
        fun onPropertyTypeItemClick(stmProGetPropertyCategoriesCategory: STMProGetPropertyCategoriesCategory, position: Int)
    }
}
