/*
 * Shows ProjectsData entries as rows with a project name, district, commission and image, and
 * passes a tapped row's entry to a listener. The adapter keeps the list it was given and takes its
 * item count from that list. onCreateViewHolder inflates item_trending_project, and bindItems
 * copies the entry's fields into the row's views and starts a Glide image load. onBindViewHolder
 * then puts a click handler on the row's ll_project layout, so setAdapterListener must run before
 * the first tap.
 */
package com.app.KFAgency.activities.Projects

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.ProjectsData
import com.bumptech.glide.Glide

import java.util.ArrayList

import kotterknife.bindView

class SearchProjectAdapter(val projectsDataList: ArrayList<ProjectsData>) : RecyclerView.Adapter<SearchProjectAdapter.ViewHolder>() {

    /**
     * This is lateinit, so a click that reads it before setAdapterListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchProjectAdapterListener: SearchProjectAdapterListener
    var mContext: Context? = null


    interface SearchProjectAdapterListener {
        fun onItemClick(projectsData: ProjectsData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchProjectAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_trending_project, parent, false)
        mContext = parent.context
        return ViewHolder(v)
    }

    fun setAdapterListener(searchProjectAdapterListener: SearchProjectAdapterListener) {
        this.searchProjectAdapterListener = searchProjectAdapterListener
    }

    override fun onBindViewHolder(holder: SearchProjectAdapter.ViewHolder, position: Int) {
        holder.bindItems(projectsDataList[position])
        // Each bind replaces the handler left from the holder's previous row, so a recycled row
        // reports the entry it now displays.
        holder.ll_project.setOnClickListener {
            searchProjectAdapterListener.onItemClick(projectsDataList[position])
        }
    }

    override fun getItemCount(): Int {
        return projectsDataList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * kotterknife looks this view up by id on first access and keeps it for the life of this
         * holder.
         */
        val ll_project: LinearLayout by bindView(R.id.ll_project)

        fun bindItems(projectsData: ProjectsData) {

            val tv_project = itemView.findViewById(R.id.tv_projectName) as TextView
            val tv_place = itemView.findViewById(R.id.tv_place) as TextView
            val tv_comm = itemView.findViewById(R.id.tv_comm) as TextView
            val iv_project = itemView.findViewById(R.id.iv_project) as ImageView

            tv_project.text = projectsData.project_name
            tv_place.text = projectsData.district
            tv_comm.text = projectsData.commission

            val projectImage = projectsData.project_image
            Glide.with(itemView.context).load(projectImage).into(iv_project)

        }


    }
}
