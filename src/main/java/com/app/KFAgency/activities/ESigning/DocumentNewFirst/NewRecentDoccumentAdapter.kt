/*
 * Shows the file_name of each UserDocument in a row. The list is fixed when the adapter is built,
 * and the listener is stored through setAdapterListener.
 */
package com.app.KFAgency.activities.ESigning.DocumentNewFirst

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.DoccumentNewFirst.AllFiles.UserDocument

class NewRecentDoccumentAdapter(
    val result: List<UserDocument>,
    val context: Context
) :
    RecyclerView.Adapter<NewRecentDoccumentAdapterViewHolder>() {
    /**
     * Set to this adapter on every onCreateViewHolder call.
     */
    var adapter: RecyclerView.Adapter<*>? = null
    lateinit var newRecentDoccumentAdapterListener: NewRecentDoccumentAdapterListener

    interface NewRecentDoccumentAdapterListener {
        fun onItemClick(position: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewRecentDoccumentAdapterViewHolder {
        adapter = this
        // Inflates with the constructor context rather than the parent's.
        val view = LayoutInflater.from(context).inflate(R.layout.item_recent_cases_extended, parent, false)
        return NewRecentDoccumentAdapterViewHolder(view)
    }

    fun setAdapterListener(newRecentDoccumentAdapterListener: NewRecentDoccumentAdapterListener) {
        this.newRecentDoccumentAdapterListener = newRecentDoccumentAdapterListener
    }

    override fun onBindViewHolder(holder: NewRecentDoccumentAdapterViewHolder, position: Int) {

        // A null file_name leaves the title text empty.
        holder.tvTittle?.text=result?.get(position)?.file_name
    }

    override fun getItemCount(): Int {
        return result.size
    }
}
