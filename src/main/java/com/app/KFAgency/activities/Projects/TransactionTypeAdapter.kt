/*
 * Shows TransactionType items as selectable chips. A checked item gets a filled background and
 * white text, and an unchecked one gets a bordered background and the default text color. The
 * adapter never changes isChecked itself. A tap only reports the item and its position to the
 * listener set through setAdapterListener, so the listener has to update the flags and refresh the
 * list before the look changes.
 */
package com.app.KFAgency.activities.Projects

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.TransactionType

import kotterknife.bindView

class TransactionTypeAdapter(val transactiontypeList: ArrayList<TransactionType>) :
    RecyclerView.Adapter<TransactionTypeAdapter.ViewHolder>() {
    var mContext: Context? = null

    /**
     * setAdapterListener must be called before the user taps any row, because a tap while this is
     * unset throws UninitializedPropertyAccessException.
     */
    lateinit var transactionTypeAdapterListener: TransactionTypeAdapterListener

interface TransactionTypeAdapterListener{
    fun onItemCheck(transactionType: TransactionType, position: Int)
}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_top_types, parent, false)
        // onBindViewHolder uses this context to resolve colors. It is assigned before any holder
        // from this adapter is bound, which is why the !! in onBindViewHolder holds.
        mContext = parent.context
        return ViewHolder(v)
    }
    fun setAdapterListener(transactionTypeAdapterListener: TransactionTypeAdapterListener){
        this.transactionTypeAdapterListener=transactionTypeAdapterListener
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        print("toppp" + transactiontypeList[position].id)
        holder.bindItems(transactiontypeList[position])

        // A recycled holder is styled on every bind, so both branches must set the background and
        // the text color, or a reused row would keep the last item's look.
        if (transactiontypeList[position].isChecked) {
            holder.ll_tenure.setBackgroundResource(R.drawable.btn_background)
            holder.tv_tenure.setTextColor(mContext!!.resources.getColor(R.color.white))
        } else {
            holder.ll_tenure.setBackgroundResource(R.drawable.btn_border_background)
            holder.tv_tenure.setTextColor(mContext!!.resources.getColor(R.color.defaultTextColor))
        }

        holder.ll_tenure.setOnClickListener {
            // The callback gets the position that this row had when it was bound.
            transactionTypeAdapterListener.onItemCheck(transactiontypeList[position],position)
        }
    }


    override fun getItemCount(): Int {
        return transactiontypeList.size
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val ll_tenure: LinearLayout by bindView(R.id.ll_tenure)
        val tv_tenure: TextView by bindView(R.id.tv_tenure)


        fun bindItems(
            transactionType: TransactionType
        ) {
            tv_tenure.text = transactionType.title


        }
    }
}
