/*
 * Binds each bitmap of the caller's list to a thumbnail row inflated from
 * item_imageview_cameraroll; the owner must call setAdapterListener before any minus icon is
 * tapped, because the lateinit listener is read on every tap and throws if unset.
 */
package com.app.KFAgency.activities.ESigning.CameraActivity

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R

/**
 * Shows the captured bitmaps as thumbnails. Each item has a minus icon that reports its index to
 * the listener, which removes it.
 */
class ImageViewAdapter(val trendList: ArrayList<Bitmap>) :
    RecyclerView.Adapter<ImageViewAdapter.ViewHolder>() {
    lateinit var imageViewAdapterListener: ImageViewAdapterListener

    /**
     * Both views are looked up once per inflated row, so rebinding a recycled row needs no new
     * search.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPic: ImageView = itemView.findViewById(R.id.ivPic) as ImageView
        val ivminus: ImageView = itemView.findViewById(R.id.ivminus) as ImageView
    }

    interface ImageViewAdapterListener {
        fun onItemClick(trending: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_imageview_cameraroll, parent, false)
        return ViewHolder(view)
    }

    fun setAdapterListener(imageViewAdapterListener: ImageViewAdapterListener) {
        this.imageViewAdapterListener = imageViewAdapterListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.ivPic.setImageBitmap(trendList[position])
        // The listener gets the index captured when this row was bound, so the third bitmap
        // reports 2.
        holder.ivminus.setOnClickListener {
            imageViewAdapterListener.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        // One row per bitmap; an empty list shows no rows.
        return trendList.size
    }
}
