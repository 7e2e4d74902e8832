/*
 * Shows virtual tours as thumbnail rows in the item_icb_project_image layout, loading each
 * VirtualTour thumbnail with Glide. Taps are passed to the host through
 * ICBProjectVirtualAdapterListener. The host must register that listener with setAdapterListener
 * before the first tap, since the click handler reads a lateinit field. Any thumbnail value, empty
 * or not, is handed to Glide as is.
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
import com.app.KFAgency.models.VirtualTour
import com.bumptech.glide.Glide

import kotterknife.bindView

class ICBProjectVirtualAdapter(val projectDetailsImage:List<VirtualTour>) : RecyclerView.Adapter<ICBProjectVirtualAdapter.ViewHolder>() {
    /**
     * Reading this before setAdapterListener throws UninitializedPropertyAccessException.
     */
    lateinit var icbProjectVirtualAdapterListener: ICBProjectVirtualAdapterListener
    var mContext: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_icb_project_image, parent, false)
        mContext = parent.context
        return ViewHolder(view)
    }

    fun setAdapterListener(icbProjectVirtualAdapterListener: ICBProjectVirtualAdapterListener) {
        this.icbProjectVirtualAdapterListener = icbProjectVirtualAdapterListener
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        System.out.print("toppp" + projectDetailsImage.get(position))
        holder.bindItems(projectDetailsImage.get(position))


        // Each tap reports the tour bound at this position together with its index.
        holder.rl_trending.setOnClickListener {
            icbProjectVirtualAdapterListener.onItemClick(projectDetailsImage.get(position), position)
        }
    }

    interface ICBProjectVirtualAdapterListener {
        fun onItemClick(virtualTour: VirtualTour, position: Int)
    }

    /**
     * An empty tour list yields zero rows, so neither bind nor click code runs.
     */
    override fun getItemCount(): Int {
        return projectDetailsImage.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bg_child_category by bindView<ImageView>(R.id.imageView)
        val rl_trending by bindView<RelativeLayout>(R.id.rl_trending)


        /**
         * Glide replaces any request already tied to this ImageView, so recycled rows do not keep
         * an older tour's image.
         */
        fun bindItems(virtualTour: VirtualTour) {


            val file_url = virtualTour.thumbnail
            Glide.with(itemView.context).load(file_url).into(bg_child_category)
        }
    }


}
