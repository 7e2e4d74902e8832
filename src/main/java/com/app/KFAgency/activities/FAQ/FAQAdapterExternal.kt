/*
 * Shows a list of external FAQ entries in RecyclerView rows, each with its name as text and its
 * image loaded by Glide. Row taps go to a listener that must first be registered through
 * setItemClickListener.
 */
package com.app.KFAgency.activities.FAQ

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.AllExternalFAQResultobject
import com.bumptech.glide.Glide

/**
 * Rows are read from result by index, so any change to the list must be followed by an adapter
 * notify call before the next bind.
 */
class FAQAdapterExternal (val result: ArrayList<AllExternalFAQResultobject>, val context: Context): RecyclerView.Adapter<FAQAdapterExternalViewHolder>() {
    private  var faqExternalInterface: FAQExternalInterface?= null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FAQAdapterExternalViewHolder {
        return FAQAdapterExternalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_child_faq_external, parent, false))
    }

    override fun onBindViewHolder(holder: FAQAdapterExternalViewHolder, position: Int) {
        holder.childCategoryName.text = result[position].faq_name
        Glide.with(context).load(result[position].faq_image).into(holder.bg_child_category)
        holder.itemView.setOnClickListener{

       // The listener is dereferenced with !!, so setItemClickListener must run before any row can
       // be tapped. adapterPosition is read at tap time, so the index sent is the row's current
       // place.
       faqExternalInterface!!.clickitemexternal(holder.adapterPosition) }

    }




    override fun getItemCount(): Int {
        return result.size
    }
    fun setItemClickListener(faqExternalInterface: FAQExternalInterface) {
        this.faqExternalInterface = faqExternalInterface
    }
}
