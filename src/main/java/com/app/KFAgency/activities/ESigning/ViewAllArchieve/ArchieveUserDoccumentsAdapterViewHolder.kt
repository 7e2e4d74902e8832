package com.app.KFAgency.activities.ESigning.ViewAllArchieve

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R

/**
 * One archived document row (item_recent_cases_extended): the file name.
 */
class ArchieveUserDoccumentsAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvTittle: TextView = view.findViewById(R.id.tvTittle)
}
