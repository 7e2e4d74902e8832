/*
 * Shows a list of unit detail fields. Each row has a title and either a plain text field or a
 * currency field, and the user's entries are collected into selectedOptionsHashMap, keyed by row
 * position as a string. Every edit, and every value pushed in through sendData or
 * sendDataDateValue, is written to that map, and the whole map is then passed to the Listener. The
 * Listener also receives row clicks, so it can open a picker and push the chosen value back. Rows
 * are recycled, so each bind first removes the old text watchers and resets the field. It then
 * restores text from the map, then the pushed value, then the list given to sendDataFromDatabase,
 * with later sources overwriting earlier ones.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.UnitDetailsUnitDetail
import com.app.KFAgency.util.DecimalDigitsInputFilter
import com.app.KFAgency.util.currency.CurrencyEditText

import kotterknife.bindView

/**
 * Rows come from dataUnitDetails1. dropdownData and unitDetailsAdapterPosition hold the last value
 * pushed from a picker and the row it belongs to.
 */
class UnitDetailsOptionalRentAdapter(val unitDetailsList: ArrayList<UnitDetailsOptionalBean>,
                                     val dataUnitDetails1: ArrayList<UnitDetailsUnitDetail>,
                                     var dropdownData: String, var unitDetailsAdapterPosition: Int) : RecyclerView.Adapter<UnitDetailsOptionalRentAdapter.ViewHolder>() {
    /**
     * Stays null until the first holder is created.
     */
    var mContext: Context? = null
    lateinit var holder: ViewHolder
    var isAllValidated = false
    /**
     * Must be set through setAdapterListener before any row is clicked, edited or pushed a value,
     * because reading an unset lateinit throws.
     */
    lateinit var listener: Listener
    /**
     * Keys are row positions as strings, such as "4". Values are the raw text, including text from
     * the currency field.
     */
    var selectedOptionsHashMap: HashMap<String, String> = HashMap()

    /**
     * Holds one value per row index. When it is non-empty, it overrides both the pushed value and
     * the map on bind for every row it covers.
     */
    var arraylistFromDatabase: ArrayList<String> = ArrayList()

    fun setAdapterListener(adapterListener: Listener) {
        listener = adapterListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitDetailsOptionalRentAdapter.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_unit_details_item, parent, false)
        mContext = parent.context
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: UnitDetailsOptionalRentAdapter.ViewHolder, position: Int) {
        // Each field is tagged with its bound position.
        holder.et_price!!.setTag(R.id.et_item, position)
        holder.et_item!!.setTag(R.id.et_item1, position)
        // Watchers are removed before any setText, so restoring text below cannot fire a watcher
        // left over from an earlier position and write into the wrong key.
        replaceWatcher(holder.et_item, null)
        replaceWatcher(holder.et_price, null)
        holder.et_item.setVisibility(View.VISIBLE)
        holder.et_price.setVisibility(View.GONE)
        // The input type and filters are reset because the decimal settings applied at the end of
        // this method would otherwise stay on a recycled holder bound to a different field.
        holder.et_item.setInputType(holder.defaultInputType)
        holder.et_item.setFilters(holder.defaultFilters)
        // Shows an empty string when the row has no stored value yet.
        holder.et_item.setText(selectedOptionsHashMap[position.toString()] ?: "")

        // Both click handlers capture the position from bind time and pass the holder to the
        // Listener.
        holder.rl_item!!.setOnClickListener {
            listener.onUnitDetailsOptionalRentItemClick(dataUnitDetails1[position], position, dataUnitDetails1[position].type, holder)
        }

        holder.et_item.setOnClickListener {
            listener.onUnitDetailsOptionalRentItemClick(dataUnitDetails1[position], position, dataUnitDetails1[position].type, holder)
        }

        holder.tv_title.text = dataUnitDetails1[position].title
        // The pushed value is shown only on its own row, and only when no database values are
        // loaded. For example, after sendData("2", 5, ...) row 5 shows "2".
        if (dropdownData != null && !dropdownData.equals("") && unitDetailsAdapterPosition == position) {
            if (arraylistFromDatabase.size == 0) {
                holder.et_item.setText(dropdownData)
            }
        }
        if (dataUnitDetails1[position].type.equals("int")) {
            holder.et_item.setFocusable(true)
            holder.et_item.setFocusableInTouchMode(true)
            // Every keystroke stores the full text under this row's key and reports the whole map.
            replaceWatcher(holder.et_item, object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    Log.e("TAG", "onTextChanged: " + s)
                    selectedOptionsHashMap.put(position.toString(), s.toString())
                    listener.calculateValuesUnitDetailsOptionalRent(selectedOptionsHashMap, true, unitDetailsAdapterPosition)
                }

                override fun afterTextChanged(s: Editable?) {}

            })
            // Rows are matched by title or by id. The currency field replaces the plain field and
            // writes under the same key.
            if (dataUnitDetails1[position].title.equals("Maintenance Fees") || dataUnitDetails1[position].unit_details_id == 163) {
                holder.et_item.setVisibility(View.GONE)
                holder.et_price.setVisibility(View.VISIBLE)
                holder.et_price.hint = ("$0")
                replaceWatcher(holder.et_price, object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        Log.e("TAG", "onTextChanged: " + s)
                        selectedOptionsHashMap.put(position.toString(), s.toString())
                        listener.calculateValuesUnitDetailsOptionalRent(selectedOptionsHashMap, true, unitDetailsAdapterPosition)
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }

                })
            } else if (dataUnitDetails1[position].title.equals("Floor No. (hidden)") || dataUnitDetails1[position].unit_details_id == 142) {
                holder.et_item.setVisibility(View.VISIBLE)
                holder.et_price.setVisibility(View.GONE)
                holder.et_item.hint = ("0")
            } else if (dataUnitDetails1[position].title.equals("Stack No. (hidden)") || dataUnitDetails1[position].unit_details_id == 143) {
                holder.et_item.setVisibility(View.VISIBLE)
                holder.et_price.setVisibility(View.GONE)
                holder.et_item.hint = ("0")
            } else {
                holder.et_item.setVisibility(View.VISIBLE)
                holder.et_price.setVisibility(View.GONE)
            }
        } else if (dataUnitDetails1[position].type.equals("dropdown")) {
            // Dropdown and date rows are not focusable, so a tap reaches the click listeners.
            // These rows have no watcher, so their values enter the map only through sendData or
            // sendDataDateValue.
            holder.et_item.setFocusable(false)
        } else if (dataUnitDetails1[position].type.equals("date")) {
            holder.et_item.setFocusable(false)
        } else if (dataUnitDetails1[position].type.equals("text")) {
            holder.et_item.setFocusable(true)
            holder.et_item.setFocusableInTouchMode(true)
            replaceWatcher(holder.et_item, object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    Log.e("TAG", "onTextChanged: " + s)
                    selectedOptionsHashMap.put(position.toString(), s.toString())
                    listener.calculateValuesUnitDetailsOptionalRent(selectedOptionsHashMap, true, unitDetailsAdapterPosition)
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
        } else {
            // Any other type is handled like "text".
            holder.et_item.setFocusable(true)
            holder.et_item.setFocusableInTouchMode(true)
            replaceWatcher(holder.et_item, object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    Log.e("TAG", "onTextChanged: " + s)
                    selectedOptionsHashMap.put(position.toString(), s.toString())
                    listener.calculateValuesUnitDetailsOptionalRent(selectedOptionsHashMap, true, unitDetailsAdapterPosition)
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
        // For editable rows, setText here fires the watcher that was just attached. A loaded value
        // is therefore also written to the map and reported to the Listener.
        if (arraylistFromDatabase.size > 0) {
            // This guard skips rows beyond the end of a shorter loaded list.
            if (position < arraylistFromDatabase.size) {
                holder.et_item.setText(arraylistFromDatabase[position])
                val strDateToConvert = arraylistFromDatabase[position]
                // A loaded value containing "$" is also copied into the currency field.
                if (strDateToConvert.contains("$")) {
                    holder.et_price.setText(arraylistFromDatabase[position])
                }
            }
        }
        // These three fields get a decimal keyboard and DecimalDigitsInputFilter(20, 2), which
        // replaces the default filters until the reset at the start of the next bind.
        if (dataUnitDetails1[position].title.equals("Floor Loading (kN/m2)") || dataUnitDetails1[position].unit_details_id == 156) {
            holder.et_item.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL);
            holder.et_item.setFilters(arrayOf<InputFilter>(DecimalDigitsInputFilter(20, 2)));
        }
        if (dataUnitDetails1[position].title.equals("Ceiling Height") || dataUnitDetails1[position].unit_details_id == 160) {
            holder.et_item.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL);
            holder.et_item.setFilters(arrayOf<InputFilter>(DecimalDigitsInputFilter(20, 2)));
        }
        if (dataUnitDetails1[position].title.equals("Cargo Lift Capacity (kg)") || dataUnitDetails1[position].unit_details_id == 152) {
            holder.et_item.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL);
            holder.et_item.setFilters(arrayOf<InputFilter>(DecimalDigitsInputFilter(20, 2)));
        }
    }

    /**
     * The field's own tag under R.id.tv_title remembers its current watcher so it can be removed
     * later. Passing null removes the watcher without adding a new one.
     */
    private fun replaceWatcher(field: TextView, watcher: TextWatcher?) {
        (field.getTag(R.id.tv_title) as? TextWatcher)?.let { field.removeTextChangedListener(it) }
        field.setTag(R.id.tv_title, watcher)
        if (watcher != null) field.addTextChangedListener(watcher)
    }

    /**
     * Positions, and therefore the map keys, index dataUnitDetails1.
     */
    override fun getItemCount(): Int {
        return dataUnitDetails1.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_title: TextView by bindView(R.id.tv_title)
        val et_item: EditText by bindView(R.id.et_item1)
        val et_price: CurrencyEditText by bindView(R.id.et_item)
        val rl_item: RelativeLayout by bindView(R.id.rl_item)
        /** The plain field's inflated input type and filters, put back on every bind. */
        val defaultInputType by lazy { et_item.inputType }
        /**
         * On a holder's first bind, the lazy values are read at the reset step, before any decimal
         * setting, so they capture the inflated state.
         */
        val defaultFilters by lazy { et_item.filters }

    }

    /**
     * calculateValuesUnitDetailsOptionalRent receives the adapter's own map object. Every call in
     * this class passes true.
     */
    interface Listener {
        fun calculateValuesUnitDetailsOptionalRent(selectedOptionsHashMap: HashMap<String, String>, isAllValidate: Boolean, position: Int)
        fun onUnitDetailsOptionalRentItemClick(unitDetail: UnitDetailsUnitDetail, position: Int, typeOfData: String, holder: ViewHolder)
    }

    /**
     * Stores the picked value and its row, then records it in the map and reports the map.
     */
    fun sendData(dropdownData: String, unitDetailsAdapterPosition: Int, unitDetailsUnitDetail: UnitDetailsUnitDetail?) {
        this.dropdownData = dropdownData
        this.unitDetailsAdapterPosition = unitDetailsAdapterPosition
        // The rebound row shows the value through the map restore and the pushed-value check in
        // onBindViewHolder.
        notifyItemChanged(unitDetailsAdapterPosition)
        Log.e("TAG", "sendData: position " + unitDetailsAdapterPosition + " value " + dropdownData)
        selectedOptionsHashMap.put(unitDetailsAdapterPosition.toString(), dropdownData.toString())
        listener.calculateValuesUnitDetailsOptionalRent(selectedOptionsHashMap, true, unitDetailsAdapterPosition)
    }

    /**
     * Performs the same steps as sendData.
     */
    fun sendDataDateValue(dropdownData: String, unitDetailsAdapterPosition: Int, unitDetailsUnitDetail: UnitDetailsUnitDetail?) {
        this.dropdownData = dropdownData
        this.unitDetailsAdapterPosition = unitDetailsAdapterPosition
        notifyItemChanged(unitDetailsAdapterPosition)
        Log.e("TAG", "sendData: position " + unitDetailsAdapterPosition + " value " + dropdownData)
        selectedOptionsHashMap.put(unitDetailsAdapterPosition.toString(), dropdownData.toString())
        listener.calculateValuesUnitDetailsOptionalRent(selectedOptionsHashMap, true, unitDetailsAdapterPosition)
    }

    /**
     * Keeps a reference to the given list without copying it and triggers no refresh, so rows show
     * the values on their next bind.
     */
    fun sendDataFromDatabase(arraylistFromDatabase: ArrayList<String>) {
        this.arraylistFromDatabase = arraylistFromDatabase
    }

    /**
     * Clears the list in place, which also empties the list that was passed to
     * sendDataFromDatabase.
     */
    fun clearArraylist() {
        arraylistFromDatabase.clear()
    }
}
