/*
 * A RecyclerView adapter that shows one row per portal, with its title and its logo, which Glide
 * loads from the logo value. onCreateViewHolder inflates each row and ViewHolder finds its views.
 * onBindViewHolder fills those views and wires the tap. A tap goes to the Listener, so
 * setAdapterListener must be called before any row is tapped, or reading the lateinit listener
 * throws.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.GetSTMProPortalsResponsePortal
import com.bumptech.glide.Glide

import java.util.ArrayList

import kotterknife.bindView

class ActiveListingListedOnAdapter(var result: ArrayList<GetSTMProPortalsResponsePortal>?, var context: Context) : RecyclerView.Adapter<ActiveListingListedOnAdapter.ViewHolder>() {

    /**
     * Holds only the most recently inflated row, since each onCreateViewHolder call overwrites it.
     */
    lateinit var view: View

    lateinit var listener: Listener
    fun setAdapterListener(listener: Listener) {
        this.listener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        view = LayoutInflater.from(context).inflate(R.layout.layout_listed_on_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holderSearch: ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        // The title and logo are applied only when the portal value is not null.
        if (result!![position]!!.title != null) {
            holderSearch.tv_listedOn.text = result!![position]!!.title
        }
        if (result!![position]!!.logo != null) {
            Glide.with(context)
                .load(result!![position]!!.logo)
                .into(holderSearch.iv_listedOn)
        }

        // The listener gets the whole list plus the position captured at bind time, not the portal
        // itself, so it looks the entry up on its own.
        holderSearch.ll_itemListedOn.setOnClickListener {
            listener.onItemPortalsListedOnClick(result,position)
        }
    }

    override fun getItemCount(): Int {
        // A null result throws here, and an empty list shows no rows.
        return result!!.size
    }

    interface Listener {
        fun onItemPortalsListedOnClick(portalsListedOnArrayList : ArrayList<GetSTMProPortalsResponsePortal>?,position : Int)

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is found by id the first time it is read, not when the holder is built.
         */
        val ll_itemListedOn: LinearLayout by bindView(R.id.ll_itemListedOn)
        val iv_listedOn: ImageView by bindView(R.id.iv_listedOn)
        val tv_listedOn: TextView by bindView(R.id.tv_listedOn)

    }
}
