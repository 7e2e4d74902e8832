/*
 * Shows each TrendingData entry as a row with project name, district, commission and an image
 * loaded by Glide, and passes row taps to a listener. The caller builds the adapter with the list
 * and then calls setAdapterListener. That call must come before any row is tapped, because the
 * listener field is lateinit. A tap on ll_project looks up the TrendingData at the bound position
 * and hands it to onItemClick.
 */
package com.app.KFAgency.activities.Trendings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.TrendingData
import com.bumptech.glide.Glide

import kotterknife.bindView

class TrendingProjectAdapter(val trendingDataList: ArrayList<TrendingData>) : RecyclerView.Adapter<TrendingProjectAdapter.ViewHolder>() {
    /**
     * Reading this before setAdapterListener has run throws UninitializedPropertyAccessException,
     * so a tap on an adapter with no listener crashes.
     */
    lateinit var trendingProjectAdapterListener: TrendingProjectAdapterListener
    var mContext: Context? = null

    interface TrendingProjectAdapterListener {
        fun onItemClick(trendingData: TrendingData)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingProjectAdapter.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_trending_project, parent, false)
        mContext = parent.context;

        return ViewHolder(view)

    }

    fun setAdapterListener(trendingProjectAdapterListener: TrendingProjectAdapterListener) {
        this.trendingProjectAdapterListener = trendingProjectAdapterListener
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bindItems(trendingDataList[position])
        holder.ll_project.setOnClickListener {


            // Uses the position captured at bind time, so the list must be rebound after any
            // change to trendingDataList.
            trendingProjectAdapterListener.onItemClick(trendingDataList[position])
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looks up the four views with findViewById on every bind instead of caching them, so each
         * call rewrites all three texts and starts a new image load into the recycled row.
         */
        fun bindItems(trendingData: TrendingData) {

            val projectTitles = itemView.findViewById<TextView>(R.id.tv_projectName)
            val tv_area = itemView.findViewById<TextView>(R.id.tv_place)
            val tv_comm = itemView.findViewById<TextView>(R.id.tv_comm)
            val cdImage = itemView.findViewById<ImageView>(R.id.iv_project)


            projectTitles.setText(trendingData.project_name)
            tv_area.setText(trendingData.district)
            tv_comm.setText(trendingData.commission)

            val imgUrl: String? = trendingData.project_image
            Glide.with(itemView.context)
                .load(imgUrl)
                .into(cdImage)

        }

        /**
         * kotterknife looks this view up on first access and then reuses it for as long as the
         * holder lives.
         */
        val ll_project: LinearLayout by bindView(R.id.ll_project)


    }

    /**
     * There is one row per list entry, so an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return trendingDataList.size

    }
}
