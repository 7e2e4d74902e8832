/*
 * Shows each MediaURLMediaIDBean in result as an image that Glide loads from its mediaURL. A tap
 * on an image is passed to listener with the whole list and the tapped position. result must not
 * be null when the RecyclerView counts or binds items, because both use !!. listener must be set
 * through setAdapterListener before any tap, because it is lateinit.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.util.Log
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

class ActiveListingImagesAdapter(var result: ArrayList<MediaURLMediaIDBean>?,
    var context: Context) :
    RecyclerView.Adapter<ActiveListingImagesAdapter.ViewHolder>() {

    lateinit var view: View
     lateinit var listener: Listener

    fun setAdapterListener(listener: Listener) {
        this.listener = listener
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * kotterknife's bindView finds this view by its id the first time it is read.
         */
        val bg_child_category: ImageView by bindView(R.id.bg_child_category)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v=LayoutInflater.from(context).inflate(R.layout.item_icb_project_image, parent, false)
        // Holds only the most recently inflated item view.
        view=v
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holderSearch: ViewHolder, position: Int) {
        Glide.with(context).load(result!![position].mediaURL).into(holderSearch.bg_child_category)
        holderSearch.bg_child_category.setOnClickListener {
            Log.i("onclickhere","Yes")
            // Sends the whole list and the tapped index, so the receiver has every image and knows
            // which one was tapped.
            listener.onItemClick(result,position)
        }
    }
    override fun getItemCount(): Int {
        return  result!!.size
    }

    interface Listener {
        fun onItemClick(imageArrayList :ArrayList<MediaURLMediaIDBean>?,position : Int)
    }

}
