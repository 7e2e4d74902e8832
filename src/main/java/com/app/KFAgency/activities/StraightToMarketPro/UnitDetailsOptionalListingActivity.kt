/*
 * A picker screen that lists the option strings passed in by its caller and sends back the one the
 * user taps. onCreate binds the adapter to the empty unitDetailsList, then fills that list from
 * the "OptionsArraylist" extra and refreshes the adapter. A row tap arrives through
 * onUnitDetailsItemClick, which returns the label, its bean and the caller's "position" via
 * setResult(RESULT_OK) and closes the screen. Cancel closes it without setting a result, so the
 * caller gets RESULT_CANCELED.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.UnitDetail
import com.app.KFAgency.network.ApiClient
import com.wang.avi.AVLoadingIndicatorView
import kotterknife.bindView

class UnitDetailsOptionalListingActivity : AppCompatActivity(),View.OnClickListener,
    UnitDetailsListingAdapter.UnitDetailsListingAdapterListener {

    val avl: AVLoadingIndicatorView by bindView(R.id.avl)
    val rv_typeOfProperty: RecyclerView by bindView(R.id.rv_typeOfProperty)
    val tv_cancel: TextView by bindView(R.id.tv_cancel)

    var dataUnitDetailsList: ArrayList<UnitDetail> = ArrayList()

    lateinit var apiClient: ApiClient
    var unitDetailsList: ArrayList<String> = ArrayList()
    var unitDetailsList1: ArrayList<String> = ArrayList()
    var unitDetailsLableCodeValueList: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    var unitDetailsLableCodeValueList1: ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    private lateinit var unitDetailsListingAdapter: UnitDetailsListingAdapter
    /**
     * Row index given by the caller in the "position" extra (0 when absent), returned unchanged
     * with the chosen item.
     */
    var unitDetailsAdapterPosition: Int =0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen edges, so content
            // draws under the status bar.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_property_district_listing)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Dark status bar icons need API 23 or higher, so older devices keep the default light
            // icons.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR //set status text dark
        }

        apiClient = ApiClient()

        rv_typeOfProperty.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        unitDetailsListingAdapter = UnitDetailsListingAdapter(unitDetailsList,unitDetailsLableCodeValueList)
        rv_typeOfProperty.adapter = unitDetailsListingAdapter
        unitDetailsListingAdapter.setAdapterListener(this)

        tv_cancel.setOnClickListener(this)
        intent
        // Both extras must be serializable ArrayLists; a missing extra yields null and the cast
        // throws.
        unitDetailsList1 = intent.getSerializableExtra("OptionsArraylist") as ArrayList<String>
        unitDetailsLableCodeValueList1 = intent.getSerializableExtra("OptionsArraylistWithLableCode") as ArrayList<UnitDetailsLabelCodeValueBean>
        unitDetailsAdapterPosition = intent.getIntExtra("position", 0)

        // The adapter was created over this same list while it was empty, so rows appear only
        // after this fill and the refresh.
        unitDetailsList.addAll(unitDetailsList1)
        unitDetailsListingAdapter.notifyDataSetChanged()

    }
    /**
     * Sets or clears the given bits in the window flags; for example, flags 0b110 with bits 0b100
     * and on=false become 0b010.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    override fun onClick(v: View?) {

        when {
            v!!.id == R.id.tv_cancel -> {
                finish()
            }
        }
    }



    override fun onUnitDetailsItemClick(
        unitDetails: String,
        position: Int,
        unitDetailsLabelCodeValueBean: UnitDetailsLabelCodeValueBean
    ) {
        // The Intent only carries the result back to the caller.
        val intent = Intent()
        intent.putExtra("title", unitDetails)
        intent.putExtra("unitDetailsLabelCodeValueBean",unitDetailsLabelCodeValueBean)
        intent.putExtra("unitDetailsAdapterPosition",unitDetailsAdapterPosition)
        setResult(Activity.RESULT_OK, intent)
        finish()

    }
}
