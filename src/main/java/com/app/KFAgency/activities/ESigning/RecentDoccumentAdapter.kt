/*
 * Shows a flat list of FileX entries by file name and reports a tapped row's file id and name to
 * the listener. The listener is set through setAdapterListener and is lateinit, so it must be set
 * before the first tap. Rows are inflated with the context passed in, not the parent's.
 */
package com.app.KFAgency.activities.ESigning

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.ESigning.GetFolderFiles.FileX
import com.google.android.exoplayer2.util.Log

class RecentDoccumentAdapter (
    var result: List<FileX>,
    val context: Context
): RecyclerView.Adapter<RecentDoccumentAdapterViewHolder>(){
    lateinit var recentDoccumentAdapterListener: RecentDoccumentAdapterListener

    fun setAdapterListener(recentDoccumentAdapterListener: RecentDoccumentAdapterListener) {
        this.recentDoccumentAdapterListener = recentDoccumentAdapterListener
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecentDoccumentAdapterViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_recent_cases_extended, parent, false)
        return RecentDoccumentAdapterViewHolder(view)
    }

    override fun getItemCount(): Int {
       return result.size
    }

    override fun onBindViewHolder(holder: RecentDoccumentAdapterViewHolder, position: Int) {
        // Logs the whole list and the bound item on every bind.
        Log.d("onBind", "ther array is $result , and ${result[position]}")
        holder.tvTittle.text = result[position].file_name
        // The click reads result[position] at the position captured when the row was bound, so it
        // reports that item's id and file_name.
        holder.itemView.setOnClickListener {
            recentDoccumentAdapterListener.OnRecentItemClicked(
                result[position].id,
                result[position].file_name
            )

        }

    }

    interface RecentDoccumentAdapterListener {

        /**
         * Receives the id and file_name of the tapped FileX.
         */
        fun OnRecentItemClicked(id:Int,fileName:String)

    }

}
