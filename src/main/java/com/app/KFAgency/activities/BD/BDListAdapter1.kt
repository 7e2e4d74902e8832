/*
 * Shows a list of business development cards, each an item image with an optional watermark
 * overlay, and fills the name, contact number and CEA number on every card from SharedPref rather
 * than from the item. The item decides only the text colour, through font_color, and the side the
 * overlay sits on, through overlay_alignment. mContext is captured in onCreateViewHolder and read
 * in onBindViewHolder. setAdapterListener must be called before any card is tapped, since the
 * click handler calls the lateinit listener.
 */
package com.app.KFAgency.activities.BD

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.BusinessDevelopment
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide

import kotterknife.bindView

class BDListAdapter1(val businessDevelopmentList: List<BusinessDevelopment>, val water_image: String) : RecyclerView.Adapter<BDListAdapter1.ViewHolder>() {

    /**
     * Set from the parent view in onCreateViewHolder; the SharedPref reads in onBindViewHolder go
     * through it.
     */
    var mContext: Context? = null
    lateinit var bdListAdapter1Listener: BDListAdapter1Listener

    interface BDListAdapter1Listener {
        fun onItemClick(businessDevelopment: BusinessDevelopment, position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val iv_logo by bindView<ImageView>(R.id.iv_logo)
        val iv_water by bindView<ImageView>(R.id.iv_water)
        val tv_name by bindView<TextView>(R.id.tv_name)
        val tv_contact by bindView<TextView>(R.id.tv_contact)
        val tv_cea by bindView<TextView>(R.id.tv_cea)
        val ll_main by bindView<LinearLayout>(R.id.ll_main)

        /**
         * Loads the item's image into the logo view, and the watermark only when its path is not
         * empty.
         */
        fun bindItems(businessDevelopment: BusinessDevelopment, waterImage: String) {

            Glide.with(itemView.context).load(businessDevelopment.image).into(iv_logo)
            if (waterImage != "")
                Glide.with(itemView.context).load(waterImage).into(iv_water)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BDListAdapter1.ViewHolder {
        val inflatedView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_bd_list, parent, false)
        mContext = parent.context
        return ViewHolder(inflatedView)
    }

    fun setAdapterListener(bdListAdapter1Listener: BDListAdapter1Listener) {
        this.bdListAdapter1Listener = bdListAdapter1Listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        print("toppp" + businessDevelopmentList[position])
        holder.bindItems(businessDevelopmentList[position], water_image)

        // The same stored name goes on every card, whatever the item's position.
        holder.tv_name.text = mContext?.let { SharedPref.getInstance(it).name }

        // A null or empty contact number hides the field with INVISIBLE, which keeps its space in
        // the layout.
        if (SharedPref.getInstance(mContext!!).contact_no != null && SharedPref.getInstance(mContext!!).contact_no != "") {

            var phoneNo: StringBuilder = StringBuilder(SharedPref.getInstance(mContext!!).contact_no!!)
            println("original no " + SharedPref.getInstance(mContext!!).contact_no!!)
            // The prefix is only checked on numbers longer than three characters, so a bare "+65"
            // is shown unchanged.
            if (SharedPref.getInstance(mContext!!).contact_no!!.length > 3) {
                val firstThreeChars = SharedPref.getInstance(mContext!!).contact_no!!.substring(0, 3)
                println("first three chars $firstThreeChars")
                // Strip the country code prefix from the displayed number
                if (firstThreeChars == "+65") {
                    // Three deletions at index 0 drop the whole "+65" prefix, e.g. "+6591234567"
                    // becomes "91234567"; any other number is shown as stored.
                    phoneNo.deleteCharAt(0)
                    phoneNo.deleteCharAt(0)
                    phoneNo.deleteCharAt(0)
                    println("after deletion $phoneNo")
                } else println("after deletion " + SharedPref.getInstance(mContext!!).contact_no!!)
            }

            holder.tv_contact.visibility = View.VISIBLE
            holder.tv_contact.text = mContext?.let { phoneNo.toString() }
        } else {
            holder.tv_contact.visibility = View.INVISIBLE
        }

        // Like the contact number, a null or empty CEA number hides the label but keeps its space.
        if (SharedPref.getInstance(mContext!!).cea_no != null && SharedPref.getInstance(mContext!!).cea_no != "") {
            holder.tv_cea.visibility = View.VISIBLE
            holder.tv_cea.text = "CEA Reg. No. " + mContext?.let { SharedPref.getInstance(it).cea_no }
        } else
            holder.tv_cea.visibility = View.INVISIBLE

        // Only the exact value "dark" gives dark grey #333333 text; any other value, null
        // included, gives white.
        if (businessDevelopmentList[position].font_color == "dark") {
            holder.tv_name.setTextColor(Color.parseColor("#333333"))
            holder.tv_contact.setTextColor(Color.parseColor("#333333"))
            holder.tv_cea.setTextColor(Color.parseColor("#333333"))
        } else {
            holder.tv_name.setTextColor(Color.parseColor("#FFFFFF"))
            holder.tv_contact.setTextColor(Color.parseColor("#FFFFFF"))
            holder.tv_cea.setTextColor(Color.parseColor("#FFFFFF"))
        }

        // "left" lays the card out left to right and mirrors the watermark horizontally; any other
        // value switches to right to left with the watermark unmirrored.
        if (businessDevelopmentList[position].overlay_alignment == "left") {

            holder.ll_main.layoutDirection = View.LAYOUT_DIRECTION_LTR
            holder.iv_water.scaleX = -1f
        } else {
            holder.ll_main.layoutDirection = View.LAYOUT_DIRECTION_RTL
            holder.iv_water.scaleX = 1f
        }

        // Taps are taken on the rl_bd container, and the handler passes the item and position from
        // when this row was bound.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_bd).setOnClickListener {
            bdListAdapter1Listener.onItemClick(businessDevelopmentList[position], position)
        }
    }

    override fun getItemCount() = businessDevelopmentList.size
}
