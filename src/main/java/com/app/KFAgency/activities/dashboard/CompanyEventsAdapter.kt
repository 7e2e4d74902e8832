/*
 * Shows a fixed list of ModifiedEvents as cards, each with a short date, the title and either a
 * loaded image or a plain color. A tap reports the event and its position to the
 * CompanyEventsAdapterListener. The list is taken at construction and never changes here, so
 * getItemCount is always its size. setAdapterListener must be called before any tap, as the
 * listener is lateinit.
 */
package com.app.KFAgency.activities.dashboard

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.ModifiedEvents
import com.bumptech.glide.Glide

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

import kotterknife.bindView

class CompanyEventsAdapter(val companyEventsResponse: List<com.app.KFAgency.models.ModifiedEvents>) : RecyclerView.Adapter<CompanyEventsAdapter.ViewHolder>() {
    var mContext: Context? = null
    lateinit var companyEventsAdapterListener:CompanyEventsAdapterListener

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_dashboard_event, viewGroup, false)
        mContext = viewGroup.context
        return ViewHolder(v)
    }

    fun setAdapterListener(companyEventsAdapterListener: CompanyEventsAdapterListener) {
        this.companyEventsAdapterListener = companyEventsAdapterListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(companyEventsResponse[position])

        holder.itemView.findViewById<LinearLayout>(R.id.ll_event).setOnClickListener {
            companyEventsAdapterListener.onItemClick(companyEventsResponse[position], position)
        }

    }

    override fun getItemCount(): Int {
        return companyEventsResponse.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_date: TextView by bindView(R.id.tv_date)
        val tv_event: TextView by bindView(R.id.tv_event)
        val cv_event: CardView by bindView(R.id.cv_event)
        val iv_pkg_img: ImageView by bindView(R.id.iv_pkg_img)

        fun bindItems(companyEventsResponse:ModifiedEvents) {
            // start_date must be non-null. Commas are removed, so "05 March, 2023" becomes "05
            // March 2023", which then parses with dd MMMM yyyy and formats as "05 Mar".
            val dateString = if (companyEventsResponse.start_date!!.contains(",")) companyEventsResponse.start_date!!.replace(",",
                "") else companyEventsResponse.start_date!!
            // Both formats use the default locale, so month names must be in that locale's
            // language; text that does not match makes parse throw ParseException.
            val formatterOld: DateFormat = SimpleDateFormat("dd MMMM yyyy")
            val formatterNew: DateFormat = SimpleDateFormat("dd MMM")
            println("date of event $dateString")
            val oldDate: Date = formatterOld.parse(dateString)
            val newDateString: String = formatterNew.format(oldDate)
            tv_event.text = companyEventsResponse.title
            tv_date.text = newDateString

            // Views are reused, so clearing the ImageView drops an image that a previous item may
            // have loaded into it. color must be a string Color.parseColor accepts, such as
            // "#FF0000", or it throws IllegalArgumentException.
            if (companyEventsResponse.event_image == "") {
                Glide.with(itemView.context).clear(iv_pkg_img)
                cv_event.setCardBackgroundColor(Color.parseColor(companyEventsResponse.color))
            } else {
                Glide.with(itemView.context)
                    .load(companyEventsResponse.event_image)
                    .into(iv_pkg_img)
            }
        }
    }

    interface CompanyEventsAdapterListener {
        fun onItemClick(modifiedEvents: com.app.KFAgency.models.ModifiedEvents, position: Int)
    }
}
