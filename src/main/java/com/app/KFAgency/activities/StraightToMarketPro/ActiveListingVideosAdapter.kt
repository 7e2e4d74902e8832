/*
 * A RecyclerView adapter that shows one image per MediaURLMediaIDBean, loading its mediaURL with
 * Glide into a single ImageView. A tap goes to the Listener with the whole list and the position.
 * setAdapterListener must run before any tap, because the listener is lateinit. result must be
 * non-null whenever the item count or a bind is requested.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.bumptech.glide.Glide

import java.util.ArrayList

import kotterknife.bindView

class ActiveListingVideosAdapter(var result: ArrayList<MediaURLMediaIDBean>?, var context: Context) :
    RecyclerView.Adapter<ActiveListingVideosAdapter.ViewHolder>() {

    /**
     * Holds only the most recently inflated item, since each onCreateViewHolder call overwrites
     * it.
     */
    lateinit var view: View

    lateinit var listener: Listener

    fun setAdapterListener(listener: Listener) {
        this.listener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        view = LayoutInflater.from(context).inflate(R.layout.item_icb_project_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holderSearch: ViewHolder, @SuppressLint("RecyclerView") position: Int) {


        // Unlike the portal logos, mediaURL is passed to Glide without checking it for null first.
        Glide.with(context)
            .load(result!![position]!!.mediaURL)
            .into(holderSearch.bg_child_category)

        // Only the image itself takes clicks, because the holder binds no other view.
        holderSearch.bg_child_category.setOnClickListener {
            listener.onItemVideosClick(result,position)
        }
    }

    override fun getItemCount(): Int {
        return result!!.size
    }

    interface Listener {
        fun onItemVideosClick(imageArrayList : ArrayList<MediaURLMediaIDBean>?,position : Int)

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bg_child_category: ImageView by bindView(R.id.bg_child_category)

    }
}
