/*
 * Lists property categories in a RecyclerView, showing each one's title and an image that Glide
 * loads from its URL. A selected category's background is drawn at full opacity and the others are
 * dimmed to half. A tap on a row goes to the listener given through setAdapterListener, with the
 * category, its position and true.
 */
package com.app.KFAgency.activities.ICB

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.Category
import com.bumptech.glide.Glide

import kotterknife.bindView

class PropertyCategoryAdapter(val categoryList: ArrayList<Category>) : RecyclerView.Adapter<PropertyCategoryAdapter.ViewHolder>() {

    /**
     * Set only through setAdapterListener; it must be set before the first row is tapped, or
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var propertyCategoryAdapterListener: PropertyCategoryAdapterListener
    /**
     * Stays null until the first view holder is created, then holds the context of the parent
     * RecyclerView.
     */
    var mContext: Context?=null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)

        mContext = parent.context
        return ViewHolder(v)
    }

    fun setAdapterListener(propertyCategoryAdapterListener:PropertyCategoryAdapterListener){
        this.propertyCategoryAdapterListener = propertyCategoryAdapterListener
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(categoryList[position])

        // The isSelected flag picks the background alpha: 1.0 when selected, 0.5 otherwise.
        if (categoryList[position].isSelected){
            holder.itemView.findViewById<ImageView>(R.id.bg_child_category).alpha = 1.0f
        }
        else{
            holder.itemView.findViewById<ImageView>(R.id.bg_child_category).alpha = 0.5f
        }

        // The lambda captures the position it was bound with, so the listener gets the category at
        // that index.
        holder.rl_trending.setOnClickListener {
            propertyCategoryAdapterListener.onItemClick(
                categoryList[position],position,true
            )
        }
    }
    override fun getItemCount(): Int {
        return categoryList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val rl_trending: RelativeLayout by bindView(R.id.rl_trending)
        /**
         * Looks up the title and image views on each bind, shows the title, and lets Glide load
         * the image URL into the image view.
         */
        fun bindItems(category: Category) {
            val tv_title = itemView.findViewById(R.id.tv_title) as TextView
            val iv_category = itemView.findViewById(R.id.iv_category) as ImageView
            tv_title.text = category.title
            val url = category.image
            Glide.with(itemView.context).load(url).into(iv_category)
        }


    }

    interface PropertyCategoryAdapterListener{
        fun onItemClick(category:Category ,position:Int,isClicked:Boolean)
    }

}
