/*
 * Shows a list of unit-detail fields as rows, each with a title and either a text field or a price
 * field. The value for each row is kept in two maps keyed by the row position as a string. Typed
 * values reach the maps through text watchers attached on each bind. Picked values arrive from the
 * host through sendData, which stores them, rebinds the row and reports both maps to the listener.
 * setAdapterListener must be called before any row is clicked or sendData runs.
 * sendDataFromDatabase preloads the maps from a saved list, and validateUI rebinds every row to
 * show errors on empty required ones.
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
import java.util.Calendar
import java.util.Locale

import kotterknife.bindView

/**
 * Rows come from dataUnitDetails1. dropdownData and dateSelected are texts written into the row at
 * unitDetailsAdapterPosition on its next bind.
 */
class UnitDetailsRmRentAdapter(
    val unitDetailsList: ArrayList<UnitDetailsOptionalBean>,
    val dataUnitDetails1: ArrayList<UnitDetailsUnitDetail>,
    var dropdownData: String,
    var unitDetailsAdapterPosition: Int,
    var dateSelected: String,
) : RecyclerView.Adapter<UnitDetailsRmRentAdapter.ViewHolder>() {
    var mContext: Context? = null
    lateinit var listener: Listener
    /**
     * Value per row, keyed by position as a decimal string such as "3". The watchers and both
     * sendData methods write here, and allRequiredFilled reads it.
     */
    var selectedOptionsHashMap = HashMap<String, String>()
    /**
     * Same keys, with each value wrapped together with a label code. Typed and database values get
     * an empty code; only a bean passed to sendData or sendData2 carries a real one.
     */
    var selectedOptionsWithCodeHashMap = kotlin.collections.HashMap<String, UnitDetailsLabelCodeValueBean>()
    /**
     * Values loaded by sendDataFromDatabase, matched to rows by index. While it is non-empty, the
     * dropdown value is not written into its row on bind.
     */
    var arraylistFromDatabase = ArrayList<String>()
    /**
     * Overwritten by each required row bound while isCalculate is true, so it holds the result
     * from the last such row.
     */
    var isAllValidated: Boolean = false
    var isCalculate: Boolean = false
    /**
     * The holder passed to the most recent onBindViewHolder call.
     */
    lateinit var holder: ViewHolder


    /**
     * Keeps the watchers attached in the last bind, so the next bind of this recycled view can
     * detach them before showing another row's value.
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_unit_details_item, parent, false)
        mContext = parent.context
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        this.holder = holder
        // Watchers from an earlier bind still write to the position that bind captured, so they
        // come off before any setText here. Otherwise refilling a recycled row would store its
        // text under the old row's key.
        holder.itemWatcher?.let { holder.et_item.removeTextChangedListener(it) }
        holder.priceWatcher?.let { holder.et_price.removeTextChangedListener(it) }
        holder.et_price.setTag(R.id.et_price, position)
        holder.et_item.setTag(R.id.et_item1, position)
        // Both the row and its text field give the listener the row's item, position, type and
        // holder.
        holder.rl_item.setOnClickListener {
            listener.onUnitDetailsRmRentItemClick(
                dataUnitDetails1[position],
                position,
                dataUnitDetails1[position].type,
                holder
            )
        }
        holder.et_item.setOnClickListener {
            listener.onUnitDetailsRmRentItemClick(
                dataUnitDetails1[position],
                position,
                dataUnitDetails1[position].type,
                holder
            )
        }
        // This replaces text left in a recycled row with the row's stored value before the row is refilled below.
        holder.et_item.setText(selectedOptionsHashMap[position.toString()] ?: "")
        holder.tv_title.text = dataUnitDetails1[position].title
        if (dropdownData != null) {
            if (dropdownData != "" && unitDetailsAdapterPosition == position) {
                if (arraylistFromDatabase.size == 0) {
                    // The text is set after this bind through post. On an int row the watcher
                    // attached below is then already in place, so it stores the value again under
                    // this position.
                    holder.et_item.post {
                        holder.et_item.setText("" + dropdownData)
                    }
                }
            }
        }
        if (dateSelected != null) {
            // Unlike the dropdown value, this is applied even when database values are loaded.
            if (dateSelected != "" && unitDetailsAdapterPosition == position) {
                holder.et_item.post {
                    holder.et_item.setText("" + dateSelected)
                }
            }
        }


        if (dataUnitDetails1[position].type == "int") {
            holder.et_item.setFocusable(true)
            holder.et_price.setFocusable(true);
            holder.et_price.setFocusableInTouchMode(true);
            val price = holder.et_price.text
            // A recycled view may still show another row's price, so it is emptied before this row
            // decides which field to show.
            price.clear()
            holder.et_price.clearFocus();
            // Each change stores the whole current text under this row's position in both maps, so
            // the maps hold the latest text rather than a change.
            holder.et_item.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    Log.e("TAG", "onTextChanged: ${s}")
                    selectedOptionsHashMap.put(position.toString(), s.toString())
                    selectedOptionsWithCodeHashMap.put(
                        position.toString(),
                        UnitDetailsLabelCodeValueBean(0, s.toString(), "")
                    )
                }

                override fun afterTextChanged(s: Editable?) {
                    // A lone leading zero is discarded
                    if (s.toString().length == 1 && s.toString().startsWith("0")) {
                        if (s != null) {
                            // Clearing fires onTextChanged again with empty text. Typing "0"
                            // therefore leaves "" stored for the row, while "10" is kept.
                            s.clear()
                        }
                    }
                }
            }.also { holder.itemWatcher = it })


            // Asking Price rows, matched by title or id 114, switch to the price field. It is
            // filled from the map before its watcher is attached, so the refill is not stored
            // back.
            if (dataUnitDetails1[position].title == "Asking Price" || dataUnitDetails1[position].unit_details_id == 114) {
                holder.et_item.visibility = View.GONE
                holder.et_price.visibility = View.VISIBLE
                holder.et_price.hint = "$0"
                val price = holder.et_price.text
                holder.et_price.setText(selectedOptionsHashMap[position.toString()] ?: "")
                holder.et_price.clearFocus()
                holder.et_price.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        Log.e("TAG", "onTextChanged: ${s}")
                        selectedOptionsHashMap.put(position.toString(), s.toString())
                        selectedOptionsWithCodeHashMap.put(
                            position.toString(),
                            UnitDetailsLabelCodeValueBean(0, s.toString(), "")
                        )
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                }.also { holder.priceWatcher = it })

            } else if (dataUnitDetails1[position].title == "Floor Size (sqft)" || dataUnitDetails1[position].unit_details_id == 117) {
                // Floor size and land size rows keep the text field with a "0" hint and hide the
                // price field.
                holder.et_item.visibility = View.VISIBLE
                holder.et_item.setHint("0")
                holder.et_price.visibility = View.GONE
            } else if (dataUnitDetails1[position].title == "Land Size (sqft)" || dataUnitDetails1[position].unit_details_id == 119) {
                holder.et_item.visibility = View.VISIBLE
                holder.et_item.setHint("0")
                holder.et_price.visibility = View.GONE
            } else {
                holder.et_item.visibility = View.VISIBLE
                holder.et_price.visibility = View.GONE
            }
        } else if (dataUnitDetails1[position].type == "dropdown") {
            // Dropdown and date rows take no typed input. Their values arrive only through
            // sendData or sendData2, and the click listeners above still fire.
            holder.et_item.setFocusable(false)
        } else if (dataUnitDetails1[position].type == "date") {
            holder.et_item.setFocusable(false)
        }



        // Database values line up with rows by index, and a value stored for the row since loading
        // takes their place. Rows past the end of the list keep whatever
        // was set above.
        if (arraylistFromDatabase.size > 0) {
            // Example: with the loaded list ["Apartment","1500"] and nothing changed since, row 1
            // gets "1500" in both fields because it parses as a number. "$1,500" would reach the
            // price field through the "$" check instead.
            if (position < arraylistFromDatabase.size) {
                val res2: String = selectedOptionsHashMap[position.toString()] ?: arraylistFromDatabase.get(position)
                // On an int row this setText runs with the watcher attached, so the value is
                // written back to both maps under the same key with an empty label code.
                holder.et_item.setText(res2)
                if (res2.contains("$")) {
                    holder.et_price.setText(res2)
                }


                val isNumeric: Boolean = isNumeric(res2)
                if (isNumeric) {
                    holder.et_price.setText(res2)
                }
            }
        }


        // Each required row sets isAllValidated, to false when it is empty and otherwise to whether
        // every required row has a stored value. Empty text shows the error row. Any text hides it
        // with INVISIBLE, which keeps its space.
        if (isCalculate == true && dataUnitDetails1[position].is_required) {
            // The Asking Price row is checked on its price field, because its text field is
            // hidden. Every other required row is checked on its text field.
            if (dataUnitDetails1[position].title == "Asking Price" || dataUnitDetails1[position].unit_details_id == 114) {
                if (holder.et_price.text.toString().length == 0) {
                    isAllValidated = false
                    holder.ll_error.visibility = View.VISIBLE
                } else {
                    // A filled row still checks all rows. Example: with rows 0 and 2 required and
                    // only "0" stored, binding row 0 sets false because key "2" has no value.
                    isAllValidated = allRequiredFilled()
                    holder.ll_error.visibility = View.INVISIBLE
                }
            } else {
                if (holder.et_item.text.toString().length == 0) {
                    isAllValidated = false
                    holder.ll_error.visibility = View.VISIBLE
                } else {
                    isAllValidated = allRequiredFilled()
                    holder.ll_error.visibility = View.INVISIBLE
                }
            }
        }
    }


    override fun getItemCount() = dataUnitDetails1.size

    /**
     * True when every required index has a non-empty stored value. Rows that are not required pass
     * regardless, and an empty list gives true.
     */
    private fun allRequiredFilled(): Boolean =
        dataUnitDetails1.indices.all {
            !dataUnitDetails1[it].is_required || !selectedOptionsHashMap[it.toString()].isNullOrEmpty()
        }


    interface Listener {
        fun onUnitDetailsRmRentItemClick(
            unitDetail: UnitDetailsUnitDetail?,
            position: Int,
            typeOfData: String,
            holder: UnitDetailsRmRentAdapter.ViewHolder
        )

        /**
         * Receives the adapter's own maps, not copies. Both sendData methods pass the flag as
         * true.
         */
        fun calculateValuesUnitDetailsRmRent(
            selectedOptionsHashMap: HashMap<String, String>,
            isAllValidate: Boolean,
            position: Int,
            selectedOptionsWithCodeHashMap: HashMap<String, UnitDetailsLabelCodeValueBean>
        )
    }

    fun setAdapterListener(listener: Listener) {
        this.listener = listener
    }


    /**
     * Stores a picked value for one row, rebinds that row and reports to the listener. Picking
     * "Immediate" also fills the next row with today's date.
     */
    fun sendData(
        dropdownData: String,
        unitDetailsAdapterPosition: Int,
        unitDetail: UnitDetailsUnitDetail?,
        unitDetailsLabelCodeValueBean: UnitDetailsLabelCodeValueBean?
    ) {
        this.dropdownData = dropdownData
        this.unitDetailsAdapterPosition = unitDetailsAdapterPosition
        // notifyItemChanged only schedules the rebind, so the row is redrawn after the value is
        // put in the map below.
        notifyItemChanged(unitDetailsAdapterPosition)
        Log.e(
            "TAG",
            "sendData: position ${unitDetailsAdapterPosition} value ${dropdownData}"
        )
        selectedOptionsHashMap.put(unitDetailsAdapterPosition.toString(), dropdownData.toString())
        // A bean from the caller keeps its label code; a bare value is stored with an empty code.
        if (unitDetailsLabelCodeValueBean != null) {
            selectedOptionsWithCodeHashMap.put(
                unitDetailsAdapterPosition.toString(),
                UnitDetailsLabelCodeValueBean(
                    0,
                    unitDetailsLabelCodeValueBean.labelValue,
                    unitDetailsLabelCodeValueBean.labelCode
                )
            )
        } else {
            selectedOptionsWithCodeHashMap.put(
                unitDetailsAdapterPosition.toString(),
                UnitDetailsLabelCodeValueBean(0, dropdownData.toString(), "")
            )
        }
        listener.calculateValuesUnitDetailsRmRent(
            selectedOptionsHashMap,
            true,
            unitDetailsAdapterPosition,
            selectedOptionsWithCodeHashMap
        )
        val c: Calendar = Calendar.getInstance()
        // Today's date as two-digit day, month and year separated by slashes. This is the text
        // given to the next row.
        val sdf: SimpleDateFormat = SimpleDateFormat("dd/MM/yy")
        val strDate: String = sdf.format(c.getTime())
        Log.i("00000", dropdownData)
        Log.i("000001", unitDetailsAdapterPosition.toString())
        if (dropdownData == "Immediate") {
            Log.i("000003", "yes1010")
            // "Immediate" fills the following row with today's date
            Handler().postDelayed(Runnable() {
                STMProActivity.setDatePickerValueRmrent("Immediate")
                sendData2(strDate, unitDetailsAdapterPosition + 1, null, null)
            }, 100)

        } else {
            // Any other value only sets the activity's date picker state to "Later".
            Handler().postDelayed(Runnable() {
                STMProActivity.setDatePickerValueRmrent("Later")
            }, 100)
        }
    }

    /**
     * Replaces everything stored so far rather than merging: both maps are cleared and refilled
     * from the list with keys "0", "1" and so on in list order. No rebind is requested here.
     */
    fun sendDataFromDatabase(arraylistFromDatabase: ArrayList<String>) {
        this.arraylistFromDatabase = arraylistFromDatabase

        selectedOptionsHashMap.clear()
        selectedOptionsWithCodeHashMap.clear()
        for ((index, value) in arraylistFromDatabase.withIndex()) {
            selectedOptionsHashMap.put(index.toString(), value.toString())
            selectedOptionsWithCodeHashMap.put(
                index.toString(),
                UnitDetailsLabelCodeValueBean(0, value.toString(), "")
            )

        }
    }

    fun clearArraylist() {
        // Only the list is emptied; the maps keep the loaded values. Later binds again write the
        // dropdown value into its row.
        arraylistFromDatabase.clear()
    }

    @Throws(ParseException::class)
    fun parseCurrency(amount: String, locale: Locale): BigDecimal {
        val nf = NumberFormat.getNumberInstance(locale)
        if (nf is DecimalFormat) nf.setParseBigDecimal(true)
        return nf.parse(amount.replace("[^\\d.,]".toRegex(), ""))!! as BigDecimal
    }

    /**
     * Accepts whatever Double.parseDouble accepts, such as "1500", "12.5" or "1e3". "$1,500" and
     * "" give false.
     */
    fun isNumeric(str: String): Boolean {
        return try {
            java.lang.Double.parseDouble(str)
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * With true, the next bind of every row shows or hides its error and updates isAllValidated;
     * false skips that check.
     */
    fun validateUI(isCalculate: Boolean) {
        System.out.println("callle1");
        this.isCalculate = isCalculate
        notifyDataSetChanged()
    }


    /**
     * Does the same storing, rebinding and reporting as sendData, but without the Immediate date
     * handling or the date picker update.
     */
    fun sendData2(
        dropdownData: String,
        unitDetailsAdapterPosition: Int,
        unitDetail: UnitDetailsUnitDetail?,
        unitDetailsLabelCodeValueBean: UnitDetailsLabelCodeValueBean?
    ) {
        this.dropdownData = dropdownData
        this.unitDetailsAdapterPosition = unitDetailsAdapterPosition
        notifyItemChanged(unitDetailsAdapterPosition)
        Log.e(
            "TAG",
            "sendData: position ${unitDetailsAdapterPosition} value ${dropdownData}"
        )
        selectedOptionsHashMap.put(unitDetailsAdapterPosition.toString(), dropdownData.toString())
        if (unitDetailsLabelCodeValueBean != null) {
            selectedOptionsWithCodeHashMap.put(
                unitDetailsAdapterPosition.toString(),
                UnitDetailsLabelCodeValueBean(
                    0,
                    unitDetailsLabelCodeValueBean.labelValue,
                    unitDetailsLabelCodeValueBean.labelCode
                )
            )
        } else {
            selectedOptionsWithCodeHashMap.put(
                unitDetailsAdapterPosition.toString(),
                UnitDetailsLabelCodeValueBean(0, dropdownData.toString(), "")
            )
        }
        listener.calculateValuesUnitDetailsRmRent(
            selectedOptionsHashMap,
            true,
            unitDetailsAdapterPosition,
            selectedOptionsWithCodeHashMap
        )
    }
}
