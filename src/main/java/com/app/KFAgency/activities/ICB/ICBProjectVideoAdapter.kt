/*
 * Fills rows of the item_icb_project_image layout with video thumbnails, loading each
 * ICBPropertyDetailsVideos thumbnail with Glide. Taps are reported back to the host through
 * ICBProjectVideoAdapterListener. The host must call setAdapterListener before any row is tapped,
 * because the click handler reads a lateinit field. Unlike the photo adapter, this one sets no
 * contact overlay and has no empty-URL fallback, so every thumbnail value goes straight to Glide.
 */
package com.app.KFAgency.activities.ICB

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.ICBPropertyDetailsVideos
import com.bumptech.glide.Glide

import kotterknife.bindView

class ICBProjectVideoAdapter
    (val projectDetailsImage:List<ICBPropertyDetailsVideos>) : RecyclerView.Adapter<ICBProjectVideoAdapter.ViewHolder>() {
    // Reading this before setAdapterListener throws UninitializedPropertyAccessException.
    lateinit var icbProjectVideoAdapterListener: ICBProjectVideoAdapterListener
    var mContext: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_icb_project_image, parent, false)
        mContext = parent.context
        return ViewHolder(view)
    }

    fun setAdapterListener(icbProjectVideoAdapterListener: ICBProjectVideoAdapterListener) {
        this.icbProjectVideoAdapterListener = icbProjectVideoAdapterListener
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        System.out.print("toppp" + projectDetailsImage.get(position))
        holder.bindItems(projectDetailsImage.get(position))


        // The handler captures the position from bind time and passes that item and its index to
        // the listener.
        holder.rl_trending.setOnClickListener {
            icbProjectVideoAdapterListener.onItemClick(projectDetailsImage.get(position), position)
        }
    }

    interface ICBProjectVideoAdapterListener {
        fun onItemClick(icbPropertyDetailsVideos: ICBPropertyDetailsVideos, position: Int)
    }

    // The count comes straight from the list, so an empty list shows no rows and never triggers a
    // bind.
    override fun getItemCount(): Int {
        return projectDetailsImage.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bg_child_category by bindView<ImageView>(R.id.imageView)
        val rl_trending by bindView<RelativeLayout>(R.id.rl_trending)


        /**
         * Loading into the same ImageView cancels the row's earlier Glide request, so a recycled
         * row does not later show the previous thumbnail.
         */
        fun bindItems(icbPropertyDetailsVideos: ICBPropertyDetailsVideos) {


            val file_url = icbPropertyDetailsVideos.thumbnail
            Glide.with(itemView.context).load(file_url).into(bg_child_category)
        }
    }


}
