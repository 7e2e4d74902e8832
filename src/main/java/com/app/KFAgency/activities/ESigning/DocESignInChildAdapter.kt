/*
 * Shows a list of FileX entries as rows of item_recent_cases_extended, each titled with the file's
 * file_name. Row taps go through one listener stored in the companion object. That listener is
 * shared by every instance and must be set with setAdapterListener before the first tap.
 */
package com.app.KFAgency.activities.ESigning

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.ESigning.GetFolderFiles.FileX

class DocESignInChildAdapter(
    val result: List<FileX>,
    val context: Context,
    val rvFilterChild: RecyclerView
) :
    RecyclerView.Adapter<DocESignInChildAdapterViewHolder>() {

    var adapter: RecyclerView.Adapter<*>? = null

    companion object {
        /**
         * Reading this before setAdapterListener throws UninitializedPropertyAccessException, and
         * a later call replaces the listener for all instances.
         */
        lateinit var docESignInChildAdapterListener: DocESignInChildAdapterListener

        fun setAdapterListener(docESignInChildAdapterListener: DocESignInChildAdapterListener) {
            Companion.docESignInChildAdapterListener = docESignInChildAdapterListener
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DocESignInChildAdapterViewHolder {
        adapter = this
        return DocESignInChildAdapterViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_recent_cases_extended, parent, false)
        )
    }

    interface DocESignInChildAdapterListener {
        fun onItemClick(position: Int, fileName: String)
    }

    override fun onBindViewHolder(holder: DocESignInChildAdapterViewHolder, position: Int) {
        holder.tvTittle.text = result[position].file_name

        holder.itemView.setOnClickListener {
            // Sends the file's id in the position argument, together with its name.
            docESignInChildAdapterListener.onItemClick(result[position].id, result[position].file_name)
        }
    }

    override fun getItemCount(): Int {
        return result.size
    }

}
