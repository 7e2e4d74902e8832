/*
 * Shows each File of one folder as a row of the item_recent_cases_extended layout and reports taps
 * with the file's id and file_name. The listener lives in the companion object, so a single
 * listener serves every instance, including each nested list that UserDocumentFolderAdapter
 * creates per folder. UserDocumentFolderChildAdapter.setAdapterListener must therefore be called
 * before any file is tapped, and a later call replaces the listener for all lists.
 */
package com.app.KFAgency.activities.ESigning.ViewAllArchieve

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.ESigning.ArchieveFileFolders.File

class UserDocumentFolderChildAdapter(
    val result: List<File>,
    val context: Context
) :
    RecyclerView.Adapter<UserDocumentFolderChildAdapterViewHolder>() {

    var adapter: RecyclerView.Adapter<*>? = null

    interface UserDocumentFolderChildAdapterListener {
        fun onItemClick(position: Int, fileName: String)
    }

    companion object {
        /**
         * Shared by all instances; reading it before assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var userDocumentFolderChildAdapterListener: UserDocumentFolderChildAdapterListener
        fun setAdapterListener(userDocumentFolderChildAdapterListener: UserDocumentFolderChildAdapterListener) {
            this.userDocumentFolderChildAdapterListener = userDocumentFolderChildAdapterListener
        }
    }



    @SuppressLint("CutPasteId")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UserDocumentFolderChildAdapterViewHolder {

        adapter = this

        val v = LayoutInflater.from(context)
            .inflate(R.layout.item_recent_cases_extended, parent, false)
        return UserDocumentFolderChildAdapterViewHolder(v)
    }



    override fun getItemCount(): Int {

        return result.size
    }

    override fun onBindViewHolder(
        holder: UserDocumentFolderChildAdapterViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {

        holder.tvTittle.text = result[position].file_name

        holder.itemView.setOnClickListener {
            // Like the archive adapter, the id goes into the argument named position.
            userDocumentFolderChildAdapterListener.onItemClick(result[position].id,result[position].file_name)
        }
    }

}
