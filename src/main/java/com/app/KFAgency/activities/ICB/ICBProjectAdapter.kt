/*
 * Lists StmPro projects in a RecyclerView using item_icb_project rows and passes row taps to a
 * listener. onBindViewHolder has the holder load the first photo with Glide, then writes the
 * project name and one details line that joins the formatted price with the size in sqft. The
 * constructor's list is used directly, so clearAllItems empties the caller's list and redraws
 * every row. The listener is lateinit, so setAdapterListener must be called before the first tap.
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
import com.app.KFAgency.models.StmPro
import com.bumptech.glide.Glide

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

class ICBProjectAdapter(val stmProList:ArrayList<StmPro>): RecyclerView.Adapter<ICBProjectAdapter.ViewHolder>() {
    lateinit var icbProjectAdapterListener: ICBProjectAdapterListener
    var mContext: Context? = null
    val format = NumberFormat.getCurrencyInstance(Locale.US)
    /**
     * Fixed two-decimal pattern with a dot separator, which the zero-cents test below splits on.
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    interface ICBProjectAdapterListener {
        fun onItemClick(stmPro: StmPro, position: Int)
    }
    @SuppressLint("NotifyDataSetChanged")
    fun clearAllItems(){
        stmProList.clear()
        notifyDataSetChanged()
    }
    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_icb_project, parent, false)
        mContext = parent.context
        return ViewHolder(view)
    }
    fun setAdapterListener(icbProjectAdapterListener: ICBProjectAdapterListener) {
        this.icbProjectAdapterListener = icbProjectAdapterListener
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
        holder.itemView.findViewById<TextView>(R.id.tv_project_name).text= stmProList[position].property_name
        // With the price above this reads, for example, "$250,000 - 1200sqft"; an empty price
        // still leaves the " - " separator at the start.
        holder.itemView.findViewById<TextView>(R.id.tv_details).text= "$priceText - ${stmProList[position].size}sqft"
        // Taps report the item and the position captured at bind time.
        holder.itemView.setOnClickListener {
            icbProjectAdapterListener.onItemClick(stmProList[position],position)
        }
    }
    override fun getItemCount(): Int {
        return stmProList.size
    }
    class ViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bindItems(stmPro: StmPro) {
            val imageView = itemView.findViewById<View>(R.id.iv_icb_project) as ImageView
            // Clearing first stops a load started for an earlier row from landing in this reused
            // view.
            Glide.with(itemView.context).clear(imageView)
            if (stmPro.photos.isNotEmpty()){
                if(stmPro.photos[0].file_url!=""){
                    Glide.with(itemView.context).load(stmPro.photos[0].file_url).into(imageView)
                }else{
                    imageView.setBackgroundResource(R.drawable.no_image_round)
                }
            }else{
                imageView.setBackgroundResource(R.drawable.no_image_round)
            }
        }
    }
}
