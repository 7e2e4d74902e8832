/*
 * Shows DataX listings in a RecyclerView, one item_list_icbproject row each, and reports row taps
 * to a listener. The ArrayList given to the constructor is used directly, so clearAllItems also
 * empties the caller's list. The holder loads the first photo through Glide, then onBindViewHolder
 * fills in the price, name, address and size text. setAdapterListener must run before any row is
 * tapped, because the listener is lateinit.
 */
package com.app.KFAgency.activities.ICB

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.DataX
import com.bumptech.glide.Glide

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

class ICBListAdapter(val stmProList:ArrayList<DataX>): RecyclerView.Adapter<ICBListAdapter.ViewHolder>() {
    lateinit var icbListAdapterListener: ICBListAdapterListener
    /**
     * Holds the parent's context from the most recent onCreateViewHolder call, and is null until
     * the first row is created.
     */
    var mContext: Context? = null
    val format = NumberFormat.getCurrencyInstance(Locale.US)
    /**
     * Always writes two decimals with a dot, so its output can be split on "." to test for zero
     * cents.
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    interface ICBListAdapterListener {
        fun onItemClick(dataX: DataX, position: Int)
    }
    @SuppressLint("NotifyDataSetChanged")
    fun clearAllItems(){
        stmProList.clear()
        notifyDataSetChanged()
    }
    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_icbproject, parent, false)
        mContext = parent.context
        return ViewHolder(view)
    }
    fun setAdapterListener(icbListAdapterListener: ICBListAdapterListener) {
        this.icbListAdapterListener = icbListAdapterListener
    }
    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {
        holder.bindItems(stmProList[position])
        val emptyPrice = ""
        // Whole amounts are shown without cents
        val priceText = if(df2.format(stmProList[position]?.price?.toDouble()).contains(".")){
            if(df2.format(stmProList[position]?.price?.toDouble()).split(".")[1] == "00"){
                val wholePrice = df2.format(stmProList[position]?.price?.toDouble()).split(".")[0]
                val formattedPrice = format.format(wholePrice?.toDouble()).split(".")[0]
                println("stsrs $formattedPrice")
                formattedPrice
            }else{
                format.format(String.format(Locale.US, "%.02f", stmProList[position]?.price?.toDouble()).toDouble())
            }
        }else{
            emptyPrice
        }
        holder.itemView.findViewById<TextView>(R.id.tv_price).text= priceText
        holder.itemView.findViewById<TextView>(R.id.tv_name).text= stmProList[position].property_name
        // Without a street number only the street name is shown, so the text never starts with
        // "null ".
        if(stmProList[position].street_number!=null) {
            holder.itemView.findViewById<TextView>(R.id.tv_address).text =
                "${stmProList[position].street_number} ${stmProList[position].street_name}"
        }
        else{
            holder.itemView.findViewById<TextView>(R.id.tv_address).text =
                stmProList[position].street_name
        }
        holder.itemView.findViewById<TextView>(R.id.tv_details).text= "${stmProList[position].size}sqft ${stmProList[position].no_of_bedrooms}bedrooms"
        // The lambda keeps the position from this bind, and a tap before setAdapterListener throws
        // because the listener is lateinit.
        holder.itemView.setOnClickListener {
            icbListAdapterListener.onItemClick(stmProList[position],position)
        }
    }
    override fun getItemCount(): Int {
        return stmProList.size
    }
    class ViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bindItems(dataX: DataX) {
            val imageView = itemView.findViewById<View>(R.id.iv_restaurant) as ImageView
            // Cancels any earlier Glide load on this recycled view so a previous row's photo
            // cannot appear here.
            Glide.with(itemView.context).clear(imageView)
            // Only the first photo is used; an empty list or a blank URL falls back to the
            // no_image_round background.
            if (dataX.photos.isNotEmpty()){
                if(dataX.photos[0].file_url!=""){
                    Glide.with(itemView.context).load(dataX.photos[0].file_url).into(imageView)
                }else{
                    imageView.setBackgroundResource(R.drawable.no_image_round)
                }
            }else{
                imageView.setBackgroundResource(R.drawable.no_image_round)
            }
        }
    }
}
