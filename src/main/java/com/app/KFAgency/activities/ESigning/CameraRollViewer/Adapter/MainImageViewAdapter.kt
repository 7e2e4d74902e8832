/*
 * Binds each bitmap in trendList, in list order, to one full-width image row, with no click
 * handling. The list is read at bind time, so changes need an adapter notify to appear.
 */
package com.app.KFAgency.activities.ESigning.CameraRollViewer.Adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R

class MainImageViewAdapter(val trendList: ArrayList<Bitmap>) :
    RecyclerView.Adapter<MainImageViewAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_item: ImageView = itemView.findViewById(R.id.iv_item) as ImageView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_image_fullwidth, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Row position maps straight to the list index.
        holder.iv_item?.setImageBitmap(trendList[position])
    }

    override fun getItemCount(): Int {
        return trendList.size
    }
}
