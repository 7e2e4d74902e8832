/*
 * Shows each CompletionType as a toggleable tile, filled when isChecked is true and outlined when
 * it is false. A tap flips isChecked on the item in the list itself and redraws every row with
 * notifyDataSetChanged. It then calls onItemCheck or onItemUncheck on CompleteTypesAdapterListener
 * to say which way the item changed. Toggling one item never clears the others, so several can be
 * checked at once. setAdapterListener must run before the first tap, and mContext comes from
 * onCreateViewHolder.
 */
package com.app.KFAgency.activities.Projects

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.CompletionType
import kotterknife.bindView

class CompleteTypesAdapter(val completeTypeList: ArrayList<CompletionType>)
    : RecyclerView.Adapter<CompleteTypesAdapter.ViewHolder>() {
    /**
     * This is lateinit, so a tap before setAdapterListener throws
     * UninitializedPropertyAccessException.
     */
    lateinit var completeTypesAdapterListener: CompleteTypesAdapterListener
    var mContext: Context? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_completion_type, parent, false)
        // Set whenever a holder is created, so binding can dereference it with !!.
        mContext = parent.context
        return ViewHolder(v)
    }

    interface CompleteTypesAdapterListener {
        fun onItemCheck(completionType: CompletionType, position: Int)
        fun onItemUncheck(completionType: CompletionType, position: Int)
    }

    fun setAdapterListener(completeTypesAdapterListener: CompleteTypesAdapterListener) {
        this.completeTypesAdapterListener = completeTypesAdapterListener
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        System.out.print("toppp" + completeTypeList[position].id)
        holder.bindItems(completeTypeList[position])
        // The same flag that the click handler flips chooses the style here, so the rebind
        // triggered by notifyDataSetChanged shows the new state.
        if (completeTypeList[position].isChecked) {
            holder.ll_tenure.setBackgroundResource(R.drawable.btn_background)
            holder.tv_tenure.setTextColor(mContext!!.resources.getColor(R.color.white))
        } else {
            holder.ll_tenure.setBackgroundResource(R.drawable.btn_border_background)
            holder.tv_tenure.setTextColor(mContext!!.resources.getColor(R.color.defaultTextColor))
        }

        // Toggles the item's checked state and reports the change to the listener
        holder.ll_tenure.setOnClickListener {
            // The flag is written and the list refreshed before the callback runs, so the listener
            // already sees the new value. For example, a checked item at position 2 becomes
            // unchecked, all rows rebind, and then onItemUncheck(item, 2) fires.
            if (completeTypeList[position].isChecked) {
                completeTypeList[position].isChecked = false
                notifyDataSetChanged()
                completeTypesAdapterListener.onItemUncheck(completeTypeList[position], position)
            } else {
                completeTypeList[position].isChecked = true
                notifyDataSetChanged()
                completeTypesAdapterListener.onItemCheck(completeTypeList[position], position)
            }
        }
    }

    override fun getItemCount(): Int {
        return completeTypeList.size
    }



    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_tenure: LinearLayout by bindView(R.id.ll_tenure)
        val tv_tenure: TextView by bindView(R.id.tv_tenure)

        fun bindItems(completionType: CompletionType) {
            tv_tenure.text = completionType.title
        }
    }

}
