/*
 * Binds a list of property photos into rows of the item_icb_project_image layout, loading each
 * photo's file_url with Glide and showing the same name and contact line on every row. The host
 * builds the adapter with the photo list, a name and a contact text, then calls setAdapterListener
 * before any row can be tapped. onCreateViewHolder inflates each row, onBindViewHolder fills it
 * and wires the tap, and getItemCount follows the list size. A tap reports the photo and its
 * position back through ICBProjectImageAdapterListener.
 */
package com.app.KFAgency.activities.ICB

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.ICBPropertyDetailsPhoto
import com.bumptech.glide.Glide

import kotterknife.bindView

class ICBProjectImageAdapter
    (val projectDetailsImage:List<ICBPropertyDetailsPhoto>,val name:String,val contactNumber:String) : RecyclerView.Adapter<ICBProjectImageAdapter.ViewHolder>() {
    // Set only through setAdapterListener; being lateinit, it throws
    // UninitializedPropertyAccessException if a row is tapped before that call.
    lateinit var icbProjectImageAdapterListener: ICBProjectImageAdapterListener
    var mContext: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_icb_project_image, parent, false)
        mContext = parent.context
        return ViewHolder(view)
    }

    fun setAdapterListener(icbProjectImageAdapterListener: ICBProjectImageAdapterListener) {
        this.icbProjectImageAdapterListener = icbProjectImageAdapterListener
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        System.out.print("toppp" + projectDetailsImage.get(position))
        holder.bindItems(projectDetailsImage.get(position))

        // Set on every bind so a recycled row always shows the contact block.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_contact).visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.tv_name).text =name
        // The contact number arrives as the literal text "null" when absent
        if(contactNumber !="null") {
            holder.itemView.findViewById<TextView>(R.id.tv_contact).visibility = View.VISIBLE
            // For example, a contactNumber of 12345 shows as "12345  KF", with two spaces before
            // the suffix.
            holder.itemView.findViewById<TextView>(R.id.tv_contact).text = "$contactNumber  KF"
        }
        else {
            // Only the exact text "null" hides the line; an empty string still shows it, as "
            // KF".
            holder.itemView.findViewById<TextView>(R.id.tv_contact).visibility = View.GONE
        }

        // The listener field is read when the row is tapped, not at bind time, so setting it late
        // still works if it happens before the first tap.
        holder.rl_trending.setOnClickListener {
            icbProjectImageAdapterListener.onItemClick(projectDetailsImage.get(position), position)
        }
    }

    interface ICBProjectImageAdapterListener {
        fun onItemClick(icbPropertyDetailsPhoto: ICBPropertyDetailsPhoto, position: Int)
    }

    override fun getItemCount(): Int {
        return projectDetailsImage.size
    }

    // bindView looks up both views from itemView lazily, on first access.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bg_child_category by bindView<ImageView>(R.id.imageView)
        val rl_trending by bindView<RelativeLayout>(R.id.rl_trending)


        fun bindItems(icbPropertyDetailsPhoto: ICBPropertyDetailsPhoto) {


            // Any non-empty URL, well formed or not, goes to Glide; only the empty string takes
            // the placeholder branch.
            if (icbPropertyDetailsPhoto.file_url !="")
            {
                val file_url = icbPropertyDetailsPhoto.file_url
                Glide.with(itemView.context).load(file_url).into(bg_child_category)
            }
            else {
                // Clearing cancels any load still pending from the row's previous photo, so it
                // cannot land over the placeholder after recycling.
                Glide.with(itemView.context).clear(bg_child_category)
                bg_child_category.setBackgroundResource(R.drawable.no_image_round)
            }
        }
    }


}
