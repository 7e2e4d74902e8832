/*
 * Shows districts as tappable rows, each with a name-and-description label and a check mark, and
 * toggles a district's isChecked when its row is tapped. The checked state is stored on the
 * District objects inside districtList, so the selection lives in the caller's list, not in the
 * adapter. Each toggle redraws the whole list and then tells the listener. flag turns tapping on
 * or off for every row, and changeFlag changes it.
 */
package com.app.KFAgency.activities.Projects

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.District

import kotterknife.bindView

class DistrictsAdapter(val districtList: ArrayList<District>,
                       val newDistrictlist: ArrayList<District>,
                       var flag: Boolean = true) : RecyclerView.Adapter<DistrictsAdapter.ViewHolder>() {

    var mContext: Context? = null
    /**
     * Must be set through setAdapterListener before any row is tapped, because reading an unset
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var districtAdapterListener: DistrictAdapterListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val contentView = LayoutInflater.from(parent.context).inflate(R.layout.item_district, parent, false)
        mContext = parent.context
        return ViewHolder(contentView)
    }

    fun setAdapterListener(districtAdapterListener: DistrictAdapterListener) {
        this.districtAdapterListener = districtAdapterListener
    }

    fun changeFlag(flag: Boolean) {
        this.flag = flag
        notifyDataSetChanged()

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(districtList[position])
        // Both branches are needed because holders are recycled: without the GONE branch, a row
        // last shown as checked would keep its check mark.
        if (districtList.get(position).isChecked) {
            holder.iv_check.visibility = View.VISIBLE
        } else {
            holder.iv_check.visibility = View.GONE
        }
        // A disabled row does not deliver clicks, so while flag is false taps leave every
        // district's isChecked unchanged.
        if (!flag) {
            holder.rl_district.isEnabled = false
        } else {
            holder.rl_district.isEnabled = true
        }

        holder.rl_district.setOnClickListener {
            // Example: tapping an unchecked district sets isChecked to true and redraws the list
            // so the check mark appears. Only then does onItemCheck run, so the listener already
            // sees the new value.
            if (districtList.get(position).isChecked) {
                districtList[position].isChecked = false
                notifyDataSetChanged()
                districtAdapterListener.onItemUncheck(districtList[position], position)
            } else {
                districtList[position].isChecked = true
                notifyDataSetChanged()

                districtAdapterListener.onItemCheck(districtList[position], position)
            }


        }

    }

    override fun getItemCount(): Int {
        return districtList.size
    }

    class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val rl_district by bindView<RelativeLayout>(R.id.rl_district)
        val iv_check by bindView<ImageView>(R.id.iv_check)

        fun bindItems(district: District) {
            (itemView.findViewById<View>(R.id.tv_district) as TextView).text = district.district_name + " " + district.district_description

        }

    }

    public interface DistrictAdapterListener {
        fun onItemCheck(district: District, position: Int)
        fun onItemUncheck(district: District, position: Int)
    }
}
