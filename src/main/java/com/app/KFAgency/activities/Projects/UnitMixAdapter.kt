/*
 * Lists ProjectDetailsUnit entries read-only, one row per entry, with text views for type, unit
 * count and size. There is no click handling, and the list given at construction is the only data
 * source.
 */
package com.app.KFAgency.activities.Projects

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.ProjectDetailsUnit

import kotterknife.bindView

class UnitMixAdapter(val projectDetailsUnit: List<ProjectDetailsUnit>) :
    RecyclerView.Adapter<UnitMixAdapter.ViewHolder>() {
    var mContext: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_unit_mix, parent, false)
        mContext = parent.context
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        print("toppp" + projectDetailsUnit[position])
        holder.bindItems(projectDetailsUnit[position])

    }


    override fun getItemCount(): Int {
        return projectDetailsUnit.size
    }

    /**
     * The bindView delegates look up each view by id the first time it is accessed in bindItems,
     * not when the holder is constructed.
     */
    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val tv_type: TextView by bindView(R.id.tv_type)
        val tv_unit: TextView by bindView(R.id.tv_unit)
        val tv_size: TextView by bindView(R.id.tv_size)

        fun bindItems(
            projectDetailsUnit: ProjectDetailsUnit
        ) {
            tv_type.text = projectDetailsUnit.type
            // units is turned into text with toString before it is shown.
            tv_unit.text = projectDetailsUnit.units.toString()
            tv_size.text = projectDetailsUnit.size
        }
    }
}
