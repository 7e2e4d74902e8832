/*
 * A single selection screen that other calculator screens open for a result. The launching
 * intent's integer "order" extra picks which list is shown and which adapter renders it in the one
 * RecyclerView. Orders 1, 3 and 6 show parcelled buyer property types or buyer profiles, orders 2
 * and 4 show fixed text choices, and orders 5 and 7 show a parcelled country list with a search
 * box that filters as the user types. Tapping a row puts the choice into a result intent with
 * RESULT_OK and finishes. Back and cancel finish without calling setResult, so the caller gets
 * Android's default cancelled result.
 */
package com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD.BuyerProfileListAdapter
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD.BuyerPropertyTypeAdapter
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD.CountryListAdapter
import com.app.KFAgency.models.BuyerProfile
import com.app.KFAgency.models.BuyerPropertyType
import com.app.KFAgency.models.Country
import com.bumptech.glide.Glide
import kotterknife.bindView

class TypeOfPropertyActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Views are bound lazily by kotterknife and looked up on first access, so they are only usable
     * after setContentView has run in onCreate.
     */
    val ll_back: LinearLayout by bindView(R.id.ll_back)
    val tv_cancel: TextView by bindView(R.id.tv_cancel)
    val rv_typeOfProperty: RecyclerView by bindView(R.id.rv_typeOfProperty)

    /**
     * Backing list for the fixed text choices of orders 2 and 4, and handed directly to
     * TypeOfPropertyAdapter.
     */
    val dataList: ArrayList<String> = ArrayList()
    private var typeOfPropertyAdapter: TypeOfPropertyAdapter? = null
    /**
     * These lateinit adapters are only initialised by the branch for the current order; reading
     * one that was not set throws, and filter relies on countryListAdapter, which exists only in
     * orders 5 and 7.
     */
    private lateinit var buyerPropertyTypeAdapter: BuyerPropertyTypeAdapter
    private lateinit var buyerProfileListAdapter: BuyerProfileListAdapter
    private lateinit var countryListAdapter: CountryListAdapter
    var mContext: Context? = null
    var buyer_prop_type_list: ArrayList<BuyerPropertyType> = ArrayList()
    var countries_list: ArrayList<Country> = ArrayList()
    var buyer_profile_list: ArrayList<BuyerProfile> = ArrayList()
    /**
     * Row index supplied by the caller in orders 6 and 7 and sent back unchanged with the pick, so
     * the caller knows which of its entries the choice belongs to; defaults to 0.
     */
    var pos = 0
    /**
     * Optional background image source passed to Glide; left empty when the caller sends none.
     */
    var bg_image = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colours the status bar and lets the layout extend under the system bars; these window
        // flags are set before the content view is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//for after kitkat devices
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_type_of_property)

        // for after M devices, use dark status bar icons
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status bar flag switches status bar icons to a dark tint so they stay
            // visible against a light background.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        mContext = this

        // Vertical list with the app's divider drawable drawn between rows; the same setup serves
        // every order.
        rv_typeOfProperty.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(applicationContext, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.divider)!!)
        rv_typeOfProperty.addItemDecoration(dividerItemDecoration)

        if (intent != null) {

            // Every branch below reads intent.extras with !!, so callers must launch this screen
            // with an extras bundle holding at least "order".
            println("get values ${intent.extras!!.getInt("order")}")

            // A missing "bg_image" extra yields the default, which skips the Glide load and leaves
            // the layout's own background in place.
            bg_image = intent.extras!!.getString("bg_image","")
            if(bg_image != ""){
                Glide.with(this).load(bg_image).into(findViewById<ImageView>(R.id.backGroundImage))
            }
            // Order 1: buyer property types. A missing "buyer_types" extra falls back to an empty
            // list, so the screen shows no rows rather than failing.
            if (intent.extras!!.getInt("order") == 1) {
                buyer_prop_type_list = intent.getParcelableArrayListExtra<BuyerPropertyType>("buyer_types") ?: ArrayList()
                buyerPropertyTypeAdapter = BuyerPropertyTypeAdapter(buyer_prop_type_list)
                rv_typeOfProperty.adapter = buyerPropertyTypeAdapter
                buyerPropertyTypeAdapter.setAdapterListener(object : BuyerPropertyTypeAdapter.TypeOfPropertyAdapterListener {
                    override fun onItemClick(buyerPropertyType: BuyerPropertyType, position: Int) {
                        Log.e("TAG", "onItemClick: $position")
                        val resultIntent = Intent()
                        resultIntent.putExtra("id", buyerPropertyType.id)
                        resultIntent.putExtra("title", buyerPropertyType.title)
                        // Caller reads the pick back from the "id" and "title" extras; finish()
                        // returns to the caller immediately after.
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }
                })
            } else if(intent.extras!!.getInt("order") == 2) {
                // Order 2: a fixed two-way choice. The list is cleared first so the options appear
                // only once.
                dataList.clear()
                dataList.add("Yes")
                dataList.add("No")
                typeOfPropertyAdapter = TypeOfPropertyAdapter(dataList)
                rv_typeOfProperty.adapter = typeOfPropertyAdapter
                typeOfPropertyAdapter!!.setAdapterListener(object : TypeOfPropertyAdapter.TypeOfPropertyAdapterListener {
                    override fun onItemClick(item: String, position: Int) {
                        Log.e("TAG", "onItemClick: $position")
                        val resultIntent = Intent()
                        // Text choices return the visible label itself under "selectedItem", not
                        // an id, so callers compare against these exact strings.
                        resultIntent.putExtra("selectedItem", item)
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }
                })
                typeOfPropertyAdapter!!.notifyDataSetChanged()
            }else if(intent.extras!!.getInt("order") == 3) {
                // Order 3: buyer profiles, returned with the same "id" and "title" keys as order
                // 1.
                buyer_profile_list = intent.getParcelableArrayListExtra<BuyerProfile>("buyer_profiles") ?: ArrayList()
                buyerProfileListAdapter = BuyerProfileListAdapter(buyer_profile_list )
                rv_typeOfProperty.adapter = buyerProfileListAdapter
                buyerProfileListAdapter.setAdapterListener(object : BuyerProfileListAdapter.BuyerProfileListAdapterListener{
                    override fun onItemClick(buyerProfile: BuyerProfile, position: Int) {
                        Log.e("TAG", "onItemClick: $position")
                        val resultIntent = Intent()
                        resultIntent.putExtra("id", buyerProfile.id)
                        resultIntent.putExtra("title", buyerProfile.title)
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()

                    }
                })
            }
            else if(intent.extras!!.getInt("order") == 4){
                // Order 4: fixed property usage categories, returned the same way as order 2 under
                // "selectedItem".
                dataList.add("Fully-Residential")
                dataList.add("Non-Residential")
                dataList.add("Mixed")
                typeOfPropertyAdapter = TypeOfPropertyAdapter(dataList)
                rv_typeOfProperty.adapter = typeOfPropertyAdapter
                typeOfPropertyAdapter!!.setAdapterListener(object : TypeOfPropertyAdapter.TypeOfPropertyAdapterListener {
                    override fun onItemClick(item: String, position: Int) {
                        Log.e("TAG", "onItemClick: $position")
                        val resultIntent = Intent()
                        resultIntent.putExtra("selectedItem", item)
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }
                })
                typeOfPropertyAdapter!!.notifyDataSetChanged()
            } else if(intent.extras!!.getInt("order") == 5){
                // Only the country orders (5 and 7) make the search box visible.
                findViewById<EditText>(R.id.etSearchRole).visibility = View.VISIBLE
                countries_list = intent.getParcelableArrayListExtra<Country>("country_list") ?: ArrayList()
                countryListAdapter = CountryListAdapter(countries_list )
                rv_typeOfProperty.adapter = countryListAdapter
                // The text watcher is attached after countryListAdapter is assigned, because every
                // keystroke calls filter, which uses that adapter.
                setSearchButton()
                countryListAdapter.setAdapterListener(object : CountryListAdapter.CountryListAdapterListener{
                    override fun onItemClick(country: Country, position: Int) {
                        Log.e("TAG", "onItemClick: $position")
                        val resultIntent = Intent()
                        resultIntent.putExtra("id", country.id)
                        resultIntent.putExtra("title", country.country_name)
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()

                    }
                })

            } else if(intent.extras!!.getInt("order") == 6){
                buyer_profile_list = intent.getParcelableArrayListExtra<BuyerProfile>("buyer_profiles") ?: ArrayList()
                // Order 6 is order 3 plus the caller's "pos", read here and echoed back on
                // selection.
                pos = intent.extras!!.getInt("pos",0)
                buyerProfileListAdapter = BuyerProfileListAdapter(buyer_profile_list )
                rv_typeOfProperty.adapter = buyerProfileListAdapter
                buyerProfileListAdapter.setAdapterListener(object : BuyerProfileListAdapter.BuyerProfileListAdapterListener{
                    override fun onItemClick(buyerProfile: BuyerProfile, position: Int) {
                        Log.e("TAG", "onItemClick: $position")
                        val resultIntent = Intent()
                        resultIntent.putExtra("id", buyerProfile.id)
                        resultIntent.putExtra("title", buyerProfile.title)
                        // Echoes the caller's row index so one result handler can serve several
                        // entries on the calling screen.
                        resultIntent.putExtra("pos", pos)
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()

                    }
                })
            }
            else if(intent.extras!!.getInt("order") == 7){
                // Order 7 is order 5 plus the caller's "pos", echoed back in the result.
                findViewById<EditText>(R.id.etSearchRole).visibility = View.VISIBLE
                countries_list = intent.getParcelableArrayListExtra<Country>("country_list") ?: ArrayList()
                pos = intent.extras!!.getInt("pos",0)
                countryListAdapter = CountryListAdapter(countries_list )
                rv_typeOfProperty.adapter = countryListAdapter
                setSearchButton()
                countryListAdapter.setAdapterListener(object : CountryListAdapter.CountryListAdapterListener{
                    override fun onItemClick(country: Country, position: Int) {
                        Log.e("TAG", "onItemClick: $position")
                        val resultIntent = Intent()
                        resultIntent.putExtra("id", country.id)
                        resultIntent.putExtra("title", country.country_name)
                        resultIntent.putExtra("pos", pos)
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()

                    }
                })
            }
        }

        // Back and cancel share onClick; both simply close the screen.
        ll_back.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
    }

    /**
     * Adds a TextWatcher to the search box. Only onTextChanged does any work, passing the whole
     * current text to filter on every change.
     */
    private fun setSearchButton() {
        findViewById<EditText>(R.id.etSearchRole).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?){

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filter(s.toString())
            }
        })
    }

    // Shows only countries whose name contains the text; leaves the list as is when nothing matches
    private fun filter(text: String) {
        // Always scans the full countries_list, not the rows currently shown, so deleting
        // characters widens the results again. For example, typing "in" keeps names containing
        // "in" in any case, such as "India" and "Finland"; clearing the box gives an empty string,
        // which every name contains, so the full list returns. Countries with a null name are
        // never shown in a filtered result.
        val filteredList = ArrayList<Country>()
        for (item in countries_list) {
            if (item.country_name != null) {
                if (item.country_name!!.lowercase()
                        .contains(text.lowercase())
                ) {
                    filteredList.add(item)
                }
            }

        }

        if (filteredList.isNotEmpty()) {
            countryListAdapter.filterList(filteredList)
        }
    }


    /**
     * v is asserted non-null; this listener is registered only on ll_back and tv_cancel, and both
     * close the screen.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ll_back -> finish()
            R.id.tv_cancel -> finish()
        }
    }

    /**
     * Sets or clears the given window flag bits and writes the attributes back so the window
     * applies them. ORing turns bits on, and ANDing with inv() clears only those bits: flags
     * 0b0110 with bits 0b0010 turned off become 0b0100.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win: Window = window
        val winParams: WindowManager.LayoutParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }
}
