/*
 * Shows a list of Trending items as tiles, each with a name and an image, and passes a tapped
 * tile's item to a listener. onCreateViewHolder inflates a tile. ViewHolder.bindItems fills in the
 * name and starts a Glide load of the image. onBindViewHolder adds a click handler that passes the
 * Trending at that position to projectsAdapterListener, so setAdapterListener has to run before
 * any tap.
 */
package com.app.KFAgency.activities.Projects

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.Trending
import com.bumptech.glide.Glide

import java.util.ArrayList

import kotterknife.bindView

class ProjectsAdapter(val trendList: ArrayList<Trending>) : RecyclerView.Adapter<ProjectsAdapter.ViewHolder>() {


    /**
     * This is lateinit, so a tap before setAdapterListener throws
     * UninitializedPropertyAccessException.
     */
    lateinit var projectsAdapterListener: ProjectsAdapterListener
    /**
     * Each onCreateViewHolder sets this to the parent's context, so it is null until the first
     * holder is created.
     */
    var mContext: Context? = null


    interface ProjectsAdapterListener {
        fun onItemClick(trending: Trending)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectsAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_child_service_provider, parent, false)
        mContext = parent.context
        return ViewHolder(v)
    }

    fun setAdapterListener(projectsAdapterListener: ProjectsAdapterListener) {
        this.projectsAdapterListener = projectsAdapterListener
    }
    override fun onBindViewHolder(holder: ProjectsAdapter.ViewHolder, position: Int) {
        holder.bindItems(trendList[position])
        // Each bind replaces the click listener left over from the holder's previous row, so a
        // recycled tile reports the Trending it now shows.
        holder.rl_trending.setOnClickListener {
            projectsAdapterListener.onItemClick(trendList[position])
        }
    }

    override fun getItemCount(): Int {
        return trendList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rl_trending : RelativeLayout by bindView(R.id.rl_trending)

        fun bindItems(trending: Trending) {
            val trending_name = itemView.findViewById(R.id.childCategoryName) as TextView
            val trending_image = itemView.findViewById(R.id.bg_child_category) as ImageView

            trending_name.text = trending.trending_name
            val trend_image = trending.trending_image
            Glide.with(itemView.context).load(trend_image).into(trending_image)

        }





    }

}
