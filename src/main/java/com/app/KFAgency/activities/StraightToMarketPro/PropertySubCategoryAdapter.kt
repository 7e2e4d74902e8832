/*
 * Lists property sub-category titles in item_district rows and reports a tapped row's sub-category
 * and position to a listener. It keeps no selection state: each bind only sets the title text and
 * a click listener. The listener is lateinit and is supplied through setAdapterListener.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.STMProGetPropertySubCategoriesSubCategory

import java.util.ArrayList

import kotterknife.bindView

class PropertySubCategoryAdapter(
    val propertySubCategoriesList: ArrayList<STMProGetPropertySubCategoriesSubCategory>

) : RecyclerView.Adapter<PropertySubCategoryAdapter.ViewHolder>() {

    var mContext: Context? = null

    lateinit var propertySubCategoryAdapterListener: PropertySubCategoryAdapterListener


    interface PropertySubCategoryAdapterListener {
        fun onItemClick(
            stmProGetPropertySubCategoriesSubCategory: STMProGetPropertySubCategoriesSubCategory,
            position: Int
        )
    }

    fun setAdapterListener(propertySubCategoryAdapterListener: PropertySubCategoryAdapterListener) {
        this.propertySubCategoryAdapterListener = propertySubCategoryAdapterListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_district, parent, false)
        mContext = parent.context
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reassigned on every bind, so a recycled row reports its current position; a tap before
        // setAdapterListener throws UninitializedPropertyAccessException.
        holder.rl_district.setOnClickListener {
            propertySubCategoryAdapterListener.onItemClick(
                propertySubCategoriesList[position],
                position
            )

        }

        holder.tv_district.setText(
            propertySubCategoriesList[position].title
        )
    }

    override fun getItemCount(): Int {
        return propertySubCategoriesList.size
    }

    /**
     * kotterknife's bindView looks up each view lazily on its first access and reuses it
     * afterwards.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_district: TextView by bindView((R.id.tv_district))
        val rl_district: RelativeLayout by bindView((R.id.rl_district))


    }
}
