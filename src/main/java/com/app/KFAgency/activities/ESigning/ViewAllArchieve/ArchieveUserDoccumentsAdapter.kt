/*
 * Shows each UserDocument as one row of the item_recent_cases_extended layout, labelled with its
 * file_name, and forwards row taps to a listener. The listener is a lateinit field, so
 * setAdapterListener must be called before the first tap, or the click handler throws
 * UninitializedPropertyAccessException.
 */
package com.app.KFAgency.activities.ESigning.ViewAllArchieve

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.ESigning.ArchieveFileFolders.UserDocument

class ArchieveUserDoccumentsAdapter(
    val result: List<UserDocument>,
    val context: Context
) :
    RecyclerView.Adapter<ArchieveUserDoccumentsAdapterViewHolder>() {

    var adapter: RecyclerView.Adapter<*>? = null

    interface ArchieveUserDoccumentsAdapterListener {
        fun onItemClick(position: Int, fileName: String)
    }

    lateinit var archieveUserDoccumentsAdapterListener: ArchieveUserDoccumentsAdapterListener


    @SuppressLint("CutPasteId")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ArchieveUserDoccumentsAdapterViewHolder {

        // Reassigned to this on every view holder creation, so it stays null until the list first
        // lays out a row.
        adapter = this

        val v = LayoutInflater.from(context)
            .inflate(R.layout.item_recent_cases_extended, parent, false)
        return ArchieveUserDoccumentsAdapterViewHolder(v)
    }

    fun setAdapterListener(archieveUserDoccumentsAdapterListener: ArchieveUserDoccumentsAdapterListener) {
        this.archieveUserDoccumentsAdapterListener = archieveUserDoccumentsAdapterListener
    }

    override fun getItemCount(): Int {

        return result.size
    }

    override fun onBindViewHolder(
        holder: ArchieveUserDoccumentsAdapterViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {


        holder.tvTittle.text = result[position].file_name

        holder.itemView.setOnClickListener {
            // Sends the document's id, not the row index, in the argument named position, together
            // with its file_name.
            archieveUserDoccumentsAdapterListener.onItemClick(result[position].id,result[position].file_name)
        }
    }

}
