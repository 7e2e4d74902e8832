/*
 * Shows internal FAQ categories as RecyclerView rows, each with its category name and a
 * Glide-loaded image. Taps go to a FAQInternalInterface that is set through setItemClickListener.
 */
package com.app.KFAgency.activities.FAQ

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.InternalCategoriesResultobject
import com.bumptech.glide.Glide

class FAQAdapterInternal (val result: ArrayList<InternalCategoriesResultobject>, val context: Context): RecyclerView.Adapter<FAQAdapterViewHolder>() {
    private  var faqInternalInterface: FAQInternalInterface?= null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FAQAdapterViewHolder {
        return FAQAdapterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_child_faq_main, parent, false))
    }

    /**
     * Glide loads the image into the row's view, replacing whatever a recycled holder showed
     * before.
     */
    override fun onBindViewHolder(holder: FAQAdapterViewHolder, position: Int) {
        holder.childCategoryName.text = result[position].faq_category_name
        Glide.with(context).load(result[position].faq_category_image).into(holder.bg_child_category)
        holder.itemView.setOnClickListener{

       // The listener is dereferenced with !!, so it must be registered before the first tap. The
       // reported index is the holder's position at the moment of the tap.
       faqInternalInterface!!.clickitem(holder.adapterPosition) }

    }




    override fun getItemCount(): Int {
        return result.size
    }

    fun setItemClickListener(faqInternalInterface: FAQInternalInterface) {
        this.faqInternalInterface = faqInternalInterface
    }
}
