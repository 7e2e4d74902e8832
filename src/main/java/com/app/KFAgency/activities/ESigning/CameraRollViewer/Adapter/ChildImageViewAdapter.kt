/*
 * Shows a list of bitmaps, each row with a remove control and, on the last row only, an add
 * control. Taps on either control go to a listener that must be set through setAdapterListener
 * before any tap. The adapter reads trendList at bind time, so callers that change it must notify
 * the adapter for rows to match.
 */
package com.app.KFAgency.activities.ESigning.CameraRollViewer.Adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.google.android.exoplayer2.util.Log

class ChildImageViewAdapter(
    val trendList: ArrayList<Bitmap>
) :
    RecyclerView.Adapter<ChildImageViewAdapter.ViewHolder>() {
    var mContext: Context? = null
    /**
     * Lateinit, so a tap on any row before setAdapterListener runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var childImageViewAdapterListener: ChildImageViewAdapterListener

    class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val bg_child_category: ImageView = itemView.findViewById(R.id.ivPic) as ImageView
        val ivminus: ImageView = itemView.findViewById(R.id.ivminus) as ImageView
        val ivButton: ImageView = itemView.findViewById(R.id.ivButton) as ImageView
    }

    interface ChildImageViewAdapterListener {
        fun onImageAddClick()
        /**
         * Receives the position captured when the row was last bound, not one looked up at tap
         * time.
         */
        fun onItemClick(trending: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_imageview_cameraroll, parent, false)
        // Each new holder overwrites this with the parent's context.
        mContext = parent.context
        return ViewHolder(view)
    }

    fun setAdapterListener(childImageViewAdapterListener: ChildImageViewAdapterListener) {
        this.childImageViewAdapterListener = childImageViewAdapterListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The row position is used directly as the index into trendList.
        holder.bg_child_category?.setImageBitmap(trendList[position])

        holder.ivminus.setOnClickListener {
            childImageViewAdapterListener.onItemClick(position)
        }
        Log.d("checkingPos","the position is $position")
        // The add button is shown only on the last item
        if (position==trendList.size-1)
        {
            holder.ivButton.visibility=View.VISIBLE
        }
        else
        {
            // The hide must be explicit because a recycled holder may still be VISIBLE from an
            // earlier bind as the last row. For example, with three bitmaps only position 2 shows
            // the button.
            holder.ivButton.visibility=View.GONE

        }
        // The handler is attached on every row, but only the last row's button can be seen and
        // tapped.
        holder.ivButton.setOnClickListener {
            childImageViewAdapterListener.onImageAddClick()
        }
    }

    override fun getItemCount(): Int {
        return trendList.size
    }
}
