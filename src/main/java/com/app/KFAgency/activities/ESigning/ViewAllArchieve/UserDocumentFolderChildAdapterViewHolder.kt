package com.app.KFAgency.activities.ESigning.ViewAllArchieve

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R

/**
 * One file row of an archived folder (item_recent_cases_extended): the file name.
 */
class UserDocumentFolderChildAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvTittle: TextView = view.findViewById(R.id.tvTittle)
}
