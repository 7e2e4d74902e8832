/*
 * Shows a row of video thumbnails followed by one trailing "add" cell, and passes taps on them to
 * a Listener. getItemCount and getItemViewType both use the thumbnail list size, so the add cell
 * always sits at the index equal to that size and every earlier index is a video row.
 * onCreateViewHolder picks a layout from that type, and onBindViewHolder wires the click handlers.
 * The adapter never changes the lists itself, so the caller must update them and notify the
 * adapter.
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

/**
 * The constructor lists are stored by reference, so later changes the caller makes to them show up
 * on the next bind or count.
 */
class VideosAdapter(result: ArrayList<PhotosBean?>,
                    context: Context,
                    imageArrayList: ArrayList<Image?>?,
                    videosThumbnailArrayList : ArrayList<Bitmap>
) :
    RecyclerView.Adapter<VideosAdapter.ViewHolder?>() {

    var result = ArrayList<PhotosBean?>()
    var context: Context
    /**
     * Overwritten by every onCreateViewHolder call just before it is wrapped in a new ViewHolder.
     */
    lateinit var view: View
    var imageArrayList: ArrayList<Image?>?
    var videosThumbnailArrayList : ArrayList<Bitmap>
    /**
     * Must be set through setAdapterListener before any row is tapped, or reading this lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var listener: Listener
    private var selected_position = -1
    /**
     * VIEW_TYPE_ONE marks the trailing add cell and VIEW_TYPE_TWO marks a video thumbnail row.
     */
    private val VIEW_TYPE_ONE = 1
    private val VIEW_TYPE_TWO = 2

    init {
        this.result = result
        this.context = context
        this.imageArrayList = imageArrayList
        this.videosThumbnailArrayList = videosThumbnailArrayList
    }

    fun setAdapterListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == VIEW_TYPE_ONE){
            view = LayoutInflater.from(context).inflate(R.layout.layout_add_photo, parent, false)
        }else if (viewType == VIEW_TYPE_TWO){
            view = LayoutInflater.from(context).inflate(R.layout.layout_video, parent, false)
        }
        return ViewHolder(view)
    }

    /**
     * Each click lambda captures the position at bind time, and the listener receives that value.
     */
    override fun onBindViewHolder(holderSearch: ViewHolder, position: Int) {
        when (holderSearch.itemViewType) {
            VIEW_TYPE_ONE -> {
                Log.e("TAG", "onBindViewHolder: VIEW_TYPE_ONE imageArrayList " + imageArrayList!!.size)
                holderSearch.itemView.findViewById<RelativeLayout>(R.id.rl_photos)
                    .setOnClickListener {
                        listener.onVideosItemAddClick(position)
                    }
            }
            VIEW_TYPE_TWO -> {
                val videosThumbnail : ArrayList<Bitmap> = videosThumbnailArrayList
                if (videosThumbnail != null) {
                    // The add cell never reaches this branch, so a video row's position is always
                    // a valid index into the thumbnail list.
                    if (videosThumbnail.size>0) {
                        Glide.with(context).load(videosThumbnail?.get(position))
                            .into(holderSearch.iv_imageDP)
                    }
                }
                // Delete passes the whole list and an index, and the adapter removes nothing
                // itself.
                holderSearch.rl_minus.setOnClickListener {
                    listener.onVideosItemDeleteClick(videosThumbnailArrayList,position)
                }
                // Video rows hide the edit control, and its click handler does nothing.
                holderSearch.rl_edit.visibility = View.GONE
                holderSearch.rl_edit.setOnClickListener {
                }
                holderSearch.rl_photos.setOnClickListener {
                    listener.onVideosItemClick(videosThumbnailArrayList,position)
                }
            }
        }
    }

    /**
     * bindView looks views up lazily on first access, so the add cell, which only uses rl_photos
     * through findViewById, never resolves the other ids.
     */
    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val iv_imageDP: ImageView by bindView(R.id.iv_addPhoto)
        val rl_minus: RelativeLayout by bindView(R.id.rl_minus)
        val rl_edit: RelativeLayout by bindView(R.id.rl_edit)
        val rl_photos: RelativeLayout by bindView(R.id.rl_photos)
    }

    interface Listener {
        fun onVideosItemClick(imageArrayList: ArrayList<Bitmap>?, position: Int)
        fun onVideosItemDeleteClick(imageArrayList: ArrayList<Bitmap>?, position: Int)
        fun onVideosItemEditClick(imageArrayList: ArrayList<Image?>?, position: Int)
        fun onVideosItemAddClick(position: Int)
    }

    /**
     * The extra item is the add cell; for example, 3 thumbnails give 4 items, and an empty list
     * still shows 1 item, the add cell.
     */
    override fun getItemCount(): Int {
        return videosThumbnailArrayList!!.size +1
    }

    /**
     * With 3 thumbnails, position 3 is the add cell and positions 0 to 2 are videos.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position==videosThumbnailArrayList!!.size){
            VIEW_TYPE_ONE
        }else{
            VIEW_TYPE_TWO
        }
    }

}
