/*
 * Shows active listings in a RecyclerView, with one row for each ActiveListingModel in stmProList.
 * Each row shows the name, address, size and bedroom details, a US-dollar price and the first
 * image, which Glide loads. Row taps and checkbox changes go to activeListingAdapterListener. That
 * field is lateinit, so setAdapterListener must be called before any row is tapped or checked. A
 * checkbox change is written back to the model's isChecked, so the box shows the same state when
 * its row is bound again. A price is first tested with isNumeric, otherwise cleaned by
 * parseCurrency, then fixed to two decimals by df2 and shown through the currency format.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.ActiveListingModel
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.bumptech.glide.Glide

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.util.ArrayList
import java.util.Locale

class ActiveListingAdapter(
    val stmProList: ArrayList<ActiveListingModel>,
     var imagesArrayList:ArrayList<out MediaURLMediaIDBean?>?,
    var context: Context
) :
    RecyclerView.Adapter<ActiveListingAdapter.ViewHolder>(){
    lateinit var activeListingAdapterListener:ActiveListingAdapterListener
    var mContext: Context? = null
    /**
     * Formats as US currency, with a "$" sign, thousands grouping and cents, for example 1234.5
     * becomes "$1,234.50".
     */
    val format: NumberFormat = NumberFormat.getCurrencyInstance(Locale.US)
    /**
     * Always uses a period as the decimal mark, whatever the device locale, so the split on "."
     * further down can rely on it.
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_icbproject, parent, false)
        mContext = parent.context
        return ViewHolder(v)
    }
    fun setAdapterListener(activeListingAdapterListener:ActiveListingAdapterListener) {
        this.activeListingAdapterListener = activeListingAdapterListener
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (stmProList != null) {
            if (stmProList[position] != null) {
                val model: ActiveListingModel? = stmProList[position]
                if (model != null) {
                    holder.bindItems(model)
                }
                Log.e("TAG", "onBindViewHolder: " + stmProList.size)
                holder.itemView.findViewById<TextView>(R.id.tv_name).text =
                    stmProList[position].prop_name
                if (stmProList[position].streetno != null) {
                    holder.itemView.findViewById<TextView>(R.id.tv_address).text =
                        stmProList[position].streetno + " " + stmProList[position].streetname
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_address).text =
                        stmProList[position].streetname
                }
                // The size is rounded up to one decimal, then rounded to a whole number, for
                // example "1234.56" gives 1234.6, then 1235, then "1235sqft 3bedrooms". A size
                // that is not a number throws, and the details text is then cleared.
                try {
                    holder.itemView.findViewById<TextView>(R.id.tv_details).text =
                        Math.round(
                            BigDecimal(stmProList[position].size).setScale(
                                1,
                                RoundingMode.UP
                            ).toDouble()
                        ).toString() + "sqft " + stmProList[position].bedrooms + "bedrooms"
                } catch (e: Exception) {
                    e.printStackTrace()
                    holder.itemView.findViewById<TextView>(R.id.tv_details).text = ""

                }
                // The earlier bind's listener is removed first, so the box can show this row's own
                // state without reporting it.
                holder.itemView.findViewById<CheckBox>(R.id.cb_list).setOnCheckedChangeListener(null)
                // Rows that are not editable hide the box, but the listener below is still
                // attached.
                if (stmProList[position].isEditable) {
                    holder.itemView.findViewById<CheckBox>(R.id.cb_list).visibility = View.VISIBLE
                    holder.itemView.findViewById<CheckBox>(R.id.cb_list).isChecked = stmProList[position].isChecked
                } else {
                    holder.itemView.findViewById<CheckBox>(R.id.cb_list).visibility = View.GONE
                }
                // The lambda keeps the position from this bind and updates the model before it
                // notifies the listener.
                holder.itemView.findViewById<CheckBox>(R.id.cb_list).setOnCheckedChangeListener { buttonView, isChecked ->
                    stmProList[position].isChecked = isChecked
                    if (isChecked) {
                        activeListingAdapterListener.onItemCheck(stmProList[position], position)
                    } else {
                        activeListingAdapterListener.onItemUnCheck(stmProList[position], position)
                    }
                }

                var price: String
                // A plain number such as "250000" gives "250000.00". Any other text, such as
                // "$250,000", is cleaned by parseCurrency to 250000, which also gives "250000.00".
                // A parse failure leaves the price empty.
                if (isNumeric(stmProList[position].price)) {
                    price = df2.format(stmProList[position].price.toDouble())
                } else {
                    val priceString = try {
                        df2.format(
                            parseCurrency(stmProList[position].price, Locale.US).toDouble()
                        )
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        ""
                    }
                    price = priceString
                }
                var strs = ""
                // An empty price has no ".", so strs stays empty and the price view is blanked.
                if (price.contains(".")) {
                    val fullPrice = price.split(".")
                    // Whole-dollar amounts drop the cents, for example "250000.00" becomes
                    // "$250,000.00" and then "$250,000".
                    if (fullPrice[1].equals("00")) {
                        strs = fullPrice[0]
                        strs = format.format(strs.toDouble())
                        strs = strs.split(".")[0]
                        println("stsrs $strs")
                    } else {
                        // Amounts with cents keep them, for example "1234.50" becomes "$1,234.50".
                        val str = String.format(Locale.US, "%.02f", price.toDouble())
                        strs = format.format(str.toDouble())
                    }
                }
                holder.itemView.findViewById<TextView>(R.id.tv_price).text = strs
                Log.e("TAG", "onBindViewHolder: imagesArrayList ${imagesArrayList?.size}")
                // The image list must not be null, because the !! throws on null. When the list
                // has entries, only the first entry's mediaURL is loaded. Otherwise Glide is given
                // an empty path.
                if (stmProList[position].image?.size!! > 0) {
                    Glide.with(context).load(stmProList[position].image?.get(0)!!.mediaURL)
                        .into(holder.itemView.findViewById<ImageView>(R.id.bg_project))
                } else {
                    Glide.with(context).load("")
                        .into(holder.itemView.findViewById<ImageView>(R.id.bg_project))
                }
                holder.itemView.findViewById<LinearLayout>(R.id.ll_project).setOnClickListener {
                    activeListingAdapterListener.onItemClick(stmProList[position], position)
                }

            }
        }
    }

    /**
     * Empties the list passed in by the caller, since it is the same object, and redraws every
     * row.
     */
    fun clearAllItems() {
        stmProList.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return (stmProList.size)
    }

    @Throws(ParseException::class)
    fun parseCurrency(amount: String, locale: Locale): BigDecimal {
        val currencyFormat = NumberFormat.getNumberInstance(locale)
        // makes parse() return a BigDecimal
        if (currencyFormat is DecimalFormat) {
            currencyFormat.isParseBigDecimal = true
        }
        val number = currencyFormat.parse(amount.replace("[^\\d.,]".toRegex(), ""))
        return number as BigDecimal
    }

    fun isNumeric(str: String): Boolean {
        return try {
            str.toDouble()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Sets the no_image_round drawable as the image view's background on every bind, behind
         * any image Glide loads.
         */
        fun bindItems(activeListingModel:ActiveListingModel) {

            val bgImage = itemView.findViewById<View>(R.id.bg_project) as ImageView
            val ll = itemView.findViewById<View>(R.id.ll_project) as LinearLayout

            bgImage.setBackgroundResource(R.drawable.no_image_round)

        }

    }
    /**
     * Each callback gets the row's model and the position it had when it was last bound.
     */
    interface  ActiveListingAdapterListener {
        fun onItemCheck(activeListingModel: ActiveListingModel,position: Int)
        fun onItemUnCheck(activeListingModel: ActiveListingModel,position: Int)
        fun onItemClick(activeListingModel: ActiveListingModel,position: Int)
    }
}
