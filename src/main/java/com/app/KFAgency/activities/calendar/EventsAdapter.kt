/*
 * Shows ListEvents rows with the day number, the month name and the title, and passes a tapped
 * row's event to the EventsAdapterListener. Rows come from mValues, which the add and clear
 * methods replace before calling notifyDataSetChanged so the RecyclerView rebinds.
 * setAdapterListener must run before the first tap, since the lateinit listener is read inside the
 * click handler.
 */
package com.app.KFAgency.activities.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.ListEvents

import java.text.DateFormatSymbols

import kotterknife.bindView

class EventsAdapter() : RecyclerView.Adapter<EventsAdapter.ViewHolder>() {
    lateinit var eventsAdapterListener: EventsAdapterListener
    /**
     * The adapter keeps its own list: callers' lists are copied in with addAll, so later changes
     * to those lists do not reach the rows.
     */
    private val mValues: ArrayList<ListEvents> = ArrayList()
    var mContext: Context? = null
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_layout_event, viewGroup, false)
        mContext = viewGroup.context
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.bindItems(item)

        holder.ll_event_details.setOnClickListener(View.OnClickListener {
                eventsAdapterListener.onItemClick(mValues[position])
        })
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_event_details: LinearLayout by bindView(R.id.ll_event_details)

        fun bindItems(listEvents: ListEvents) {
            val tv_day = itemView.findViewById(R.id.tv_day) as TextView
            val tv_month = itemView.findViewById(R.id.tv_month) as TextView
            val tv_event = itemView.findViewById(R.id.tv_event) as TextView

            println("liste type ${listEvents.type}")
            if(listEvents.type == 0)
            {
                // Type 0 titles drop the trailing " \n" that a day tap appends; the words stay.
                tv_event.text = listEvents.title.trimEnd()
            }
            else
            {
                tv_event.text = listEvents.title

            }
            tv_day.text = "${listEvents.day}"
            // month is 1-based: 3 selects index 2, which is March in an English default locale,
            // while 0 would be out of range.
            tv_month.text = DateFormatSymbols().months[listEvents.month - 1]
        }
    }

    fun addItemsList(listEvents: ArrayList<ListEvents>)
    {
        clearItems()
        mValues.addAll(listEvents)
        notifyDataSetChanged()
    }
    fun addItemsList1(listEvents: ArrayList<ListEvents>)
    {
        clearItems()
        println("liss ${listEvents.size}")
        mValues.addAll(listEvents)
        notifyDataSetChanged()
    }
    fun addItems(listEvents: ListEvents)
    {
        println("lisss ${mValues.size}")
        // Clears without notifying first, so only the single new event remains when
        // notifyDataSetChanged runs.
        mValues.clear()
        // This changes the passed object itself, so a title "Meeting" becomes "Meeting\n" for the
        // caller too, while a type 0 row still shows "Meeting" because bindItems trims it.
        listEvents.title = "${listEvents.title}\n"
        mValues.add(listEvents)
        notifyDataSetChanged()
    }



    fun clearItems() {
        mValues.clear()
        notifyDataSetChanged()
    }

    fun setAdapterListener(eventsAdapterListener: EventsAdapterListener) {
        this.eventsAdapterListener = eventsAdapterListener
    }


    interface EventsAdapterListener {
        fun onItemClick(events: ListEvents)
    }
}
