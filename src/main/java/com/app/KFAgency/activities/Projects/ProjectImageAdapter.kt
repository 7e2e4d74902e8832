/*
 * Shows project images as tiles, loads each image_url into the tile's ImageView with Glide, and
 * reports the tapped image to a listener. The adapter keeps no selection or other state beyond the
 * list it is given. setAdapterListener must be called before the first tap.
 */
package com.app.KFAgency.activities.Projects

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.app.KFAgency.R
import com.app.KFAgency.models.ProjectDetailsImage
import com.bumptech.glide.Glide

import kotterknife.bindView

class ProjectImageAdapter( val projectDetailsImage: List<ProjectDetailsImage>) : androidx.recyclerview.widget.RecyclerView.Adapter<ProjectImageAdapter.ViewHolder>() {

    var mContext: Context? = null
    lateinit var projectImageAdapterListener: ProjectImageAdapterListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val contentView = LayoutInflater.from(parent.context).inflate(R.layout.item_project_image, parent, false)
        mContext = parent.context
        return ViewHolder(contentView)
    }

    fun setAdapterListener(projectImageAdapterListener: ProjectImageAdapterListener) {
        this.projectImageAdapterListener = projectImageAdapterListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        print("toppp" + projectDetailsImage[position])
        holder.bindItems(projectDetailsImage[position])


        // The lambda captures the position from this bind and is replaced on every rebind, so a
        // recycled tile reports the image it now shows.
        holder.rl_trending.setOnClickListener {
            projectImageAdapterListener.onItemClick(projectDetailsImage[position])
        }


    }

    override fun getItemCount(): Int {
        return projectDetailsImage.size
    }

    class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val bg_child_category by bindView<ImageView>(R.id.bg_child_category)
        val rl_trending by bindView<RelativeLayout>(R.id.rl_trending)

        fun bindItems(projectDetailsImage: ProjectDetailsImage) {
            val image_url = projectDetailsImage.image_url
            // Starting a new load into the same ImageView makes Glide clear that view's earlier
            // request, so an image meant for the tile's previous position does not arrive late.
            Glide.with(itemView.context)
                    .load(image_url)
                    .into(bg_child_category)

        }

    }

    public interface ProjectImageAdapterListener {
        fun onItemClick(projectDetailsImage: ProjectDetailsImage)
    }
}
