/*
 * Shows the TableBean drafts in draftList as RecyclerView rows and passes row taps and remove taps
 * to a Listener. Call setAdapterListener before any row can be tapped: listener is lateinit, so a
 * tap before it is set throws. onCreateViewHolder inflates each row. onBindViewHolder sets up both
 * click handlers and fills the row's one-line summary.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.util.database.table.TableBean

import java.util.ArrayList

import kotterknife.bindView

class DraftListAdapter(val draftList: ArrayList<TableBean>) :
    RecyclerView.Adapter<DraftListAdapter.ViewHolder>() {

    /**
     * Holds the context of the last parent seen by onCreateViewHolder and stays null until the
     * first row is created.
     */
    var mContext: Context? = null
    lateinit var listener: Listener

    fun setAdapterListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onDraftItemClick(draft: TableBean, position: Int)
        fun onDraftItemRemoveClick(draft: TableBean, position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_draft: TextView by bindView(R.id.tv_draft)

        val rl_item: RelativeLayout by bindView(R.id.rl_item)

        val rl_minus: RelativeLayout by bindView(R.id.rl_minus)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_dialog_stm_pro_item, parent, false)
        mContext = parent.context
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both handlers use the position given at bind time and read draftList when tapped.
        holder.rl_item.setOnClickListener {
            listener.onDraftItemClick(draftList.get(position), position)
        }
        holder.rl_minus.setOnClickListener {
            listener.onDraftItemRemoveClick(draftList.get(position), position)

        }
        // Example: a sale/rent value "rent", location "X", 2 bedrooms and asking price 900 give
        // "RENT- X 2bed. 900".
        holder.tv_draft.text=draftList.get(position).unitDetailsSaleRentRmRent.toUpperCase()+"- "+
                draftList.get(position).locationName+" "+
                draftList.get(position).udNumberOfBedrooms +"bed. "+
                draftList.get(position).udAskingPrice

    }

    override fun getItemCount(): Int {
        return draftList.size
    }

}
