package com.app.KFAgency.activities.ESigning

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R

/**
 * One recent document row (item_recent_cases_extended): the file name.
 */
class RecentDoccumentAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvTittle: TextView = view.findViewById(R.id.tvTittle)
}
