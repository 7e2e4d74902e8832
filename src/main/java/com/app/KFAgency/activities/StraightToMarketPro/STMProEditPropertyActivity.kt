package com.app.KFAgency.activities.StraightToMarketPro

import android.app.DatePickerDialog
import android.app.Dialog
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.LocationListingPropertyGuruStreetResponse
import com.app.KFAgency.models.LocationRequestModel
import com.app.KFAgency.models.UnitDetailsUnitDetail
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.table.PGListingBean
import kotterknife.bindView

// Screen for editing a property listing: view-lookup delegates for the
// screen's widgets and the adapters and state that the activity uses.
class STMProEditPropertyActivity : AppCompatActivity(),
    View.OnClickListener,
    STMProPortalsAdapter.STMProPortalsAdapterListener,
    PropertyTypeAdapter.PropertyTypeAdapterListener,
    UnitDetailsAdapter.UnitDetailsAdapterListener,
    UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener,
    PropertyFeaturesAdapter.PropertyFeaturesAdapterListener,
    UnitDetailsRentAdapter.Listener,
    UnitDetailsRmRentAdapter.Listener,
    UnitDetailsOptionalRentAdapter.Listener,
    UnitDetailsOptionalRmRentAdapter.Listener,
    ActiveListingListedOnAdapter.Listener {
    /**
     * A lateinit field holds no value until it is assigned. Reading one first throws
     * UninitializedPropertyAccessException, so every path that uses these fields must run after
     * they are set.
     */
    lateinit var apiClient: ApiClient

    lateinit var mDb: AppDatabase

    /**
     * Starts at 0 until it is assigned elsewhere.
     */
    private var fetchFromDB = 0
    private lateinit var pgListingBean: PGListingBean
    private lateinit var locationListingPropertyGuruStreetResponse: LocationListingPropertyGuruStreetResponse
    private lateinit var unitDetail: UnitDetailsUnitDetail

    private lateinit var unitDetailsLabelCodeValueBean: UnitDetailsLabelCodeValueBean

    lateinit var unitDetailsAdapter: UnitDetailsAdapter

    lateinit var unitDetailsAdapterRent: UnitDetailsRentAdapter
    lateinit var unitDetailsAdapterRmRent: UnitDetailsRmRentAdapter
    lateinit var unitDetailsOptionalAdapter: UnitDetailsOptionalAdapter
    lateinit var unitDetailsOptionalRentAdapter: UnitDetailsOptionalRentAdapter
    lateinit var unitDetailsOptionalRmRentAdapter: UnitDetailsOptionalRmRentAdapter

    /**
     * Starts at 0, the first adapter position, until a position is stored.
     */
    private var unitDetailsAdapterPosition: Int = 0
    private lateinit var propertyTypeAdapter: PropertyTypeAdapter
    private lateinit var propertyFeaturesAdapter: PropertyFeaturesAdapter
    private lateinit var activeListingListedOnAdapter: ActiveListingListedOnAdapter
    private lateinit var stmProPortalsAdapter: STMProPortalsAdapter

    /**
     * Each bindView delegate looks up its view on first access and keeps it. Reading one before
     * the layout is set, or when the id is missing from that layout, throws instead of returning
     * null.
     */
    private val r_keysOnHand: RelativeLayout by bindView(R.id.r_keysOnHand)
    private val r_furnishing: RelativeLayout by bindView(R.id.r_furnishing)

    private val rv_propertyFeatures: RecyclerView by bindView(R.id.rv_propertyFeatures)
    private val rv_unitDetails: RecyclerView by bindView(R.id.rv_unitDetails)
    private val rv_unitDetailsRent: RecyclerView by bindView(R.id.rv_unitDetailsRent)
    private val rv_unitDetailsRmRent: RecyclerView by bindView(R.id.rv_unitDetailsRmRent)
    private val rv_unitDetailsOptional: RecyclerView by bindView(R.id.rv_unitDetailsOptional)
    private val rv_unitDetailsOptionalRent: RecyclerView by bindView(R.id.rv_unitDetailsOptionalRent)
    private val rv_unitDetailsOptionalRmRent: RecyclerView by bindView(R.id.rv_unitDetailsOptionalRmRent)
    private val rv_propertyType: RecyclerView by bindView(R.id.rv_propertyType)

    private lateinit var location: LocationRequestModel
    lateinit var datePicker: DatePickerDialog.OnDateSetListener
    lateinit var datePickerRent: DatePickerDialog.OnDateSetListener
    lateinit var datePickerRmRent: DatePickerDialog.OnDateSetListener
    private lateinit var dialog: Dialog
    private lateinit var locationObject: LocationRequestModel
    private var id_2: Int = 0
    private val REQUEST_CODE = 0
    val TAG = ""
    val rv_portals: RecyclerView by bindView(R.id.rv_portals)
    val r_textFurnishingOptions: RelativeLayout by bindView(R.id.r_textFurnishingOptions)
    val r_textUnitFeatures: RelativeLayout by bindView(R.id.r_textUnitFeatures)
    val r_selectFacilities: RelativeLayout by bindView(R.id.r_selectFacilities)

    /**
     * Starts false, so the property type list stays enabled until this flag is set.
     */
    private var isPropertyTypeRecyclerViewDisabled = false
}
