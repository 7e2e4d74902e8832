/*
 * Shows one row per entry of dataUnitDetails1: a title plus an input whose focus, visibility and
 * input rules depend on the entry's type, title or unit_details_id. Each edit is written into
 * selectedOptionsHashMap under the row's position. The whole map is then passed to
 * calculateValuesUnitDetailsOptional. Dropdown and date rows take no typing, so their values
 * arrive through sendData, which stores the value, refreshes that row and notifies the listener.
 * Values loaded with sendDataFromDatabase override the row text on every bind while the list is
 * non-empty. setAdapterListener must run before any row is clicked or edited.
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

class UnitDetailsOptionalAdapter(
    val unitDetailsList: ArrayList<UnitDetailsOptionalBean>,
    val dataUnitDetails1: ArrayList<UnitDetailsUnitDetail>,
    var dropdownData: String,
    var unitDetailsAdapterPosition: Int
) : RecyclerView.Adapter<UnitDetailsOptionalAdapter.ViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created.
     */
    var mContext: Context?=null
    /**
     * Lateinit, so a click or text change before setAdapterListener throws
     * UninitializedPropertyAccessException.
     */
    lateinit var unitDetailsOptionalAdapterListener: UnitDetailsOptionalAdapterListener
    /**
     * Keys are positions as strings, e.g. "3" for the fourth row, and values are the raw text. The
     * same map object is handed to the listener on every call.
     */
    var selectedOptionsHashMap = HashMap<String, String>()
    var isAllValidated = false
    lateinit var holder : UnitDetailsAdapter.ViewHolder
    /**
     * Indexed by position; while non-empty it overwrites row text on bind and blocks the
     * dropdownData injection.
     */
    var arraylistFromDatabase : ArrayList<String> = arrayListOf()

    fun setAdapterListener(unitDetailsOptionalAdapterListener: UnitDetailsOptionalAdapterListener) {
        this.unitDetailsOptionalAdapterListener = unitDetailsOptionalAdapterListener
    }

    interface UnitDetailsOptionalAdapterListener {
        fun calculateValuesUnitDetailsOptional(selectedOptionsHashMap: HashMap<String,String>, isAllValidate : Boolean, position : Int)
        fun onUnitDetailsOptionalItemClick(unitDetail: UnitDetailsUnitDetail, position: Int, typeOfData : String, holder: ViewHolder)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_unit_details_item, parent, false)
        mContext=parent.context
        return ViewHolder(view)
    }

    /**
     * Listeners below capture position at bind time, so map keys and click positions are the
     * position the row was bound at.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Watchers from the previous binding are detached first; otherwise the setText calls below
        // would fire them and write this row's text under the old row's key.
        holder.itemWatcher?.let { holder.et_item.removeTextChangedListener(it) }
        holder.priceWatcher?.let { holder.et_price.removeTextChangedListener(it) }
        // A recycled holder may still carry the decimal input type and filter applied further down
        // for another row, so the inflated defaults are restored.
        holder.et_item.setInputType(holder.defaultItemInputType)
        holder.et_item.setFilters(holder.defaultItemFilters)
        // Restores text the user typed before the row scrolled away, or clears leftover text from
        // the recycled holder.
        holder.et_item.setText(selectedOptionsHashMap[position.toString()] ?: "")
        holder.et_item.setVisibility(View.VISIBLE)
        holder.et_price.setVisibility(View.GONE)

        holder.et_price.setTag(R.id.et_selling_price1,position);
        holder.et_item.setTag(R.id.et_item1,position);
        // The holder is passed along so the listener can reach this row's views.
        holder.rl_item.setOnClickListener {
            unitDetailsOptionalAdapterListener.onUnitDetailsOptionalItemClick(unitDetail = dataUnitDetails1[position],position= position,dataUnitDetails1[position].type,
            holder)
        }
        holder.et_item.setOnClickListener {
            unitDetailsOptionalAdapterListener.onUnitDetailsOptionalItemClick(unitDetail = dataUnitDetails1[position],position= position,dataUnitDetails1[position].type,
                holder)
        }
        Log.i("positionda10",dataUnitDetails1[position].title)
        holder.tv_title.text = dataUnitDetails1[position].title
        // Only the row at unitDetailsAdapterPosition gets dropdownData, and only when no database
        // values are loaded. No watcher is attached yet, so this setText does not write to the
        // map; sendData already did.
        if (dropdownData != null && dropdownData != "" && unitDetailsAdapterPosition == position && arraylistFromDatabase.size==0) {
            holder.et_item.setText(dropdownData)
        }

        // Watchers are attached after the text is restored, so restoring does not trigger a
        // listener call.
        if(dataUnitDetails1[position].type == "int") {
            holder.et_item.setFocusable(true)
            holder.et_item.setFocusableInTouchMode(true);
            holder.et_item.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Reports unitDetailsAdapterPosition, the position last given to sendData or the
                // constructor, rather than this row's position.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    Log.e("TAG", "onTextChanged: "+s)
                    selectedOptionsHashMap[position.toString()] = s.toString()
                    unitDetailsOptionalAdapterListener.calculateValuesUnitDetailsOptional(
                        selectedOptionsHashMap, true, unitDetailsAdapterPosition
                    )
                }
                override fun afterTextChanged(s: Editable?) {}
            }.also { holder.itemWatcher = it })
            // For this row et_item is hidden and et_price holds the value, but both keep watchers
            // that write the same key.
            if(dataUnitDetails1[position].title == "Maintenance Fees" || dataUnitDetails1[position].unit_details_id == 163)
            {
                holder.et_item.setVisibility(View.GONE)
                holder.et_price.setVisibility(View.VISIBLE)
                holder.et_price.setHint("$0")
                holder.et_price.addTextChangedListener(object : TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        Log.e("TAG", "onTextChanged: "+s)
                        selectedOptionsHashMap[position.toString()] = s.toString()
                        unitDetailsOptionalAdapterListener.calculateValuesUnitDetailsOptional(
                            selectedOptionsHashMap, true, unitDetailsAdapterPosition
                        )
                    }
                    override fun afterTextChanged(s: Editable?) {}
                }.also { holder.priceWatcher = it })
            }
            else if(dataUnitDetails1[position].title == "Floor No. (hidden)" || dataUnitDetails1[position].unit_details_id == 142)
            {
                holder.et_item.setVisibility(View.VISIBLE)
                holder.et_price.setVisibility(View.GONE)
                holder.et_item.setHint("0")
            }
            else if(dataUnitDetails1[position].title == "Stack No. (hidden)" || dataUnitDetails1[position].unit_details_id == 143)
            {
                holder.et_item.setVisibility(View.VISIBLE)
                holder.et_price.setVisibility(View.GONE)
                holder.et_item.setHint("0")
            }
            else {
                holder.et_item.setVisibility(View.VISIBLE)
                holder.et_price.setVisibility(View.GONE)
            }
        }
        else if(dataUnitDetails1[position].type == "dropdown") {
            holder.et_item.setFocusable(false)
        }
        else if(dataUnitDetails1[position].type == "date") {
            holder.et_item.setFocusable(false)
        }
        else if(dataUnitDetails1[position].type == "text") {
            holder.et_item.setFocusable(true)
            holder.et_item.setFocusableInTouchMode(true);
            holder.et_item.addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    Log.e("TAG", "onTextChanged: " + s)
                    selectedOptionsHashMap[position.toString()] = s.toString()
                    unitDetailsOptionalAdapterListener.calculateValuesUnitDetailsOptional(
                        selectedOptionsHashMap,
                        true,
                        unitDetailsAdapterPosition
                    )
                }

                    override fun afterTextChanged(s: Editable?) {}
                }.also { holder.itemWatcher = it })
        }
        else {
            holder.et_item.setFocusable(true)
            holder.et_item.setFocusableInTouchMode(true);

            holder.et_item.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    Log.e("TAG", "onTextChanged: "+s)
                    selectedOptionsHashMap[position.toString()] = s.toString()
                    unitDetailsOptionalAdapterListener.calculateValuesUnitDetailsOptional(
                        selectedOptionsHashMap, true, unitDetailsAdapterPosition
                    )
                }
                override fun afterTextChanged(s: Editable?) {}
            }.also { holder.itemWatcher = it })
        }

        // This runs after the watchers are attached, so the setText fires them and the value is
        // also written to the map and reported during bind. The bounds check lets the list be
        // shorter than dataUnitDetails1; for example, with 2 saved values, rows 2 and up are
        // skipped.
        if(arraylistFromDatabase.size > 0 && position < arraylistFromDatabase.size)
        {
            holder.et_item.setText(arraylistFromDatabase[position])
            // Values containing "$" are also copied into the currency field, which is the visible
            // one for the price row.
            if(arraylistFromDatabase[position].contains("$"))
            {
                holder.et_price.setText(arraylistFromDatabase[position])
            }
        }
        // These three rows switch to decimal number input with DecimalDigitsInputFilter(20, 2),
        // replacing any other filters; the next bind resets them.
        if(dataUnitDetails1[position].title == "Floor Loading (kN/m2)" || dataUnitDetails1[position].unit_details_id == 156)
        {
            holder.et_item.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            holder.et_item.setFilters(arrayOf<InputFilter>(DecimalDigitsInputFilter(20, 2)))
        }
        if(dataUnitDetails1[position].title == "Ceiling Height" || dataUnitDetails1[position].unit_details_id == 160)
        {
            holder.et_item.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            holder.et_item.setFilters(arrayOf<InputFilter>(DecimalDigitsInputFilter(20, 2)))
        }
        if(dataUnitDetails1[position].title == "Cargo Lift Capacity (kg)" || dataUnitDetails1[position].unit_details_id == 152)
        {
            holder.et_item.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            holder.et_item.setFilters(arrayOf<InputFilter>(DecimalDigitsInputFilter(20, 2)))
        }

    }


    /**
     * The row count comes from dataUnitDetails1, so dataUnitDetails1 must cover every position the
     * listeners index.
     */
    override fun getItemCount(): Int = dataUnitDetails1.size

    fun sendData(dropdownData: String, unitDetailsAdapterPosition: Int, unitDetail: UnitDetailsUnitDetail) {
        this.dropdownData = dropdownData
        this.unitDetailsAdapterPosition = unitDetailsAdapterPosition
        notifyItemChanged(unitDetailsAdapterPosition)
        Log.e("TAG", "sendData: position $unitDetailsAdapterPosition value $dropdownData",)
        selectedOptionsHashMap[unitDetailsAdapterPosition.toString()] = dropdownData.toString()
        unitDetailsOptionalAdapterListener.calculateValuesUnitDetailsOptional(selectedOptionsHashMap,true, unitDetailsAdapterPosition)
    }
    /**
     * Keeps the caller's list object without copying it and does not notify, so visible rows
     * change only on their next bind.
     */
    fun sendDataFromDatabase(arraylistFromDatabase: ArrayList<String>)
    {
        this.arraylistFromDatabase = arraylistFromDatabase
    }
    /**
     * Empties the shared list, which is also the caller's list, and re-enables the dropdownData
     * injection in onBindViewHolder.
     */
    fun clearArraylist()
    {
        arraylistFromDatabase.clear()
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tv_title: TextView by bindView(R.id.tv_title)

        val et_item: EditText by bindView(R.id.et_item1)

        val et_price: CurrencyEditText by bindView(R.id.et_selling_price1)

        val rl_item: RelativeLayout by bindView(R.id.rl_item)

        /**
         * Kept so the next bind can detach this watcher before changing the text.
         */
        var itemWatcher: TextWatcher? = null

        var priceWatcher: TextWatcher? = null

        /**
         * Read when the holder is created, before any bind changes the input type or filters, so
         * it reflects the layout's values.
         */
        val defaultItemInputType: Int = et_item.inputType

        val defaultItemFilters: Array<InputFilter> = et_item.filters
    }
}
