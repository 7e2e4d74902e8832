/*
 * Shows a list of document entries grouped under folder headings, each with a radio button and a
 * tappable name and card. The adapter reads and writes the shared result list: the radio button
 * flips each entry's selectd_button flag in place, so any holder of the same list sees the choice.
 * Taps on the name or card go to a PropertyTypeDetailsInterface, which must be set through
 * setItemClickListener before any tap.
 */
package com.app.KFAgency.activities.PropertyTypeDetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.SetTransactionDocumentsDetails

class PropertyTypeDetailsAdapter(
    val result: ArrayList<SetTransactionDocumentsDetails>,
    val context: Context
): RecyclerView.Adapter<PropertyTypeDetailsViewHolder>() {
    /**
     * Set only by setItemClickListener. The property is lateinit, so a tap on the name or card
     * before that call throws.
     */
    private lateinit var propertyTypeDetailsInterface: PropertyTypeDetailsInterface
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyTypeDetailsViewHolder {
        return PropertyTypeDetailsViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_property_type,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: PropertyTypeDetailsViewHolder, position: Int) {
        // The folder header is shown only on the first item of each folder group
        if (position==0){
            holder.tv_header.text = result.get(position).folder_name
            holder.tv_header.visibility = View.VISIBLE
            holder.vw_1.visibility = View.VISIBLE
        }
        else{
            // Each row's folder name is compared as a string with the previous row's, so rows must
            // arrive sorted by folder. For folders A, A, B the header and divider show on rows 0
            // and 2 only.
            if (result.get(position).folder_name.toString() == this.result.get(position - 1).folder_name.toString()){
                holder.tv_header.visibility = View.GONE
                holder.vw_1.visibility = View.GONE
            }else{
                holder.tv_header.text = result.get(position).folder_name
                holder.tv_header.visibility = View.VISIBLE
                holder.vw_1.visibility = View.VISIBLE
            }
        }

        holder.tv_name.text = result.get(position).file_name
        // A null flag counts as unchecked here.
        holder.radioButton1.isChecked = result.get(position).selectd_button == true
        holder.radioButton1.setOnClickListener {
            if (result.get(position).selectd_button!!) {
                result.get(position).selectd_button = false
                holder.radioButton1.isChecked = false
            } else {
                result.get(position).selectd_button = true
                holder.radioButton1.isChecked = true
            }
        }

        holder.tv_name.setOnClickListener {
            // adapterPosition gives the row's place at tap time, not the one it had when it was
            // bound.
            propertyTypeDetailsInterface.clickitem(holder.adapterPosition)
        }
        holder.card_property_type.setOnClickListener {
            propertyTypeDetailsInterface.clickitem(holder.adapterPosition)
        }

    }

    override fun getItemCount(): Int {
        return result.size
    }

    fun setItemClickListener(propertyTypeDetailsInterface: PropertyTypeDetailsInterface) {
        this.propertyTypeDetailsInterface = propertyTypeDetailsInterface
    }

}
