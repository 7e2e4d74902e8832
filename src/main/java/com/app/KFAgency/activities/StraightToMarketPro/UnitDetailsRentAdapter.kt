/*
 * Renders a form of unit-detail rows, one per entry in dataUnitDetails1, and keeps what the user
 * enters in two maps keyed by the row position as a string. Each bind detaches the row's old text
 * watchers, restores the row's value from those maps and attaches new watchers for "int" rows. Row
 * clicks go to the host through Listener. The host answers with sendData, which stores the chosen
 * value, rebinds that row, reports the maps back and sets the date-picker mode on STMProActivity.
 * sendDataFromDatabase preloads the maps, validateUI rebinds every row to show error markers, and
 * setAdapterListener must run before any click or sendData call.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.os.Handler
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
 * dataUnitDetails1 sets the row count and each row's type, title, id and required flag. On bind,
 * dropdownData and dateSelected are written into the field of the row at
 * unitDetailsAdapterPosition.
 */
class UnitDetailsRentAdapter(val unitDetailsList: ArrayList<UnitDetailsOptionalBean>,
                             val dataUnitDetails1:ArrayList<UnitDetailsUnitDetail>,var dropdownData:String,
                             var unitDetailsAdapterPosition:Int,var dateSelected:String) : RecyclerView.Adapter<UnitDetailsRentAdapter.ViewHolder>() {
    /**
     * Lateinit, so a click or a sendData call before setAdapterListener throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: Listener
    var mContext: Context? = null
    /**
     * Keys are positions as decimal strings ("0", "1", …). Each value is the row's current text.
     * Binds restore from this map, and allRequiredFilled checks it.
     */
    var selectedOptionsHashMap: HashMap<String, String> = HashMap()
    /**
     * Kept in step with selectedOptionsHashMap under the same keys. Typed or loaded values get an
     * empty code; only sendData or sendData2 with a bean carry a real label code.
     */
    var selectedOptionsWithCodeHashMap: HashMap<String, UnitDetailsLabelCodeValueBean> = HashMap()
    /**
     * Values loaded per position. While this list is non-empty, bind overlays its values and
     * dropdownData is not injected.
     */
    var arraylistFromDatabase:ArrayList<String> = ArrayList()
    /**
     * Each required row sets this while binding during validation: false when it is empty, and
     * otherwise whether every required row has a stored value.
     */
    var isAllValidated: Boolean = false
    /**
     * Set by validateUI. When true, every bind of a required row shows or hides ll_error and
     * rewrites isAllValidated.
     */
    var isCalculate:Boolean = false
    /**
     * Overwritten on every bind, so it holds whichever row was bound most recently, not a
     * particular position.
     */
    lateinit var holder: ViewHolder
    var myCalendar:Calendar = Calendar.getInstance()
    var dateSelectedCurrent:String = ""
    interface Listener {
        fun onUnitDetailsRentItemClick(unitDetail: UnitDetailsUnitDetail, position: Int, typeOfData: String,holder: ViewHolder)
        fun calculateValuesUnitDetailsRent(selectedOptionsHashMap:HashMap<String,String>,isAllValidate: Boolean,position: Int,selectedOptionsWithCodeHashMap:HashMap<String,UnitDetailsLabelCodeValueBean>)
        fun datePickerCondition(condition:String)

    }

    fun setAdapterListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val rowView = LayoutInflater.from(parent.context).inflate(R.layout.layout_unit_details_item, parent, false)
        mContext = parent.context



        return ViewHolder(rowView)
    }

    /**
     * The order matters: detach watchers, restore text, apply the type-specific setup, overlay
     * database values, then validate.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        this.holder = holder
        // A recycled holder still carries watchers that captured its previous position. Detaching
        // them before setText keeps this row's text from being written under the old key.
        holder.itemWatcher?.let { holder.et_item.removeTextChangedListener(it) }
        holder.priceWatcher?.let { holder.et_price.removeTextChangedListener(it) }
        holder.itemWatcher = null
        holder.priceWatcher = null
        // Restored while no watcher is attached, so the restore itself does not fire a map update.
        holder.et_item.setText(selectedOptionsHashMap[position.toString()] ?: "")
        holder.et_price.setTag(R.id.et_price,position)
        holder.et_item.setTag(R.id.et_item1,position)
        // The row and its field both send the same callback, passing the row's type and this
        // holder to the host.
        holder.rl_item.setOnClickListener {
            listener.onUnitDetailsRentItemClick(dataUnitDetails1[position], position,dataUnitDetails1[position].type,holder)
        }
        holder.et_item.setOnClickListener {
            listener.onUnitDetailsRentItemClick(dataUnitDetails1[position], position,dataUnitDetails1[position].type,holder)

        }
        holder.tv_title.text = dataUnitDetails1[position].title
        if(dropdownData!=null){

            if(!dropdownData.equals("")) {
                // The value goes only into the row at unitDetailsAdapterPosition, and only while
                // no database list is loaded. setText is posted, so it runs after this bind
                // finishes; on "int" rows the watcher attached below then records it.
                if (unitDetailsAdapterPosition == position&&arraylistFromDatabase.size==0) {
                    holder.et_item.post {
                        holder.et_item.setText(dropdownData)
                    }

                }

            }
        }
        if(dateSelected!=null){

            if(!dateSelected.equals("")) {
                // Unlike dropdownData, the date is applied even when a database list is loaded.
                if (unitDetailsAdapterPosition == position) {
                    holder.et_item.post {
                        holder.et_item.setText(dateSelected)
                    }

                }

            }
        }



        if(dataUnitDetails1[position].type.equals("int")){
            holder.et_item.isFocusable = true
            holder.et_price.setFocusable(true)
            holder.et_price.setFocusableInTouchMode(true)
            holder.et_price.text!!.clear()
            holder.et_price.clearFocus()
            // Captures the bind position. Each keystroke writes the full text into both maps under
            // that key.
            val itemWatcher = object:TextWatcher{
                override fun beforeTextChanged(
                    charSequence: CharSequence?, i: Int,
                    i2: Int, i3: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?, i: Int,
                    i2: Int, i3: Int
                ) {
                    Log.e("TAG", "onTextChanged: "+charSequence )

                    selectedOptionsHashMap.put(
                        position.toString(), charSequence.toString()
                    )
                    selectedOptionsWithCodeHashMap.put(
                        position.toString(), UnitDetailsLabelCodeValueBean(0,charSequence.toString(),"")
                    )

                }

                override fun afterTextChanged(editable: Editable?) {
                    // a lone leading zero is not allowed
                    if (editable.toString().length == 1 && editable.toString().startsWith("0")) {
                        // Typing "0" into an empty field clears it, and the clear fires
                        // onTextChanged again with "", which stores an empty value. A pasted "05"
                        // has length 2, so it is kept.
                        if(editable!=null) {
                            editable.clear()
                        }
                    }


                }
            }
            holder.et_item.addTextChangedListener(itemWatcher)
            holder.itemWatcher = itemWatcher


            // A price row is matched by title or by id 114. It uses et_price in place of et_item
            // and restores from the map before its watcher is attached.
            if(dataUnitDetails1[position].title=="Asking Price"||dataUnitDetails1[position].unit_details_id==114) {
                holder.et_item.visibility = View.GONE
                holder.et_price.visibility = View.VISIBLE
                holder.et_price.hint = "$0"

                holder.et_price.setText(selectedOptionsHashMap[position.toString()] ?: "")
                holder.et_price.clearFocus()
                // Same storage as the item watcher, but with no leading-zero rule.
                val priceWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence?, i: Int,
                        i2: Int, i3: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?, i: Int,
                        i2: Int, i3: Int
                    ) {
                        Log.e("TAG", "onTextChanged: "+charSequence )

                        selectedOptionsHashMap.put(
                            position.toString(), charSequence.toString()
                        )
                        selectedOptionsWithCodeHashMap.put(
                            position.toString(), UnitDetailsLabelCodeValueBean(0,charSequence.toString(),"")
                        )

                    }

                    override fun afterTextChanged(editable: Editable?) {


                    }
                }
                holder.et_price.addTextChangedListener(priceWatcher)
                holder.priceWatcher = priceWatcher

            }

            else if(dataUnitDetails1[position].title=="Floor Size (sqft)"||dataUnitDetails1[position].unit_details_id==117) {
                holder.et_item.visibility = View.VISIBLE
                holder.et_price.visibility = View.GONE
                holder.et_item.hint = "0"

            }
            else if(dataUnitDetails1[position].title=="Land Size (sqft)"||dataUnitDetails1[position].unit_details_id==119) {
                holder.et_item.visibility = View.VISIBLE
                holder.et_price.visibility = View.GONE
                holder.et_item.hint = "0"

            }

            else {
                holder.et_item.visibility = View.VISIBLE
                holder.et_price.visibility = View.GONE

            }

        }
        else if(dataUnitDetails1[position].type.equals("dropdown")){
            // Not focusable, so the keyboard cannot edit the field and its value arrives only
            // through the click callback and sendData.
            holder.et_item.isFocusable = false

        }
        else if(dataUnitDetails1[position].type.equals("date")){
            holder.et_item.isFocusable = false

        }

        else{
            // No watcher is attached for these types, so text typed here is never stored in either
            // map.
            holder.et_item.isFocusable = true

        }
        // For every position the list covers, the row's kept value (else the stored one) is shown.
        // It is also put in et_price when it has a "$" (e.g. "$250,000") or parses as a number
        // (e.g. "1200").
        if(arraylistFromDatabase.size>0){
            if(position<arraylistFromDatabase.size){
                // A value kept in the map wins over the loaded one, so edits made after loading
                // survive a rebind.
                val stored = selectedOptionsHashMap[position.toString()] ?: arraylistFromDatabase[position]
                holder.et_item.setText(stored)
                if(stored.contains("$")){
                    holder.et_price.setText(stored)

                }
                if(isNumeric(stored)){
                    holder.et_price.setText(stored)

                }
            }
        }
        if(isCalculate) {


            if(dataUnitDetails1[position].is_required) {
                // Price rows are checked on et_price and all other rows on et_item, matching which
                // of the two fields is visible.
                if (!(dataUnitDetails1[position].title == "Asking Price" || dataUnitDetails1[position].unit_details_id == 114)) {
                    if (holder.et_item.text.toString().length == 0) {

                        isAllValidated = false
                        holder.ll_error.visibility = View.VISIBLE

                    } else {
                        // A filled field alone does not make this true. For example, if rows 0 and
                        // 2 are required, the map holds "0" → "3" and "2" → "", the result is
                        // false.
                        isAllValidated = allRequiredFilled()
                        holder.ll_error.visibility = View.INVISIBLE
                    }

                }

                else {
                    if (holder.et_price.text.toString().length == 0) {

                        isAllValidated = false
                        holder.ll_error.visibility = View.VISIBLE

                    } else {
                        isAllValidated = allRequiredFilled()
                        holder.ll_error.visibility = View.INVISIBLE
                    }
                }
            }

        }



    }

    override fun getItemCount(): Int {
        return dataUnitDetails1.size
    }

    /**
     * True when every required index has a non-null, non-empty map value. With no rows it is true.
     */
    private fun allRequiredFilled(): Boolean =
        dataUnitDetails1.indices.all {
            !dataUnitDetails1[it].is_required || !selectedOptionsHashMap[it.toString()].isNullOrEmpty()
        }
    /**
     * Stores a host-chosen value for one row and reports the updated maps. It then sets the
     * date-picker mode on the activity after 100 ms.
     */
    fun sendData(dropdownData:String,unitDetailsAdapterPosition:Int,unitDetail: UnitDetailsUnitDetail?, unitDetailsLabelCodeValueBean: UnitDetailsLabelCodeValueBean?){
        this.dropdownData = dropdownData
        this.unitDetailsAdapterPosition = unitDetailsAdapterPosition
        // The rebind runs on a later layout pass, so it reads the map entries written below.
        notifyItemChanged(unitDetailsAdapterPosition)


        Log.e("TAG", "sendData: position "+unitDetailsAdapterPosition+" value "+dropdownData+unitDetailsLabelCodeValueBean)
        selectedOptionsHashMap.put(
            unitDetailsAdapterPosition.toString(), dropdownData.toString()
        )
        if (unitDetailsLabelCodeValueBean != null) {
            selectedOptionsWithCodeHashMap.put(
                unitDetailsAdapterPosition.toString(), UnitDetailsLabelCodeValueBean(
                    0, unitDetailsLabelCodeValueBean.labelValue,
                    unitDetailsLabelCodeValueBean.labelCode
                )
            )

        }
        else{
            selectedOptionsWithCodeHashMap.put(
                unitDetailsAdapterPosition.toString(), UnitDetailsLabelCodeValueBean(0,dropdownData.toString(),"")
            )
        }
        // isAllValidate is passed as true here, whatever the required rows hold.
        listener.calculateValuesUnitDetailsRent(selectedOptionsHashMap,true,unitDetailsAdapterPosition,selectedOptionsWithCodeHashMap)



        val currentTime = Calendar.getInstance()

        val s =
            SimpleDateFormat("dd/MM/yy").format(currentTime.time)
        Log.i("00000",dropdownData)
        Log.i("000001",unitDetailsAdapterPosition.toString())
        // "Immediate" fills the following item with today's date
        if(dropdownData=="Immediate"){
            Log.i("000003","yes1010")
            Handler().postDelayed({
                STMProActivity.setDatePickerValue("Immediate")

                // Runs 100 ms later. It writes today's date, formatted dd/MM/yy, into the next
                // position through sendData2, which neither reports to the listener nor touches
                // the date picker, so the two do not recurse.
                sendData2(s,unitDetailsAdapterPosition+1,null,null)
            }, 100)

        }
        else{
            Handler().postDelayed({
                STMProActivity.setDatePickerValue("Later")
            }, 100)

        }



    }
    /**
     * The adapter keeps the caller's list object, and both maps are rebuilt as "0".."n-1" from it.
     * No notify is issued, so the caller must refresh the rows.
     */
    fun sendDataFromDatabase(arraylistFromDatabase:ArrayList<String>){
        this.arraylistFromDatabase = arraylistFromDatabase
        selectedOptionsHashMap.clear()
        selectedOptionsWithCodeHashMap.clear()

        for(i in arraylistFromDatabase.indices){
            selectedOptionsHashMap.put(
                i.toString(), arraylistFromDatabase[i].toString()
            )
            selectedOptionsWithCodeHashMap.put(
                i.toString(), UnitDetailsLabelCodeValueBean(0,arraylistFromDatabase[i].toString(),"")
            )
        }
    }

    /**
     * This empties the shared list but leaves the maps. Later binds then skip the database overlay
     * and allow dropdownData injection again.
     */
    fun clearArraylist() {
        arraylistFromDatabase.clear()
    }


    /**
     * The two watcher fields hold the watchers currently attached, so the next bind can detach
     * them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tv_title: TextView by bindView(R.id.tv_title)

        val et_item: EditText by bindView(R.id.et_item1)
        val et_price: EditText by bindView(R.id.et_price)

        val rl_item: RelativeLayout by bindView(R.id.rl_item)
        val ll_error: LinearLayout by bindView(R.id.ll_error)
        var itemWatcher: TextWatcher? = null
        var priceWatcher: TextWatcher? = null
    }


    @Throws(ParseException::class)
    fun parseCurrency(amount: String, locale: Locale): BigDecimal {
        val currencyFormatter: NumberFormat = NumberFormat.getNumberInstance(locale)
        if (currencyFormatter is DecimalFormat) {
            currencyFormatter.isParseBigDecimal = true
        }
        return currencyFormatter.parse(Regex("[^\\d.,]").replace(amount,"")) as BigDecimal
    }


    fun isNumeric(str: String): Boolean {
        return try {
            str.toDouble()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * isAllValidated is updated only as rows bind after this notify, so it can be read only after
     * that layout pass.
     */
    fun validateUI(isCalculate:Boolean) {
        println("callle1")
        this.isCalculate = isCalculate
        notifyDataSetChanged()


    }
    /**
     * Stores the value the same way sendData does, without the listener callback or the
     * date-picker handling.
     */
    fun sendData2(dropdownData:String,unitDetailsAdapterPosition:Int,unitDetail: UnitDetailsUnitDetail?, unitDetailsLabelCodeValueBean: UnitDetailsLabelCodeValueBean?){
        this.dropdownData = dropdownData
        this.unitDetailsAdapterPosition = unitDetailsAdapterPosition
        notifyItemChanged(unitDetailsAdapterPosition)

        selectedOptionsHashMap.put(
            unitDetailsAdapterPosition.toString(), dropdownData.toString()
        )
        if (unitDetailsLabelCodeValueBean != null) {
            selectedOptionsWithCodeHashMap.put(
                unitDetailsAdapterPosition.toString(), UnitDetailsLabelCodeValueBean(
                    0, unitDetailsLabelCodeValueBean.labelValue,
                    unitDetailsLabelCodeValueBean.labelCode
                )
            )

        }
        else{
            selectedOptionsWithCodeHashMap.put(
                unitDetailsAdapterPosition.toString(), UnitDetailsLabelCodeValueBean(0,dropdownData.toString(),"")
            )
        }


    }


}
