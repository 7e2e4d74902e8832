/*
 * A RecyclerView adapter that shows one input row per entry of dataUnitDetails1 and records what
 * the user enters in two maps keyed by row position as a string. Tapping a row sends the row's
 * data out through UnitDetailsAdapterListener.onUnitDetailsItemClick. The host answers through
 * sendData, which stores the chosen value, rebinds that row and hands both maps back through
 * calculateValues. sendDataFromDatabase preloads the maps from saved strings, and validateUI turns
 * on the required-field checks that run during binding. setAdapterListener must be called before
 * any tap or sendData call, because the listener is lateinit.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.UnitDetailsUnitDetail
import com.app.KFAgency.util.currency.CurrencyEditText

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

import kotterknife.bindView

/**
 * dataUnitDetails1 sets the row count and each row's title, type and required flag. dropdownData
 * and dateSelected are written into the one row named by unitDetailsAdapterPosition when that row
 * is bound.
 */
class UnitDetailsAdapter(val unitDetailsList: ArrayList<UnitDetailsOptionalBean>,val dataUnitDetails1: ArrayList<UnitDetailsUnitDetail>, dropdownData: String,var unitDetailsAdapterPosition: Int,var dateSelected: String) : RecyclerView.Adapter<UnitDetailsAdapter.ViewHolder>()
{


    /**
     * Stays null until the first holder is created.
     */
    var mContext: Context? = null
    lateinit var unitDetailsAdapterListener: UnitDetailsAdapterListener
    /**
     * The last value sent for row unitDetailsAdapterPosition. Every later bind of that row writes
     * it into the field again.
     */
    var dropdownData = dropdownData
    /**
     * Keys are positions as decimal strings, so the fourth row is "3". allRequiredFilled checks
     * this map and calculateValues receives it.
     */
    var selectedOptionsHashMap = HashMap<String, String>()
    /**
     * Uses the same keys as selectedOptionsHashMap. The code part is non-empty only when sendData
     * or sendData2 receives a bean with a code; otherwise it is "".
     */
    var selectedOptionsWithCodeHashMap = HashMap<String, UnitDetailsLabelCodeValueBean>()
    /**
     * Saved values by row index, used while binding as the fallback when a row has no kept value.
     */
    var arraylistFromDatabase = ArrayList<String>()
    /**
     * Set by validateUI. While it is true, binding a required row shows or hides ll_error.
     */
    var isCalculate = false
    var isAllValidated = false


    /**
     * itemWatcher and priceWatcher hold the listeners currently attached. A rebind can then detach
     * them first, so a recycled view does not keep writing into another row's key.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        val tv_title: TextView by bindView(R.id.tv_title_)
        val et_item: EditText by bindView(R.id.et_item1)
        val et_price: EditText by bindView(R.id.et_price1)
        val rl_item: RelativeLayout by bindView(R.id.rl_item)
        val ll_error: LinearLayout by bindView(R.id.ll_error)
        var itemWatcher: TextWatcher? = null
        var priceWatcher: TextWatcher? = null

    }

    /**
     * Overwritten on every bind, so it always refers to the holder bound most recently.
     */
    lateinit var holder:ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_unit_details_item, parent, false)
        mContext = parent.context
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        this.holder=holder
        //this method is used for setting data and onClick actions
        //set position in tag
        holder.et_price.setTag(R.id.et_price1,position)
        holder.et_item.setTag(R.id.et_item1,position)


        // Both listeners capture this bind's position and raise the same callback with that row's
        // data, type and holder.
        holder!!.rl_item.setOnClickListener(View.OnClickListener {
             unitDetailsAdapterListener.onUnitDetailsItemClick(dataUnitDetails1[position],position,dataUnitDetails1[position].type,holder)
        })

        holder!!.et_item.setOnClickListener(View.OnClickListener {

            unitDetailsAdapterListener.onUnitDetailsItemClick(dataUnitDetails1[position],position,dataUnitDetails1[position].type,holder)
        })

        // The old watchers are removed before the setText below. Otherwise that setText would fire
        // the previous row's watcher and overwrite that row's stored value with this row's text.
        holder.itemWatcher?.let { holder.et_item.removeTextChangedListener(it) }
        holder.itemWatcher = null
        holder.priceWatcher?.let { holder.et_price.removeTextChangedListener(it) }
        holder.priceWatcher = null
        // Clears any text a recycled holder still shows when this row has no kept value.
        holder.et_item.setText(selectedOptionsHashMap[position.toString()] ?: "")
        Log.i("jjjjjj000",dataUnitDetails1[position].title)

        holder!!.tv_title.text = dataUnitDetails1[position].title

        // post runs the setText after this bind returns. On an "int" row, the watcher attached
        // further down is live by then, so it also stores the value in the maps.
        if (dropdownData != null && dropdownData != "" && unitDetailsAdapterPosition == position)
        {
            Log.e("TAG", "onBindViewHolder: dropdownData ${dropdownData}")
            holder.et_item.post {
                Log.e("dropdownData", "dropdownData ${dropdownData}")

                holder.et_item.setText(dropdownData)
            }


        }
        // Posted after the dropdown text. If both values are set for this row, the date runs last
        // and is what the field shows.
        if (dateSelected != null && dateSelected != "" && unitDetailsAdapterPosition == position)
        {
            holder.et_item.post {
                holder.et_item.setText(dateSelected)
            }
        }

        // Only "int" rows get watchers, so their typed text reaches the maps on every keystroke.
        if (dataUnitDetails1[position].type.equals("int"))
        {
            holder!!.et_item.isFocusable = true
            holder!!.et_price!!.isFocusable = true
            holder!!.et_price!!.isFocusableInTouchMode = true
            // Clears price text a recycled holder may still show. The Asking Price branch below
            // fills it again from the map.
            holder!!.et_price!!.text.clear()
            holder!!.et_price!!.clearFocus()

            val itemWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    Log.e("TAG", "onTextChanged: $charSequence")
                    // Writes the full current text under the position captured at bind time, with
                    // an empty code.
                    selectedOptionsHashMap.put(position.toString(), charSequence.toString())
                    selectedOptionsWithCodeHashMap.put(position.toString(), UnitDetailsLabelCodeValueBean(0, charSequence.toString(), ""))
                }

                override fun afterTextChanged(editable: Editable?) {
                    // A lone leading zero is wiped. Typing "0" into an empty field leaves "", and
                    // that clear fires onTextChanged again, which stores "". A later "10" is kept.
                    if (editable.toString().length == 1) {
                        if (editable.toString().startsWith("0") && editable != null) {
                            editable.clear()
                        }
                    }
                }
            }
            holder.itemWatcher = itemWatcher
            holder.et_item.addTextChangedListener(itemWatcher)
            // Asking Price is matched by title or by id 114. A price field with the hint "$0"
            // replaces the plain field.
            if (dataUnitDetails1[position].title.equals("Asking Price") || dataUnitDetails1[position].unit_details_id == 114)
            {
                holder!!.et_item.visibility = View.GONE
                holder!!.et_price!!.visibility = View.VISIBLE
                holder!!.et_price!!.hint = "$0"
                holder!!.et_price!!.setText(selectedOptionsHashMap[position.toString()] ?: "")
                holder!!.et_price!!.clearFocus()

                // Stores values the same way as itemWatcher but has no leading-zero rule.
                val priceWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                        Log.e("TAG", "onTextChanged: $charSequence")
                        selectedOptionsHashMap.put(position.toString(), charSequence.toString())
                        selectedOptionsWithCodeHashMap.put(position.toString(), UnitDetailsLabelCodeValueBean(0, charSequence.toString(), ""))
                    }

                    override fun afterTextChanged(editable: Editable?) {

                    }
                }
                holder.priceWatcher = priceWatcher
                holder.et_price.addTextChangedListener(priceWatcher)


            }else if (dataUnitDetails1[position].title.equals("Floor Size (sqft)") || dataUnitDetails1[position].unit_details_id == 117){
                // Floor and land size rows are matched by title or by ids 117 and 119. Both keep
                // the plain field and show the hint "0".
                holder!!.et_item.visibility = View.VISIBLE
                holder!!.et_price!!.visibility = View.GONE
                holder!!.et_item!!.setHint("0")

            }
            else if (dataUnitDetails1[position].title.equals("Land Size (sqft)") || dataUnitDetails1[position].unit_details_id == 119)
            {
                holder!!.et_item.visibility = View.VISIBLE
                holder!!.et_price!!.visibility = View.GONE
                holder!!.et_item!!.setHint("0")
            }else{
                holder!!.et_item!!.visibility = View.VISIBLE
                holder!!.et_price!!.visibility = View.GONE
            }


        }else if (dataUnitDetails1[position].type.equals("dropdown"))
        {
            // Dropdown and date rows cannot take focus, so a tap only raises the click callback.
            // Their value arrives later through sendData.
            holder!!.et_item.isFocusable=false
        }else if (dataUnitDetails1[position].type.equals("date"))
        {
            holder!!.et_item.isFocusable=false
        }else{
            // These rows are editable but have no watcher, so text typed into them is not stored
            // in the maps.
            holder!!.et_item.isFocusable=true
        }


        // Row i takes its kept value, else arraylistFromDatabase[i]. Rows past the end of the list
        // keep the text set above.
        if (arraylistFromDatabase.size>0)
        {
            if (position<arraylistFromDatabase.size)
            {
                // Values containing "$", such as "$250,000", and numeric ones, such as "250000",
                // are also copied into et_price so the Asking Price row shows them. On "int" rows
                // these setText calls fire the watchers and store the value again under the same
                // key.
                val stored = selectedOptionsHashMap[position.toString()] ?: arraylistFromDatabase.get(position)
                holder!!.et_item.setText(stored)
                if (stored.contains("$"))
                {

                    holder!!.et_price.setText(stored)
                }
                if (isNumeric(stored))
                {
                    holder!!.et_price.setText(stored)
                }
            }
        }


        // Runs only after validateUI(true), and only for rows whose is_required is true.
        if (isCalculate==true && dataUnitDetails1[position].is_required == true)
        {

            if (dataUnitDetails1[position].title.equals("Asking Price") || dataUnitDetails1[position].unit_details_id == 114)
            {

                Log.e("TAG", "onBindViewHolder: getText Price"+ holder.et_price.text)
                // Looks up the same view as holder.et_price, typed as CurrencyEditText. An empty
                // text shows the error row.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price1).text.toString().length==0)
                {

                    isAllValidated = false
                    holder.ll_error.visibility = View.VISIBLE

                }else{

                    // The flag is recomputed from the stored values of all required rows.
                    isAllValidated = allRequiredFilled()
                    holder.ll_error.visibility = View.INVISIBLE
                }

            }else{

                Log.e("TAG", "onBindViewHolder: getText"+ holder.et_item.text)
                // Checks the plain field's text as shown, not the stored map value.
                if (holder.et_item.text.toString().length==0)
                {

                    isAllValidated = false
                    holder.ll_error.visibility = View.VISIBLE

                }else{

                    isAllValidated = allRequiredFilled()
                    holder.ll_error.visibility = View.INVISIBLE
                }

            }

        }
        // Price Terms rows are matched by title only and get the hint "-".
        if (dataUnitDetails1[position].title.equals("Price Terms"))
        {
            Log.i("jjjjjj0",dropdownData)
            holder!!.et_item.setHint("-")

        }


    }


    /**
     * One row per entry in dataUnitDetails1.
     */
    override fun getItemCount(): Int
    {
        return  dataUnitDetails1.size
    }

    /**
     * Called by the host once a value is chosen for a row. It stores the value under that position
     * in both maps, schedules a rebind and reports both maps through calculateValues with
     * isAllValidate passed as true.
     */
    fun sendData(dropdownData: String, unitDetailsAdapterPosition: Int,unitDetail: UnitDetailsUnitDetail?,unitDetailsLabelCodeValueBean: UnitDetailsLabelCodeValueBean?)
    {
        this.dropdownData = dropdownData
        this.unitDetailsAdapterPosition = unitDetailsAdapterPosition
        // notifyItemChanged only schedules the rebind, which runs on a later layout pass after the
        // map writes below.
        notifyItemChanged(unitDetailsAdapterPosition)

        val cal: Calendar = Calendar.getInstance()
        // Formats today as a two-digit day, month and year separated by slashes, using the default
        // locale.
        val sdf1 = SimpleDateFormat("dd/MM/yy")

        val formattedDate = sdf1.format(cal.time)


        Log.i("00000kkkk",dropdownData)
        Log.i("000001kkk",unitDetailsAdapterPosition.toString())

        // "Immediate" also fills the next row with today's date
        if (dropdownData == "Immediate")
        {

            Log.i("000003","yes1010")

            // Runs before the map writes below and briefly moves this.dropdownData and
            // this.unitDetailsAdapterPosition to the next row; they are set back afterwards. The map writes use the parameters,
            // so the chosen value is still stored at the original position. The listener is called
            // twice, first for the next row and then for this one.
            sendData2(formattedDate,unitDetailsAdapterPosition+1,null,null)
            this.dropdownData = dropdownData
            this.unitDetailsAdapterPosition = unitDetailsAdapterPosition
        }


        Log.e("TAG", "sendData: position ${this.unitDetailsAdapterPosition} $unitDetailsAdapterPosition value $dropdownData")

        selectedOptionsHashMap.put(unitDetailsAdapterPosition.toString(), dropdownData.toString())

        // A supplied bean keeps its label value and code. Otherwise the plain value is stored with
        // an empty code.
        if (unitDetailsLabelCodeValueBean != null)
        {
            selectedOptionsWithCodeHashMap.put(unitDetailsAdapterPosition.toString(), UnitDetailsLabelCodeValueBean(0,unitDetailsLabelCodeValueBean!!.labelValue, unitDetailsLabelCodeValueBean!!.labelCode))

        }else{


            selectedOptionsWithCodeHashMap.put(unitDetailsAdapterPosition.toString(), UnitDetailsLabelCodeValueBean(0, dropdownData.toString(), ""))
        }

        unitDetailsAdapterListener.calculateValues(selectedOptionsHashMap,true,unitDetailsAdapterPosition,selectedOptionsWithCodeHashMap)


    }

    /**
     * Stores and reports a value like sendData but does not handle "Immediate". sendData calls it
     * to fill the next row with today's date.
     */
    fun sendData2(dropdownData: String, unitDetailsAdapterPosition: Int,unitDetail: UnitDetailsUnitDetail?,unitDetailsLabelCodeValueBean: UnitDetailsLabelCodeValueBean?)
    {
        this.dropdownData = dropdownData
        this.unitDetailsAdapterPosition = unitDetailsAdapterPosition
        notifyItemChanged(unitDetailsAdapterPosition)

        Log.i("15511",dropdownData)
        Log.i("155112",unitDetailsAdapterPosition.toString())


        Log.e("TAG", "sendData: position ${this.unitDetailsAdapterPosition} $unitDetailsAdapterPosition value $dropdownData")

        selectedOptionsHashMap.put(unitDetailsAdapterPosition.toString(), dropdownData.toString())
        if (unitDetailsLabelCodeValueBean != null) {
            selectedOptionsWithCodeHashMap.put(unitDetailsAdapterPosition.toString(), UnitDetailsLabelCodeValueBean(0,unitDetailsLabelCodeValueBean.labelValue, unitDetailsLabelCodeValueBean.labelCode))
        } else {
            selectedOptionsWithCodeHashMap.put(unitDetailsAdapterPosition.toString(), UnitDetailsLabelCodeValueBean(0, dropdownData.toString(), ""))

        }

        unitDetailsAdapterListener.calculateValues(selectedOptionsHashMap,true,unitDetailsAdapterPosition,selectedOptionsWithCodeHashMap)

    }


    /**
     * Rebuilds both maps from the list by index, so ["A","B"] gives "0"→"A" and "1"→"B". Nothing
     * is notified here, so rows show the values on their next bind.
     */
    fun sendDataFromDatabase(arraylistFromDatabase: ArrayList<String>)
    {
        this.arraylistFromDatabase = arraylistFromDatabase
        var listCount = 0
        selectedOptionsHashMap.clear()
        selectedOptionsWithCodeHashMap.clear()
        for (listItem in arraylistFromDatabase)
        {
            selectedOptionsHashMap.put(listCount.toString(), listItem)

            selectedOptionsWithCodeHashMap.put(listCount.toString(), UnitDetailsLabelCodeValueBean(0, listItem, ""))

            listCount++


        }
    }

    /**
     * Empties the list passed to sendDataFromDatabase, which stops the bind-time fallback. The two
     * maps keep their entries.
     */
    fun clearArraylist()
    {
        arraylistFromDatabase.clear()

    }

    /**
     * Removes every character except digits, "." and ",", then parses with the locale's number
     * format in BigDecimal mode. In a US locale, "$1,250.50" becomes "1,250.50" and then 1250.50.
     * An input with no digits, such as "$", makes parse throw ParseException.
     */
    @Throws(ParseException::class)
    fun parseCurrency(amount: String, locale: Locale?): BigDecimal {

        val format = NumberFormat.getNumberInstance(locale)
        if (format is DecimalFormat) {
            format.setParseBigDecimal(true)
        }

        val parsed: Number? = format.parse(amount.replace(Regex("[^\\d.,]"), ""))
        return parsed as BigDecimal
    }

    /**
     * Returns true when Double.parseDouble accepts the text. "12.5" gives true, while "$12" and ""
     * give false.
     */
    fun isNumeric(str: String) : Boolean{
        try {
            java.lang.Double.parseDouble(str)
        } catch (nfe : NumberFormatException) {
            return false
        }
        return true
    }
    /**
     * True when every row with is_required true has a non-empty stored value. Rows with
     * is_required null or false always pass, and an empty list gives true.
     */
    private fun allRequiredFilled(): Boolean =
        dataUnitDetails1.indices.all { dataUnitDetails1[it].is_required != true || !selectedOptionsHashMap[it.toString()].isNullOrEmpty() }

    /**
     * Sets isAllValidated from the stored values before rebinding every row, so required rows can
     * update their error views. When it is false, ll_error is left as it was last bound.
     */
    fun validateUI(isCalculate: Boolean)
    {

        System.out.println("callle1")
        this.isCalculate = isCalculate
        if (isCalculate) isAllValidated = allRequiredFilled()
        notifyDataSetChanged()

    }

    /**
     * Must be called before binding lets a row be tapped, and before any sendData call, because
     * both use the lateinit listener.
     */
    fun setAdapterListener(unitDetailsAdapterListener: UnitDetailsAdapterListener)
    {
        this.unitDetailsAdapterListener =unitDetailsAdapterListener

    }

    interface UnitDetailsAdapterListener
    {
        // Passes the bound holder, so the host can reach the row's views directly.
        fun  onUnitDetailsItemClick(unitDetail:UnitDetailsUnitDetail,position: Int,typeOfData:String, holder: ViewHolder)
        // Passes the adapter's own map objects, so later edits in the adapter change what the host
        // holds.
        fun  calculateValues(selectedOptionsHashMap:HashMap<String,String>,isAllValidate:Boolean,position: Int,selectedOptionsWithCodeHashMap: HashMap<String, UnitDetailsLabelCodeValueBean>)

    }
}
