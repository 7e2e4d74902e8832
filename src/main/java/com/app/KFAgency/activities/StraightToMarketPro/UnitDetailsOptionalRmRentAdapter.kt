/*
 * Binds one row per entry of dataUnitDetails1 as a title plus an input field, and records each
 * row's text in selectedOptionsHashMap, keyed by the row position as a string. Every edit and
 * every value pushed in through sendData reports the whole map to the listener. The row's type
 * decides the input. Int, text and other types are typed into directly. Dropdown and date rows are
 * only clickable, and the click goes to the listener, which returns the chosen value through
 * sendData. Values given to sendDataFromDatabase override the map on rebind. setAdapterListener
 * must be called before the first bind.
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

class UnitDetailsOptionalRmRentAdapter(
    val unitDetailsList: ArrayList<UnitDetailsOptionalBean>,
    val dataUnitDetails1: ArrayList<UnitDetailsUnitDetail>,
    var dropdownData: String,
    var unitDetailsAdapterPosition: Int

) : RecyclerView.Adapter<UnitDetailsOptionalRmRentAdapter.ViewHolder>() {

    var isAllValidated = false
    /**
     * Keys are positions as strings, such as "3". Values are the raw field text, including any
     * currency formatting from et_price.
     */
    var selectedOptionsHashMap = HashMap<String, String>()
    /**
     * Set only through setAdapterListener. Any click, edit or sendData before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: Listener
    /**
     * Indexed by adapter position. sendDataFromDatabase replaces the whole list.
     */
    var arraylistFromDatabase = ArrayList<String>()
    var mContext: Context?=null
    lateinit var holder: ViewHolder

    interface Listener {
        fun onUnitDetailsOptionalRmRentItemClick(unitDetail: UnitDetailsUnitDetail, position: Int, typeOfData: String,holder: ViewHolder)
        fun calculateValuesUnitDetailsRmRentOptional(selectedOptionsHashMap: HashMap<String, String>, isAllValidate: Boolean, position: Int)

    }

    /**
     * et_item and et_price share one row and only one is visible at a time. The watcher fields let
     * the next bind detach the listeners added for the row's previous position.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_title: TextView by bindView(R.id.tv_title)
        val et_item: EditText by bindView(R.id.et_item1)
        val et_price:CurrencyEditText by bindView(R.id.et_price)
        val rl_item:RelativeLayout by bindView(R.id.rl_item)
        var itemWatcher: TextWatcher? = null
        var priceWatcher: TextWatcher? = null
        val defaultInputType by lazy { et_item.inputType }
        val defaultFilters by lazy { et_item.filters }

    }

    fun setAdapterListener(listener: Listener) {
        this.listener = listener;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitDetailsOptionalRmRentAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.layout_unit_details_item, parent, false)
        mContext = parent.context

        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: UnitDetailsOptionalRmRentAdapter.ViewHolder, position: Int) {
        holder.et_price.setTag(R.id.et_price,position)
        holder.et_item.setTag(R.id.et_item1,position)
        // The old watchers are removed before the setText calls below. Otherwise restoring text
        // would write into the map under the previous position's key.
        holder.itemWatcher?.let { holder.et_item.removeTextChangedListener(it) }
        holder.priceWatcher?.let { holder.et_price.removeTextChangedListener(it) }
        holder.et_item.visibility=View.VISIBLE
        holder.et_price.visibility=View.GONE
        holder.et_item.setInputType(holder.defaultInputType)
        holder.et_item.setFilters(holder.defaultFilters)
        // A row with no recorded value gets an empty field. No watcher is attached yet, so this
        // does not notify the listener.
        holder.et_item.setText(selectedOptionsHashMap[position.toString()] ?: "")
        // The row and its field both forward the detail, its position, its type and the holder, so
        // the caller can open a picker for that row.
        holder.rl_item.setOnClickListener {
            listener.onUnitDetailsOptionalRmRentItemClick(dataUnitDetails1[position],position,dataUnitDetails1[position].type,holder)
        }
        holder.et_item.setOnClickListener {
            listener.onUnitDetailsOptionalRmRentItemClick(dataUnitDetails1[position],position,dataUnitDetails1[position].type,holder)
        }

        holder.tv_title.setText(dataUnitDetails1[position].title)

        if (dropdownData != null && !dropdownData.equals("")) {
            if (unitDetailsAdapterPosition == position && arraylistFromDatabase.size==0) {
                holder.et_item.setText(dropdownData)
            }
        }
        if(dataUnitDetails1[position].type.equals("int")){
            holder.et_item.isFocusable=true
            holder.et_item.isFocusableInTouchMode=true
            addItemWatcher(holder, object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    Log.e("TAG", "onTextChanged: "+s )
                            selectedOptionsHashMap.put("" + position, s.toString())
                            listener.calculateValuesUnitDetailsRmRentOptional(selectedOptionsHashMap,true,unitDetailsAdapterPosition)
                }
                override fun afterTextChanged(s: Editable?) {
                }
            })

            // The row is matched by title or by id 163, and its value is shown in the currency
            // field instead. Both the item watcher above and this price watcher write to the same
            // map key.
            if(dataUnitDetails1[position].title.equals("Maintenance Fees") || dataUnitDetails1[position].unit_details_id==163){
                holder.et_item.visibility=View.GONE
                holder.et_price.visibility=View.VISIBLE
                holder.et_price.hint="\$0"
                addPriceWatcher(holder, object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        Log.e("TAG", "onTextChanged: "+s )
                        selectedOptionsHashMap.put("" + position, s.toString())
                        listener.calculateValuesUnitDetailsRmRentOptional(selectedOptionsHashMap,true,unitDetailsAdapterPosition)
                    }
                    override fun afterTextChanged(s: Editable?) {
                    }
                })

            }else if(dataUnitDetails1[position].title.equals("Floor No. (hidden)") || dataUnitDetails1[position].unit_details_id==142){
                holder.et_item.visibility=View.VISIBLE
                holder.et_price.visibility=View.GONE
                holder.et_item.hint="0"
            }else if(dataUnitDetails1[position].title.equals("Stack No. (hidden)") || dataUnitDetails1[position].unit_details_id==143){
                holder.et_item.visibility=View.VISIBLE
                holder.et_price.visibility=View.GONE
                holder.et_item.hint="0"
            }
            else{
                holder.et_item.visibility=View.VISIBLE
                holder.et_price.visibility=View.GONE
            }
        }else if(dataUnitDetails1[position].type.equals("dropdown")){
            // With focus turned off, a tap triggers the click listener instead of the keyboard. No
            // watcher is attached, so dropdown and date values reach the map only through
            // sendData.
            holder.et_item.isFocusable=false
        }else if(dataUnitDetails1[position].type.equals("date")){
            holder.et_item.isFocusable=false
        }else if(dataUnitDetails1[position].type.equals("text")){
            holder.et_item.isFocusable=true
            holder.et_item.isFocusableInTouchMode=true
            addItemWatcher(holder, object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    Log.e("TAG", "onTextChanged: "+s )
                    selectedOptionsHashMap.put("" + position, s.toString())
                    listener.calculateValuesUnitDetailsRmRentOptional(selectedOptionsHashMap,true,unitDetailsAdapterPosition)
                }
                override fun afterTextChanged(s: Editable?) {
                }
            })
        }else{
            holder.et_item.isFocusable=true
            holder.et_item.isFocusableInTouchMode=true
            addItemWatcher(holder, object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    Log.e("TAG", "onTextChanged: "+s )
                    selectedOptionsHashMap.put("" + position, s.toString())
                    listener.calculateValuesUnitDetailsRmRentOptional(selectedOptionsHashMap,true,unitDetailsAdapterPosition)
                }
                override fun afterTextChanged(s: Editable?) {
                }
            })
        }

        // Stored values win over the map and over dropdownData for positions inside the list. The
        // watcher is attached by now, so this setText also writes the value into
        // selectedOptionsHashMap and calls the listener. Values containing "$" are copied into the
        // currency field as well.
        if(arraylistFromDatabase!=null && arraylistFromDatabase.size>0 && position<arraylistFromDatabase.size) {
            holder.et_item.setText(arraylistFromDatabase[position])

            if(arraylistFromDatabase.get(position).contains("$")){
                holder.et_price.setText(arraylistFromDatabase[position])
            }
        }
        if(dataUnitDetails1[position].title.equals("Floor Loading (kN/m2)") || dataUnitDetails1[position].unit_details_id==156){
            holder.et_item.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            holder.et_item.setFilters(arrayOf<InputFilter>(DecimalDigitsInputFilter(20, 2)))
        }
        if(dataUnitDetails1[position].title.equals("Ceiling Height") || dataUnitDetails1[position].unit_details_id==160){
            holder.et_item.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            holder.et_item.setFilters(arrayOf<InputFilter>(DecimalDigitsInputFilter(20, 2)))
        }
        if(dataUnitDetails1[position].title.equals("Cargo Lift Capacity (kg)") || dataUnitDetails1[position].unit_details_id==152){
            holder.et_item.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            holder.et_item.setFilters(arrayOf<InputFilter>(DecimalDigitsInputFilter(20, 2)))
        }
    }

    /**
     * The row count comes from dataUnitDetails1 alone.
     */
    override fun getItemCount(): Int {
        return dataUnitDetails1.size
    }

    private fun addItemWatcher(holder: ViewHolder, watcher: TextWatcher) {
        holder.itemWatcher = watcher
        holder.et_item.addTextChangedListener(watcher)
    }

    private fun addPriceWatcher(holder: ViewHolder, watcher: TextWatcher) {
        holder.priceWatcher = watcher
        holder.et_price.addTextChangedListener(watcher)
    }

    /**
     * Example: sendData("Yes", 4, d) sets map["4"] = "Yes", tells the listener, and redraws row 4
     * showing "Yes" when no database list is loaded.
     */
    fun sendData(dropdownData:String, unitDetailsAdapterPosition:Int,unitDetail: UnitDetailsUnitDetail) {
        this.dropdownData=dropdownData
        this.unitDetailsAdapterPosition=unitDetailsAdapterPosition
        notifyItemChanged(unitDetailsAdapterPosition)
        Log.e("TAG", "sendData: position "+unitDetailsAdapterPosition+" value "+dropdownData )

        selectedOptionsHashMap.put("" + unitDetailsAdapterPosition, dropdownData.toString())
        listener.calculateValuesUnitDetailsRmRentOptional(selectedOptionsHashMap,true,unitDetailsAdapterPosition)



    }

    /**
     * There is no notify here, so the list only takes effect on the next bind. Positions past its
     * end keep their map values.
     */
    fun sendDataFromDatabase(arraylistFromDatabase: ArrayList<String>) {
        this.arraylistFromDatabase=arraylistFromDatabase
    }

    fun clearArraylist() {
        arraylistFromDatabase.clear()
    }

}
