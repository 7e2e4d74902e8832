/*
 * Shows one tile per video thumbnail plus a trailing add tile, and forwards taps on them to a
 * Listener. getItemCount and getItemViewType both derive from videosThumbnailArrayList. With 3
 * thumbnails there are 4 items: positions 0–2 inflate layout_video and load thumbnail[position]
 * with Glide, and position 3 inflates layout_add_photo. setAdapterListener must be called before
 * any tile is tapped.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.bumptech.glide.Glide
import com.nguyenhoanglam.imagepicker.model.Image

import java.util.ArrayList

import kotterknife.bindView

class VirtualToursAdapter(
    var result: ArrayList<PhotosBean>,
    var context: Context,
    var imageArrayList: ArrayList<Image>?,
    var videosThumbnailArrayList: ArrayList<Bitmap>
) : RecyclerView.Adapter<VirtualToursAdapter.ViewHolder>() {
    /**
     * Must be set through setAdapterListener before the first click, since a tap before that reads
     * an uninitialised lateinit property and throws.
     */
    lateinit var listener: Listener
    /**
     * Holds the most recently inflated row, which onCreateViewHolder writes and then passes
     * straight to the new ViewHolder.
     */
    lateinit var view: View
    private var selected_position = -1
    /**
     * Type ids returned by getItemViewType: ONE for the trailing add tile, TWO for each video
     * tile.
     */
    private val VIEW_TYPE_ONE = 1
    private val VIEW_TYPE_TWO = 2
    fun setAdapterListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == VIEW_TYPE_ONE) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_add_photo, parent, false)
        } else if (viewType == VIEW_TYPE_TWO) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_video, parent, false)
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holderSearch: ViewHolder, position: Int) {
        val viewType = holderSearch.getItemViewType()

        if (viewType == VIEW_TYPE_ONE) {
            // imageArrayList must be non-null whenever the add tile is bound, because this log
            // dereferences it with !!.
            Log.e("TAG", "onBindViewHolder: VIEW_TYPE_ONE imageArrayList " + imageArrayList!!.size)

            // The add tile finds rl_photos directly on itemView rather than through the ViewHolder
            // fields.
            holderSearch.itemView.findViewById<RelativeLayout>(R.id.rl_photos).setOnClickListener {
                listener.onVirtualToursItemAddClick(position)
            }

        } else if (viewType == VIEW_TYPE_TWO) {
            if (videosThumbnailArrayList != null) {
                if (videosThumbnailArrayList!!.size > 0) {
                    // Indexing by position is in range here because only positions below the list
                    // size get VIEW_TYPE_TWO.
                    Glide.with(context).load(videosThumbnailArrayList!![position])
                        .into(holderSearch.iv_imageDP)
                }
            }

            holderSearch.rl_minus.setOnClickListener(View.OnClickListener {
                // Each lambda captures the position passed to this bind, so it reports the row
                // index as it was at bind time.
                listener.onVirtualToursItemDeleteClick(videosThumbnailArrayList, position)

            })

            holderSearch.rl_edit.setOnClickListener(View.OnClickListener {
                // Edit passes imageArrayList rather than the thumbnail list, and also requires it
                // to be non-null.
                listener.onVirtualToursItemEditClick(imageArrayList!!, position)
            })

            holderSearch.rl_photos.setOnClickListener(View.OnClickListener {
                listener.onVirtualToursItemClick(videosThumbnailArrayList, position)
            })

        }
    }

    // One extra item for the trailing "add" tile
    override fun getItemCount(): Int {
        return videosThumbnailArrayList!!.size + 1
    }

    /**
     * The add tile sits at index size, after every thumbnail, so an empty list yields a single add
     * tile at position 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == videosThumbnailArrayList!!.size) VIEW_TYPE_ONE else VIEW_TYPE_TWO
    }

    interface Listener {
        fun onVirtualToursItemAddClick(position: Int)
        fun onVirtualToursItemDeleteClick(imageArrayList: ArrayList<Bitmap>?, position: Int)
        fun onVirtualToursItemEditClick(imageArrayList: ArrayList<Image>, position: Int)
        fun onVirtualToursItemClick(imageArrayList: ArrayList<Bitmap>?, position: Int)
    }

    /**
     * Video tiles read all four of these views, while add tiles use only the direct rl_photos
     * lookup.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_imageDP by bindView<ImageView>(R.id.iv_addPhoto)
        val rl_minus by bindView<RelativeLayout>(R.id.rl_minus)
        val rl_edit by bindView<RelativeLayout>(R.id.rl_edit)
        val rl_photos by bindView<RelativeLayout>(R.id.rl_photos)
    }
}
