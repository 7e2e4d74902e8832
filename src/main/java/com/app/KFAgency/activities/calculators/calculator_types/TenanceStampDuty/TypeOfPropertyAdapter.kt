/*
 * Lists property types as tappable rows in the item_district layout and reports the tapped type
 * and its position to a listener. setAdapterListener must be called before any row is tapped,
 * because the listener is lateinit.
 */
package com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R

import java.util.ArrayList

class TypeOfPropertyAdapter(
    val typeOfPropertyList: ArrayList<String>,
    var flag: Boolean = true
) : RecyclerView.Adapter<TypeOfPropertyAdapter.ViewHolder>() {

    var mContext: Context? = null
    /**
     * Reading this before setAdapterListener runs throws UninitializedPropertyAccessException.
     */
    lateinit var typeOfPropertyAdapterListener: TypeOfPropertyAdapterListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_district, parent, false)
        mContext = parent.context
        return ViewHolder(view)
    }

    fun setAdapterListener(typeOfPropertyAdapterListener: TypeOfPropertyAdapterListener) {
        this.typeOfPropertyAdapterListener = typeOfPropertyAdapterListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_district).text = typeOfPropertyList.get(position)
        // The lambda captures the position from this bind, so the row reports the index it was
        // last bound with.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_district).setOnClickListener {
            typeOfPropertyAdapterListener.onItemClick(
                typeOfPropertyList.get(position),
                position
            )
        }
    }

    override fun getItemCount(): Int {
        return typeOfPropertyList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }


    /**
     * Callback that receives the selected property type text and its index in typeOfPropertyList.
     */
    interface TypeOfPropertyAdapterListener {
        fun onItemClick(typeOfProperty: String, position: Int)
    }

}
