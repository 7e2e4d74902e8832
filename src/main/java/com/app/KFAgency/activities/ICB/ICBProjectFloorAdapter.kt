/*
 * Shows a project's floor plan images in a RecyclerView, and every row carries the same contact
 * block built from the name and contactNumber given to the constructor. The holder binds its image
 * and click container lazily through kotterknife and loads the floor plan URL with Glide. Only
 * taps on the rl_trending layout reach the listener. setAdapterListener must run before such a
 * tap, because the listener is lateinit.
 */
package com.app.KFAgency.activities.ICB

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.FloorPlan
import com.bumptech.glide.Glide

import kotterknife.bindView

class ICBProjectFloorAdapter(val projectDetailsImage: List<FloorPlan>,val name: String,val contactNumber: String): RecyclerView.Adapter<ICBProjectFloorAdapter.ViewHolder>() {
    lateinit var icbProjectFloorAdapterListener: ICBProjectFloorAdapterListener
    var mContext: Context? = null
    interface ICBProjectFloorAdapterListener {
        fun onItemClick(floorPlan: FloorPlan, position: Int)
    }
    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_icb_project_image, parent, false)
        mContext = parent.context
        return ViewHolder(view)
    }
    fun setAdapterListener(icbProjectFloorAdapterListener: ICBProjectFloorAdapterListener) {
        this.icbProjectFloorAdapterListener = icbProjectFloorAdapterListener
    }
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {
        print("toppp${projectDetailsImage[position]}")
        holder.bindItems(projectDetailsImage[position])

        // The contact block is shown on every row; only the phone line depends on contactNumber.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_contact).visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.tv_name).text= name
        // Compares with the literal text "null", not a null reference; any other value, including
        // an empty string, is shown with "  KF" appended.
        if(contactNumber!="null"){
            holder.itemView.findViewById<TextView>(R.id.tv_contact).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_contact).text = "$contactNumber  KF"
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_contact).visibility = View.GONE
        }
        // The listener is attached to rl_trending rather than to the whole item view.
        holder.rl_trending.setOnClickListener {
            icbProjectFloorAdapterListener.onItemClick(projectDetailsImage[position],position)
        }
    }
    override fun getItemCount(): Int {
        return projectDetailsImage.size
    }
    class ViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView){
        val bg_child_category : ImageView by bindView(R.id.imageView)
        val rl_trending : RelativeLayout by bindView(R.id.rl_trending)
        fun bindItems(floorPlan: FloorPlan) {
            // A non-empty URL is handed to Glide; an empty one cancels any pending load and shows
            // the no_image_round background instead.
            if(floorPlan.file_url.isNotEmpty() or (floorPlan.file_url!="")){
                val imageUrl = floorPlan.file_url
                Glide.with(itemView.context).load(imageUrl).into(bg_child_category)
            }else{
                Glide.with(itemView.context).clear(bg_child_category)
                bg_child_category.setBackgroundResource(R.drawable.no_image_round)
            }
        }
    }
}
