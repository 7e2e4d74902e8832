/*
 * Shows TopType entries as toggle buttons. Each button's checked state is stored in its model's
 * isChecked flag and drawn as a filled or a bordered background. onBindViewHolder paints the row
 * from that flag and sets a click handler that flips it, redraws every row through
 * notifyDataSetChanged, and then tells tenureAdapterListener which item and position changed. A
 * tap changes only its own item's flag, so several items can be checked at the same time.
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
import com.app.KFAgency.models.TopType

import java.util.ArrayList

import kotterknife.bindView

class TenureAdapter(val topList: ArrayList<TopType>) : RecyclerView.Adapter<TenureAdapter.ViewHolder>(){


    lateinit var tenureAdapterListener: TenureAdapterListener
    var mContext: Context? = null


    interface TenureAdapterListener {
        fun onItemCheck(topType: TopType, position: Int)
        fun onItemUncheck(topType: TopType, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TenureAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_top_types, parent, false)
        // onBindViewHolder dereferences this with !!, and a holder is always created before it is
        // bound, so it is set by then.
        mContext = parent.context

        return TenureAdapter.ViewHolder(v)
    }

    fun setAdapterListener(tenureAdapterListener: TenureAdapterListener) {
        this.tenureAdapterListener = tenureAdapterListener
    }

    override fun onBindViewHolder(holder: TenureAdapter.ViewHolder, position: Int) {
        print("toppp" + topList[position].id)
        holder.bindItems(topList[position])

        // Only a value of true counts as checked, and any other value draws the bordered style
        // with the default text colour.
        if (topList[position].isChecked == true) {
            holder.ll_tenure.setBackgroundResource(R.drawable.btn_background)
           holder.tv_tenure.setTextColor(mContext!!.resources.getColor(R.color.white))
        } else {
            holder.ll_tenure.setBackgroundResource(R.drawable.btn_border_background)
            holder.tv_tenure.setTextColor(mContext!!.resources.getColor(R.color.defaultTextColor))
        }

        // Toggles the item's checked state and reports the change
        holder.ll_tenure.setOnClickListener {

            // For example, tapping an unchecked row at position 2 sets its flag to true and
            // rebinds every row, so row 2 gets btn_background and white text. It then calls
            // onItemCheck with that item and 2, and the listener sees the flag already updated.
            if (topList[position].isChecked == true) {
                topList[position].isChecked = false
                notifyDataSetChanged()
                tenureAdapterListener.onItemUncheck(topList[position],position)
            } else {
                topList[position].isChecked = true
                notifyDataSetChanged()
                tenureAdapterListener.onItemCheck(topList[position], position)
            }
        }

    }

    override fun getItemCount(): Int {
        return topList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ll_tenure : LinearLayout by bindView(R.id.ll_tenure)
        val tv_tenure : TextView by bindView(R.id.tv_tenure)

        fun bindItems(topType: TopType) {
            tv_tenure.text = topType.title


        }

    }

}
