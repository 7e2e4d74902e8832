/*
 * A RecyclerView adapter that shows a list of ListEvents, each row filled by ViewHolder.bindItems
 * with a day number, title, notes and an optional time. onBindViewHolder also picks each row's
 * background drawable and divider by position, so single, first, middle and last rows look
 * different. Row taps are forwarded to the listener passed to setAdapterListener, which must be
 * set before any row can be tapped.
 */
package com.app.KFAgency.activities.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.ListEvents

import kotterknife.bindView

import java.text.SimpleDateFormat
import java.util.Date

class EventDetailsAdapter(
    val listEvents: ArrayList<ListEvents>
) :
    RecyclerView.Adapter<EventDetailsAdapter.ViewHolder>() {
    var mContext: Context? = null
    /**
     * Tapping a row before setAdapterListener has been called throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventDetailsAdapterListener: EventDetailsAdapterListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_event_details, parent, false)
        this.mContext = parent.context
        return ViewHolder(view)
    }

    fun setAdapterListener(eventDetailsAdapterListener: EventDetailsAdapterListener) {
        this.eventDetailsAdapterListener = eventDetailsAdapterListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(listEvents[position])
        println("position of event $position")
        // The last-row check comes before the others. With 3 events, position 0 gets
        // top_progressbar with a divider, 1 gets normal_progress with a divider, and 2 gets
        // bottom_progressbar with no divider. With 2 events, position 1 counts as the last row,
        // not a middle one. A single event gets progress_event_color and no divider.
        if (listEvents.size > 0) {
            if (listEvents.size == 1) {
                holder.view_div.visibility = View.GONE
                holder.ll_event.setBackgroundResource(R.drawable.progress_event_color)
            } else {
                if (position == listEvents.size - 1) {
                    holder.view_div.visibility = View.GONE
                    holder.ll_event.setBackgroundResource(R.drawable.bottom_progressbar)
                } else if (position > 0) {
                    holder.view_div.visibility = View.VISIBLE
                    holder.ll_event.setBackgroundResource(R.drawable.normal_progress)
                } else if (position == 0) {
                    holder.view_div.visibility = View.VISIBLE
                    holder.ll_event.setBackgroundResource(R.drawable.top_progressbar)
                }
            }
        }

        // A new listener is set on every bind and captures that bind's position, so a recycled
        // view reports the event it currently shows.
        holder.ll_event_details.setOnClickListener {
            eventDetailsAdapterListener.onItemClick(listEvents[position])
        }

    }

    override fun getItemCount(): Int {
        return listEvents.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_time: TextView by bindView(R.id.tv_time)

        val tv_day: TextView by bindView(R.id.tv_day)
        val tv_title: TextView by bindView(R.id.tv_title)
        val tv_description: TextView by bindView(R.id.tv_description)

        val view_div: View by bindView(R.id.view_div)
        val ll_event: View by bindView(R.id.ll_event)
        val ll_event_details: View by bindView(R.id.ll_event_details)

        fun bindItems(listEvents: ListEvents) {

            // A modify value of 0 hides the time. Any other value shows the event's time text.
            if (listEvents.modify == 0) {
                tv_time.visibility = View.GONE
            } else {
                tv_time.visibility = View.VISIBLE
                tv_time.text = listEvents.time
            }

            tv_title.text = listEvents.title
            try {
                // Null notes are written as an empty string, so a recycled row does not keep the
                // previous event's description.
                if (listEvents.notes != null) {
                    tv_description.text = listEvents.notes
                } else {
                    tv_description.text = ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val outFormat = SimpleDateFormat("dd")
            // Date.parse returns epoch milliseconds as a Long, which SimpleDateFormat.format
            // accepts as a Number. With the "dd" pattern, a date on the 5th of the month is shown
            // as "05".
            val date2 = Date.parse(listEvents.date)
            val ouputDate = outFormat.format(date2)
            tv_day.text = ouputDate

        }

    }

    /**
     * CalendarDetailsActivity implements this to open the update screen for the tapped event.
     */
    interface EventDetailsAdapterListener {
        fun onItemClick(events: ListEvents)
    }
}
