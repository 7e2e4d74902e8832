/*
 * Shows a list of option strings passed in by intent, lets the user pick one and hands the pick
 * back to the caller through setResult. onCreate sets up the window and a vertical RecyclerView
 * with a divider. It then reads the extras "OptionsArraylist", "OptionsArraylistWithLableCode",
 * "UnitDetails" and "position", copies the two lists into the lists already given to the adapter,
 * and calls notifyDataSetChanged. Tapping a row returns the title, the label/code bean, the
 * incoming position and the UnitDetails object with RESULT_OK. Cancel finishes without setting a
 * result, so the caller receives RESULT_CANCELED.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.UnitDetail
import com.app.KFAgency.models.UnitDetailsUnitDetail
import com.app.KFAgency.network.ApiClient
import com.wang.avi.AVLoadingIndicatorView
import kotterknife.bindView

class UnitDetailsListingActivity : AppCompatActivity(), View.OnClickListener,
    UnitDetailsListingAdapter.UnitDetailsListingAdapterListener {
    lateinit var apiClient: ApiClient
    var unitDetailsAdapterPosition = 0
    private lateinit var unitDetailsListingAdapter: UnitDetailsListingAdapter
    var unitDetailsObj: UnitDetailsUnitDetail? = null
    val avl: AVLoadingIndicatorView by bindView(R.id.avl)

    // Shared list view for all option pickers
    val rv_typeOfProperty: RecyclerView by bindView(R.id.rv_typeOfProperty)
    val tv_cancel: TextView by bindView(R.id.tv_cancel)

    var dataUnitDetailsList: ArrayList<UnitDetail> = ArrayList()

    /**
     * Handed to the adapter in onCreate and then filled in place with addAll rather than
     * reassigned, with notifyDataSetChanged called afterwards.
     */
    var unitDetailsList: ArrayList<String> = ArrayList()
    /**
     * Holds the raw option list read from the intent before it is copied into unitDetailsList.
     */
    var unitDetailsList1: ArrayList<String> = ArrayList()
    var unitDetailsLableCodeValueList: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    /**
     * Raw label/code list from the intent; may be null when that extra is absent.
     */
    var unitDetailsLableCodeValueList1: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the status bar colour and lets the layout extend past the screen limits, under the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = this.window

            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_property_district_listing)
        // On API 23 and above this makes the status bar icons dark for a light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = this.window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        apiClient = ApiClient()

        rv_typeOfProperty.setLayoutManager(
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        )
        unitDetailsListingAdapter = UnitDetailsListingAdapter(
            this.unitDetailsList,
            this.unitDetailsLableCodeValueList
        )
        val verticalDecoration = DividerItemDecoration(
            applicationContext,
            DividerItemDecoration.VERTICAL
        )
        val verticalDivider = ContextCompat.getDrawable(applicationContext, R.drawable.divider)
        // The !! throws if the divider drawable cannot be loaded.
        verticalDecoration.setDrawable(verticalDivider!!)
        rv_typeOfProperty.addItemDecoration(verticalDecoration)
        rv_typeOfProperty.setAdapter(unitDetailsListingAdapter)
        unitDetailsListingAdapter.setAdapterListener(this)

        tv_cancel.setOnClickListener(this)
        val bundle = intent

        // The caller must supply this extra, because a missing one makes the cast to a non-null
        // list throw.
        unitDetailsList1 = intent.getSerializableExtra("OptionsArraylist") as ArrayList<String>
        // This cast is nullable, so a missing label/code list is accepted and skipped by the let
        // below.
        unitDetailsLableCodeValueList1 = intent.getSerializableExtra("OptionsArraylistWithLableCode") as ArrayList<UnitDetailsLabelCodeValueBean>?
        unitDetailsObj = intent.getSerializableExtra("UnitDetails") as UnitDetailsUnitDetail?

        unitDetailsAdapterPosition = intent.getIntExtra("position", 0)

        // Fills the adapter's list in place so that the following notifyDataSetChanged redraws the
        // received options.
        unitDetailsList.addAll(unitDetailsList1)
        unitDetailsLableCodeValueList1?.let { unitDetailsLableCodeValueList?.addAll(it)
        }

        unitDetailsListingAdapter.notifyDataSetChanged()
    }

    /**
     * Sets or clears the given bits in the window's flags and writes the attributes back. For
     * example, flags 0b0101 with bits 0b0100 and on=false gives 0b0101 and 0b1011, which is
     * 0b0001.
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
        // The !! throws if a null view is passed.
        when (v!!.id) {
            R.id.tv_cancel -> finish()
        }
    }

    /**
     * Called by the adapter when a row is tapped; it packs the selection into a result intent and
     * closes this screen.
     */
    override fun onUnitDetailsItemClick(unitDetails: String, position: Int, unitDetailsLabelCodeValueBean: UnitDetailsLabelCodeValueBean) {
        val intent = Intent()
        intent.putExtra("title", unitDetails)
        intent.putExtra("unitDetailsLabelCodeValueBean", unitDetailsLabelCodeValueBean)
        // Sends back the position extra received at launch, which is 0 if none was sent.
        intent.putExtra("unitDetailsAdapterPosition", unitDetailsAdapterPosition)
        // Sent as a Serializable extra. Null is sent when no UnitDetails
        // came in.
        intent.putExtra("UnitDetails", unitDetailsObj)
        setResult(RESULT_OK, intent)
        finish()
    }
}
