package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.UnitDetailsCodeX
import com.app.KFAgency.models.UnitDetailsRequest
import com.app.KFAgency.models.UnitDetailsResponse
import com.app.KFAgency.models.UnitDetailsUnitDetail
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.util.SharedPref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Edit screen for a listing. It implements the listener interface of every adapter it hosts, so
 * each adapter reports row events straight back into this one activity.
 */
class STMProEditPropertyActivity() : AppCompatActivity(), View.OnClickListener,
    PropertyFeaturesAdapter.PropertyFeaturesAdapterListener,
    STMProPortalsAdapter.STMProPortalsAdapterListener,
    PropertyTypeAdapter.PropertyTypeAdapterListener,
    UnitDetailsAdapter.UnitDetailsAdapterListener,
    UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener,
    UnitDetailsRentAdapter.Listener,
    UnitDetailsRmRentAdapter.Listener,
    UnitDetailsOptionalRentAdapter.Listener,
    UnitDetailsOptionalRmRentAdapter.Listener,
    ActiveListingListedOnAdapter.Listener {

    /**
     * Tag for most log lines in this class. Some calls in getUnitDetails pass the literal string
     * "TAG" instead, so filtering logcat by this value does not show those lines.
     */
    val TAG = "STMProEditPropertyActivity"

    //    ===================================Unit Details Variables======================================
    private var dataUnitDetailsList: ArrayList<UnitDetailsUnitDetail>? = null
    /**
     * Sale rows. Like every nullable list that getUnitDetails touches, this must already hold a
     * list before a response arrives. Every access goes through !!, and a null here throws inside
     * the network callback rather than at the call site.
     */
    private var dataUnitDetailsSaleList: ArrayList<UnitDetailsUnitDetail>? = null
    /**
     * Rent rows. They are rebuilt only when a response element matches id 2 or the title "Rent"
     * and carries unit details; otherwise they keep their earlier contents.
     */
    private var dataUnitDetailsRentList: ArrayList<UnitDetailsUnitDetail>? = null
    /**
     * Rm Rent rows. They are rebuilt only for id 3 or the title "Rm Rent", under the same
     * keep-if-absent rule as the other category lists.
     */
    private var dataUnitDetailsRmRentList: ArrayList<UnitDetailsUnitDetail>? = null
    /**
     * Must be initialised before a Sale response is handled. The Sale block calls
     * notifyDataSetChanged on it every time it rebuilds, and an uninitialised lateinit throws
     * UninitializedPropertyAccessException there.
     */
    lateinit var unitDetailsAdapter: UnitDetailsAdapter
    /**
     * Same rule for the Rent block: it is notified once after the Rent rows are rebuilt, so it
     * must be initialised before any Rent response arrives.
     */
    lateinit var unitDetailsAdapterRent: UnitDetailsRentAdapter
    /**
     * Same rule for the Rm Rent block: it is notified once after the Rm Rent rows are rebuilt.
     */
    lateinit var unitDetailsAdapterRmRent: UnitDetailsRmRentAdapter

    /**
     * Keyed by row position as a string ("0", "1", ...). Only the Sale block seeds it, with an
     * empty string per row, so any selection stored for a position is discarded whenever Sale rows
     * are rebuilt. Rent and Rm Rent rebuilds leave it as it was.
     */
    private var selectedOptionsHashMap: HashMap<String, String>? = null
    /**
     * Plain option labels for Price Terms, in server order. A label's position in this list is the
     * option_index that the server's code entries refer to, so the list must keep server order.
     */
    private var optionsPriceTerms: ArrayList<String>? = null
    /**
     * Bedroom option labels in server order. The same position-equals-option_index rule applies as
     * for Price Terms.
     */
    private var optionsNoOfBedrooms: ArrayList<String>? = null
    private var optionsNoOfBathrooms: ArrayList<String>? = null
    /**
     * Floor Level labels in server order. Like the other label lists, this one gets every option
     * the server sends, whether or not a code exists for it.
     */
    private var optionsFloorLevel: ArrayList<String>? = null
    private var optionsCurrentlyTenanted: ArrayList<String>? = null
    private var optionsHDBEstate: ArrayList<String>? = null
    private var optionsAvailForLiveTour: ArrayList<String>? = null


    /**
     * Label-to-code pairs for Price Terms. Unlike optionsPriceTerms, this list gets an entry only
     * when a code has a matching option_index and portal_id 1. It can therefore be shorter than
     * the label list, with positions that do not line up, which is why each bean carries its own
     * option index.
     */
    private var optionsPriceTermsLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean>? = null
    /**
     * Bedroom label-code pairs. These have the same possible gaps and the same portal_id 1 filter
     * as the Price Terms pairs.
     */
    private var optionsNoOfBedroomsLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean>? = null
    private var optionsNoOfBathroomsLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean>? = null
    private var optionsFloorLevelLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean>? = null
    private var optionsCurrentlyTenantedLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean>? = null

    /**
     * HDB Estate label-code pairs. These follow the same filtering and may be shorter than
     * optionsHDBEstate.
     */
    private var optionsHDBEstateLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean>? = null
    private var optionsAvailForLiveTourLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean>? = null


    //    Rent
    private var optionsPriceTermsRent: ArrayList<String>? = null
    private var optionsNoOfBedroomsRent: ArrayList<String>? = null
    private var optionsNoOfBathroomsRent: ArrayList<String>? = null
    private var optionsFloorLevelRent: ArrayList<String>? = null
    private var optionsCurrentlyTenantedRent: ArrayList<String>? = null
    /**
     * Unit Availability options exist for Rent and Rm Rent only. The Sale block has no branch that
     * fills a list for this field.
     */
    private var optionsUnitAvailabilityRent: ArrayList<String>? = null
    private var optionsHDBEstateRent: ArrayList<String>? = null
    private var optionsAvailForLiveTourRent: ArrayList<String>? = null

    /**
     * Rent label-code pairs. They use the same portal_id 1 filter as the Sale pairs, and an option
     * without a matching code gets no entry.
     */
    private var optionsPriceTermsLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>? = null
    private var optionsNoOfBedroomsLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>? = null
    private var optionsNoOfBathroomsLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>? = null
    private var optionsFloorLevelLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>? = null
    private var optionsCurrentlyTenantedLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>? = null
    /**
     * Rent Unit Availability pairs. They are built only from fields matched by the title "Unit
     * Availability" or id 123.
     */
    private var optionsUnitAvailabilityLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>? = null

    private var optionsHDBEstateLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>? = null
    private var optionsAvailForLiveTourLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>? = null

//    RM Rent

    private var optionsPriceTermsRmRent: ArrayList<String>? = null
    private var optionsNoOfBedroomsRmRent: ArrayList<String>? = null
    private var optionsNoOfBathroomsRmRent: ArrayList<String>? = null
    private var optionsFloorLevelRmRent: ArrayList<String>? = null
    private var optionsCurrentlyTenantedRmRent: ArrayList<String>? = null
    /**
     * Rm Rent Unit Availability labels. They are filled by the Rm Rent branch for the title "Unit
     * Availability" or id 123.
     */
    private var optionsUnitAvailabilityRmRent: ArrayList<String>? = null
    private var optionsHDBEstateRmRent: ArrayList<String>? = null
    private var optionsAvailForLiveTourRmRent: ArrayList<String>? = null

    /**
     * Rm Rent label-code pairs. They follow the same portal_id 1 and option_index rules as the
     * Sale and Rent pairs.
     */
    private var optionsPriceTermsLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean>? = null
    private var optionsNoOfBedroomsLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean>? = null
    private var optionsNoOfBathroomsLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean>? = null
    private var optionsFloorLevelLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean>? = null


    //    =========================Optional===================================================================================================
    private var dataUnitDetailsListOptional: ArrayList<UnitDetailsUnitDetail>? = null
    /**
     * Must be initialised before a Sale response with optional details arrives. It is notified
     * once after the Sale optional rows are rebuilt.
     */
    lateinit var unitDetailsOptionalAdapter: UnitDetailsOptionalAdapter
    /**
     * Same rule for Rent optional details: it is notified once after the Rent optional rows are
     * rebuilt.
     */
    lateinit var unitDetailsOptionalRentAdapter: UnitDetailsOptionalRentAdapter
    /**
     * Same rule for Rm Rent optional details: it is notified once after the Rm Rent optional rows
     * are rebuilt.
     */
    lateinit var unitDetailsOptionalRmRentAdapter: UnitDetailsOptionalRmRentAdapter


    //=================================UnitDetails===========================

    private fun getUnitDetails(categoryID: Int) {
        // Logged under the literal tag "TAG", not the TAG constant.
        Log.e("TAG", "getUnitDetails: ")
        // rl_transparent and avl must be set before this runs, because both are dereferenced with
        // !!. The overlay stays visible until one of the result branches below hides it.
        rl_transparent!!.visibility = View.VISIBLE
        avl!!.visibility = View.VISIBLE
        avl!!.show()
        // A new service is built on every call, and sendHeader attaches this context's request
        // headers before create() runs.
        val apiService: ApiService =
            apiClient.sendHeader(this@STMProEditPropertyActivity).create(ApiService::class.java)
        // This try covers only building the service and enqueueing the call. Exceptions thrown
        // later inside onResponse or onFailure happen in the callback and never reach the catch
        // below.
        try {
            // getUnitDetailsListing is declared to return a nullable Call. A null makes userCall!!
            // throw, and the catch below turns that into hiding the loader with no message to the
            // user.
            val userCall: Call<UnitDetailsResponse?>? =
                apiService.getUnitDetailsListing(UnitDetailsRequest(categoryID))
            userCall!!.enqueue(object : Callback<UnitDetailsResponse?> {
                override fun onResponse(
                    call: Call<UnitDetailsResponse?>,
                    response: Response<UnitDetailsResponse?>
                ) {
                    // body() is null for a non-2xx HTTP status or an empty body. In that case none
                    // of the branches below run: the overlay and loader stay as they are, nothing
                    // is logged, and no list is touched.
                    val res = response.body()
                    if (res != null) {
                        // Both conditions must hold. A body whose success flag is true but whose
                        // code is not 200 falls through to the 601 check, and otherwise to the
                        // generic server-problem message.
                        if (res.getServerResponse().isSuccess() && res.getServerResponse().getCode() == 200) {
                            // The overlay is hidden before parsing starts, so the screen is
                            // interactive while the lists below are rebuilt.
                            rl_transparent!!.visibility = View.GONE
                            avl!!.hide()
                            // i tracks dataBean's position in the loop. Every read below goes back
                            // through getData()[i] rather than dataBean, so i must advance exactly
                            // once per element. That happens at the very end of the loop body, and
                            // if it is moved or skipped, every read points at the wrong element.
                            var i = 0
                            for (dataBean in res.getResult().getData()) {

                                val id = res.getResult().getData()[i].getId()

                                // A null title becomes "". That matches none of the category
                                // names, so such an element can still be recognised, but only by
                                // its id.
                                val title =
                                    if (res.getResult().getData()[i].getTitle() != null) res.getResult()
                                        .getData()[i].getTitle() else ""
                                val description: Any? =
                                    if (res.getResult().getData()[i].getDescription() != null) res.getResult()
                                        .getData()[i].getDescription() else ""

                                val position = res.getResult().getData()[i].getPosition()
                                val sorting_index =
                                    res.getResult().getData()[i].getPosition()
                                val position2: Any? =
                                    if (res.getResult()
                                            .getData()[i].getPositsfsfsaion() != null
                                    ) res.getResult().getData()[i].getPositsfsfsaion() else ""

                                // Sale is recognised by id 1 or by the exact title "Sale", and
                                // either is enough. The three category checks are separate ifs,
                                // not else-if, so an element whose id points to one category and
                                // whose title points to another is processed by both blocks.
                                if (id == 1 || title.equals("Sale")) {
                                    // The Sale lists are cleared only when unit_details is
                                    // present. With a null unit_details, they keep whatever an
                                    // earlier response put in them.
                                    if (res.getResult().getData()[i].getUnit_details() != null) {
                                        // The shared combined list is cleared along with the Sale
                                        // list, so it is rebuilt from Sale rows only. Any rows
                                        // another category added earlier in this same response are
                                        // discarded.
                                        dataUnitDetailsSaleList!!.clear()
                                        dataUnitDetailsList!!.clear()
                                        // The per-field label lists are emptied before refilling.
                                        // Without this, a second response would append its options
                                        // after the first response's options, and positions would
                                        // stop matching option_index.
                                        optionsPriceTerms!!.clear()
                                        optionsNoOfBedrooms!!.clear()
                                        optionsNoOfBathrooms!!.clear()
                                        optionsFloorLevel!!.clear()
                                        optionsCurrentlyTenanted!!.clear()
                                        optionsHDBEstate!!.clear()
                                        optionsAvailForLiveTour!!.clear()
                                        // The label-code lists are cleared together with the label
                                        // lists, so both are always built from the same response.
                                        optionsPriceTermsLabelCodeValueArraylist!!.clear()
                                        optionsNoOfBedroomsLabelCodeValueArraylist!!.clear()
                                        optionsNoOfBathroomsLabelCodeValueArraylist!!.clear()
                                        optionsFloorLevelLabelCodeValueArraylist!!.clear()
                                        optionsCurrentlyTenantedLabelCodeValueArraylist!!.clear()
                                        optionsHDBEstateLabelCodeValueArraylist!!.clear()
                                        optionsAvailForLiveTourLabelCodeValueArraylist!!.clear()

                                        // res1 only controls how many times the loop runs. Each
                                        // row is read again through getUnit_details()!![j], so j
                                        // must stay in step with dataBean1.
                                        val res1 = res.getResult().getData()[i].getUnit_details()
                                        var j = 0
                                        for (dataBean1 in res1!!) {
                                            // Each row gets a fresh list, so every
                                            // UnitDetailsUnitDetail built below receives only its
                                            // own field's options rather than the shared per-field
                                            // lists.
                                            var options: ArrayList<String> = ArrayList()
                                            // Seeds the selection for row j with an empty value.
                                            // Only Sale does this; the Rent and Rm Rent blocks
                                            // leave both selection maps untouched.
                                            selectedOptionsHashMap!!.put(
                                                j.toString(),
                                                ""
                                            )
                                            // An empty placeholder bean (index 0, empty label,
                                            // empty code) ensures a lookup for row j finds an
                                            // entry before the user has picked anything.
                                            selectedOptionsWithCodeHashMap.put(
                                                j.toString(),
                                                UnitDetailsLabelCodeValueBean(0, "", "")
                                            )

                                            // The field id is the fallback key for the title
                                            // checks below. Each field is matched by its title or
                                            // by its id, so a renamed title still lands in the
                                            // right branch while the id stays the same.
                                            val id1 =
                                                res.getResult().getData()[i].getUnit_details()!![j].getUnit_details_id()
                                            // Null title and type become "" rather than null, so
                                            // the title comparisons and the row constructor always
                                            // receive a string.
                                            var title1 = ""
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getTitle() != null
                                            ) {
                                                title1 = res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getTitle()
                                            }
                                            var type = ""
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getType() != null
                                            ) {
                                                type = res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getType()
                                            }
                                            val defaultValue = res.getResult()
                                                .getData()[i].getUnit_details()!![j].getMin_value()
                                            // min and max go into the row exactly as the server
                                            // sent them. Nothing here checks that min is below max
                                            // or that either is present.
                                            val min = res.getResult()
                                                .getData()[i].getUnit_details()!![j].getMin_value()
                                            val max = res.getResult()
                                                .getData()[i].getUnit_details()!![j].getMax_value()

                                            // Every field's options are copied into the row's own
                                            // list here. The titled branches below copy the same
                                            // options a second time into the shared per-field
                                            // lists.
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getOptions() != null
                                            ) {
                                                for (items in res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                    options.add(items)
                                                }
                                                Log.e(TAG, "onResponse: options.size " + options.size)
                                            }
                                            // Price Terms matches by title or by id 139. These
                                            // branches are separate ifs, so a field whose title
                                            // matches one branch and whose id matches another is
                                            // added to both lists.
                                            if (title1.equals("Price Terms") || id1 == 139) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    // s is the position of the current option label. It
                                                    // advances for every option, including options that
                                                    // get no code, so it always equals the label's
                                                    // index, and that index is what option_index on the
                                                    // code entries refers to.
                                                    var s = 0

                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        // Every label is added whether or not a code exists
                                                        // for it, so optionsPriceTerms always holds one
                                                        // entry per server option.
                                                        optionsPriceTerms!!.add(items)

                                                        // If the code list is null, no pairs are made for
                                                        // any option of this field, but the labels are still
                                                        // added above.
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult()
                                                                    .getData()[i].getUnit_details()!![j].getCode()
                                                            // All code entries are scanned for each option, so
                                                            // the cost is options × codes. A pair is made only
                                                            // for entries with portal_id 1 and an option_index
                                                            // equal to s. For example, options ["A","B","C"]
                                                            // with codes (index 0, portal 1, "x"), (index 0,
                                                            // portal 2, "y") and (index 2, portal 1, "z")
                                                            // produce (0,"A","x") and (2,"C","z"). "B" gets no
                                                            // pair, and the portal 2 entry is ignored. Two
                                                            // portal 1 entries with the same index would produce
                                                            // two pairs for one label.
                                                            for (code1 in code!!) {
                                                                if (s == code1.getOption_index() && code1.getPortal_id() == 1) {
                                                                    optionsPriceTermsLabelCodeValueArraylist!!.add(
                                                                        UnitDetailsLabelCodeValueBean(
                                                                            s,
                                                                            items,
                                                                            code1.getCode()
                                                                        )
                                                                    )
                                                                }
                                                            }

                                                            // This runs inside the option loop, so the whole
                                                            // pair list is printed once per option.
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsPriceTermsLabelCodeValueArraylist " + optionsPriceTermsLabelCodeValueArraylist
                                                            )
                                                        }
                                                        s++
                                                    }
                                                }
                                            }
                                            // Bedrooms matches by title or by id 115. The
                                            // index-and-portal pairing is the same as for Price
                                            // Terms, with the portal check written as a nested if;
                                            // the result is identical.
                                            if (title1.equals("No. of Bedrooms") || id1 == 115) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    // m plays the role of s for this field. It counts
                                                    // every option, matched or not, so it stays equal to
                                                    // the label's position.
                                                    var m = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsNoOfBedrooms!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult()
                                                                    .getData()[i].getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (m == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsNoOfBedroomsLabelCodeValueArraylist!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                m,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsNoOfBedroomsLabelCodeValueArraylist " + optionsNoOfBedroomsLabelCodeValueArraylist
                                                            )
                                                        }
                                                        m++
                                                    }
                                                }
                                            }
                                            // Bathrooms matches by title or by id 116, with the
                                            // same pairing rules as Price Terms.
                                            if (title1.equals("No. of Bathrooms") || id1 == 116) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    // n counts option positions for Bathrooms and is
                                                    // compared with each code's option_index.
                                                    var n = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsNoOfBathrooms!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult()
                                                                    .getData()[i].getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (n == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsNoOfBathroomsLabelCodeValueArraylist!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                n,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsNoOfBathroomsLabelCodeValueArraylist " + optionsNoOfBathroomsLabelCodeValueArraylist
                                                            )
                                                        }
                                                        n++
                                                    }
                                                }
                                            }
                                            // Floor Level matches by title or by id 150. The k
                                            // declared in this branch exists only inside it and is
                                            // unrelated to the k that walks the optional details
                                            // further down.
                                            if (title1.equals("Floor Level") || id1 == 150) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    // k counts option positions for Floor Level, with
                                                    // the same advance-on-every-option rule.
                                                    var k = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsFloorLevel!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult()
                                                                    .getData()[i].getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (k == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsFloorLevelLabelCodeValueArraylist!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                k,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsFloorLevelLabelCodeValueArraylist " + optionsFloorLevelLabelCodeValueArraylist
                                                            )
                                                        }
                                                        k++
                                                    }
                                                }
                                            }
                                            // The title comparison includes the question mark. If
                                            // the server's punctuation differs, only id 125 can
                                            // match.
                                            if (title1.equals("Currently Tenanted?") || id1 == 125) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    // l counts option positions for Currently Tenanted.
                                                    var l = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsCurrentlyTenanted!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult()
                                                                    .getData()[i].getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (l == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsCurrentlyTenantedLabelCodeValueArraylist!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                l,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsCurrentlyTenantedLabelCodeValueArraylist " + optionsCurrentlyTenantedLabelCodeValueArraylist
                                                            )
                                                        }
                                                        l++
                                                    }
                                                }
                                            }
                                            // HDB Estate matches by title or by id 164, with the
                                            // same label and pair building as the other fields.
                                            if (title1.equals("HDB Estate") || id1 == 164) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    // o counts option positions for HDB Estate.
                                                    var o = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsHDBEstate!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult()
                                                                    .getData()[i].getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (o == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsHDBEstateLabelCodeValueArraylist!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                o,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsHDBEstateLabelCodeValueArraylist " + optionsHDBEstateLabelCodeValueArraylist
                                                            )
                                                        }
                                                        o++
                                                    }
                                                }
                                            }
                                            // The title comparison includes the question mark. If
                                            // the server's punctuation differs, only id 165 can
                                            // match.
                                            if (title1.equals("Avail for Live Tour?") || id1 == 165) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {

                                                    // p counts option positions for Avail for Live Tour.
                                                    var p = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsAvailForLiveTour!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult()
                                                                    .getData()[i].getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (p == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsAvailForLiveTourLabelCodeValueArraylist!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                p,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsAvailForLiveTourLabelCodeValueArraylist " + optionsAvailForLiveTourLabelCodeValueArraylist
                                                            )
                                                        }
                                                        p++
                                                    }
                                                }
                                            }


                                            // Unlike the label-code lists, this copy keeps every
                                            // code entry for the field, whatever its portal_id or
                                            // option_index, so the row carries the server's full
                                            // code mapping.
                                            val unitDetailsCodeXSale =
                                                ArrayList<UnitDetailsCodeX>()
                                            // Defaults: a missing is_required counts as not
                                            // required, a missing required_with as 0, and a
                                            // missing input_field as "". The values are held as
                                            // Any and cast back when the row is built.
                                            var required: Any
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].is_required() != null
                                            ) {
                                                required = res.getResult()
                                                    .getData()[i].getUnit_details()!![j].is_required()!!
                                            } else required = false
                                            var required_with: Any? = 0
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getRequired_with() != null
                                            ) {
                                                required_with = res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getRequired_with()
                                            } else required_with = 0
                                            var input_field: Any
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getInput_field() != null
                                            ) {
                                                input_field = res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getInput_field()!!
                                            } else input_field = ""
                                            // A null code list and an empty one both leave
                                            // unitDetailsCodeXSale empty, so the row is built with
                                            // no codes.
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getCode() != null
                                            ) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getCode()!!
                                                        .isNotEmpty()
                                                ) {
                                                    // Each server code entry is copied field by field
                                                    // into a new UnitDetailsCodeX, in server order.
                                                    res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getCode()!!
                                                        .forEach { codeBean ->
                                                            unitDetailsCodeXSale.add(
                                                                UnitDetailsCodeX(
                                                                    codeBean!!.code,
                                                                    codeBean.created_at,
                                                                    codeBean.getId(),
                                                                    codeBean.option_index,
                                                                    codeBean.portal_id,
                                                                    codeBean!!.s_t_m_pro_unit_details_master_id,
                                                                    codeBean.updated_at
                                                                )
                                                            )
                                                        }

                                                }
                                            }

                                            // Logged under the literal tag "TAG".
                                            Log.e(
                                                "TAG",
                                                "onResponse: codeArrayList API " + unitDetailsCodeXSale.size
                                            )
                                            // Each row is added twice, as two separate objects:
                                            // once to the Sale list and once to the combined list.
                                            // Both objects are built from the same options list
                                            // and the same code list.
                                            dataUnitDetailsSaleList!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXSale,
                                                    input_field as String?,
                                                    required as Boolean,
                                                    max,
                                                    min,
                                                    options,
                                                    required_with as Int?,
                                                    title1,
                                                    type,
                                                    id1
                                                )
                                            )
                                            Log.e(
                                                TAG,
                                                "UnitDetails: dataUnitDetailsSaleList " + dataUnitDetailsSaleList!!.size + " dataUnitDetailsSaleList Options " + dataUnitDetailsSaleList!![i].getOptions()!!
                                                    .size + " dataUnitDetailsSaleList " + dataUnitDetailsSaleList
                                            )
                                            dataUnitDetailsList!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXSale,
                                                    input_field as String?,
                                                    required as Boolean,
                                                    max,
                                                    min,
                                                    options,
                                                    required_with as Int?,
                                                    title1,
                                                    type,
                                                    id1
                                                )
                                            )
                                            // j advances once per unit detail, keeping
                                            // getUnit_details()!![j] on the same element as
                                            // dataBean1.
                                            j++
                                        }

                                        // There is one notify after all rows are added, so the
                                        // Sale adapter redraws once per response rather than once
                                        // per row. This is the only adapter notified here,
                                        // although the combined list also changed.
                                        unitDetailsAdapter.notifyDataSetChanged()
                                        Log.e(
                                            TAG,
                                            "UnitDetails: dataUnitDetailsSaleList1 " + dataUnitDetailsSaleList!!.size + " dataUnitDetailsList " + dataUnitDetailsList!!.size + " dataUnitDetailsSaleList1 Options " + dataUnitDetailsSaleList!![i].getOptions()!!
                                                .size + " dataUnitDetailsSaleList1 " + dataUnitDetailsSaleList
                                        )

                                    }

                                    // Optional details are handled separately from unit_details.
                                    // An element can rebuild its optional rows even when its
                                    // unit_details is null, and the reverse is also true.
                                    if (res.getResult().getData()[i].getOptional_unit_details() != null) {
                                        // The optional lists follow the same non-null
                                        // precondition. The shared optional list is cleared as
                                        // well, so it is rebuilt from Sale optional rows only.
                                        dataUnitDetailsSaleListOptional!!.clear()
                                        dataUnitDetailsListOptional!!.clear()
                                        // Per-field optional option lists are emptied before
                                        // refilling, so they contain only this response's labels.
                                        optionsMaintenanceFeesOptional!!.clear()
                                        optionsFloorNoOptional!!.clear()
                                        optionsStackNoOptional!!.clear()
                                        optionsLeaseTermOptional!!.clear()
                                        optionsCentralAirConditioningOptional!!.clear()
                                        optionsElectricityPhaseOptional!!.clear()

                                        // res2 only controls the loop count. Each optional row is
                                        // read through getOptional_unit_details()!![k], so k must
                                        // stay in step with dataBean1.
                                        val res2 =
                                            res.getResult()
                                                .getData()[i].getOptional_unit_details()
                                        var k = 0
                                        for (dataBean1 in res2!!) {
                                            // Each optional row gets a fresh list of its own
                                            // options.
                                            var optionsOptional: ArrayList<String> =
                                                ArrayList()

                                            val id2 =
                                                res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getUnit_details_id()
                                            // title2 is nullable, but the comparisons below use
                                            // Kotlin's null-safe equals, so a null title simply
                                            // matches nothing instead of throwing.
                                            var title2: String? = ""
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getTitle() != null
                                            ) {
                                                title2 = res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getTitle()
                                            }
                                            var type2 = ""
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getType() != null
                                            ) {
                                                type2 = res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getType()
                                            }
                                            // min2 and max2 are passed through unchecked, as they
                                            // are for required fields.
                                            val defaultValue2 =
                                                res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getMin_value()
                                            val min2 =
                                                res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getMin_value()
                                            val max2 =
                                                res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getMax_value()


                                            // An optional field with null options produces a row
                                            // with an empty options list.
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                            ) {
                                                for (items2 in res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                    optionsOptional.add(items2)
                                                }
                                                Log.e(
                                                    TAG,
                                                    "onResponse: optionsOptional.size " + optionsOptional.size
                                                )
                                            }
                                            // Optional fields keep only labels; no label-code
                                            // pairs are built for them. This one matches by title
                                            // or by id 163.
                                            if (title2.equals("Maintenance Fees") || id2 == 163) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsMaintenanceFeesOptional!!.add(items2)
                                                    }
                                                }
                                            }
                                            // The "(hidden)" suffix is part of the compared title.
                                            // id 142 matches regardless of the title.
                                            if (title2.equals("Floor No. (hidden)") || id2 == 142) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsFloorNoOptional!!.add(items2)
                                                    }
                                                }
                                            }
                                            // The "(hidden)" suffix is part of the compared title.
                                            // id 143 matches regardless of the title.
                                            if (title2.equals("Stack No. (hidden)") || id2 == 143) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsStackNoOptional!!.add(items2)
                                                    }
                                                }
                                            }
                                            // Lease Term matches by title or by id 162.
                                            if (title2.equals("Lease Term") || id2 == 162) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsLeaseTermOptional!!.add(items2)
                                                    }
                                                }
                                            }
                                            // Central Air-conditioning matches by the hyphenated
                                            // title or by id 154.
                                            if (title2.equals("Central Air-conditioning") || id2 == 154) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsCentralAirConditioningOptional!!.add(
                                                            items2
                                                        )
                                                    }
                                                }
                                            }
                                            // Electricity Phase matches by title or by id 158.
                                            if (title2.equals("Electricity Phase") || id2 == 158) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsElectricityPhaseOptional!!.add(items2)
                                                    }
                                                }
                                            }


                                            // Optional fields get the same defaults as required
                                            // ones: not required, required_with 0, and input_field
                                            // "".
                                            var required2: Any
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].is_required() != null
                                            ) {
                                                required2 =
                                                    res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].is_required()!!
                                            } else {
                                                required2 = false
                                            }
                                            var required_with2: Any? = 0
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getRequired_with() != null
                                            ) {
                                                required_with2 =
                                                    res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getRequired_with()
                                            } else {
                                                required_with2 = 0
                                            }
                                            var input_field2: Any
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getInput_field() != null
                                            ) {
                                                input_field2 =
                                                    res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getInput_field()!!
                                            } else input_field2 = ""

                                            // A full copy of the field's codes, whatever the
                                            // portal. It stays empty when the code list is null or
                                            // empty.
                                            val unitDetailsCodeXOptional =
                                                ArrayList<UnitDetailsCodeX>()

                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getCode() != null
                                            ) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getCode()!!
                                                        .isNotEmpty()
                                                ) {
                                                    var m = res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getCode()
                                                    for (bean11 in m!!) {
                                                        unitDetailsCodeXOptional.add(
                                                            UnitDetailsCodeX(
                                                                bean11.code,
                                                                bean11.created_at,
                                                                bean11.getId(),
                                                                bean11.option_index,
                                                                bean11.portal_id,
                                                                bean11.s_t_m_pro_unit_details_master_id,
                                                                bean11.updated_at,
                                                            )
                                                        )
                                                    }
                                                }

                                            }

                                            // The optional row is stored twice as well: once in
                                            // the Sale optional list and once in the shared
                                            // optional list, both built from the same lists.
                                            dataUnitDetailsSaleListOptional!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXOptional,
                                                    input_field2 as String?,
                                                    required2 as Boolean,
                                                    max2,
                                                    min2,
                                                    optionsOptional,
                                                    required_with2 as Int?,
                                                    title2,
                                                    type2,
                                                    id2
                                                )
                                            )
                                            dataUnitDetailsListOptional!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXOptional,
                                                    input_field2 as String?,
                                                    required2 as Boolean,
                                                    max2,
                                                    min2,
                                                    optionsOptional,
                                                    required_with2 as Int?,
                                                    title2,
                                                    type2,
                                                    id2
                                                )
                                            )

                                            // k advances once per optional detail to stay aligned
                                            // with dataBean1.
                                            k++
                                        }

                                        // One notify after all optional rows are added, and only
                                        // the Sale optional adapter is told.
                                        unitDetailsOptionalAdapter.notifyDataSetChanged()
                                        Log.e(
                                            TAG,
                                            "UnitDetailsOptional: dataUnitDetailsSaleListOptional " + dataUnitDetailsSaleListOptional!!.size + " dataUnitDetailsListOptional " + dataUnitDetailsListOptional!!.size
                                        )
                                    }
                                }
                                // Rent is recognised by id 2 or the exact title "Rent". This runs
                                // even after the Sale block for the same element if that element
                                // also matched Sale.
                                if (id == 2 || title.equals("Rent")) {
                                    // Rent lists are cleared only when unit_details is present.
                                    // Otherwise they keep earlier contents.
                                    if (res.getResult().getData()[i].getUnit_details() != null) {
                                        // Clearing the combined list here means that when a
                                        // response carries both Sale and Rent, Rent rows replace
                                        // Sale rows in it.
                                        dataUnitDetailsRentList!!.clear()
                                        dataUnitDetailsList!!.clear()

                                        // Rent label lists are emptied first, so positions match
                                        // option_index for this response only.
                                        optionsPriceTermsRent!!.clear()
                                        optionsNoOfBedroomsRent!!.clear()
                                        optionsNoOfBathroomsRent!!.clear()
                                        optionsFloorLevelRent!!.clear()
                                        optionsCurrentlyTenantedRent!!.clear()
                                        optionsUnitAvailabilityRent!!.clear()
                                        optionsHDBEstateRent!!.clear()
                                        optionsAvailForLiveTourRent!!.clear()

                                        // Rent label-code lists are cleared together with the
                                        // labels. This includes Unit Availability, which only the
                                        // rent blocks build.
                                        optionsPriceTermsLabelCodeValueArraylistRent!!.clear()
                                        optionsNoOfBedroomsLabelCodeValueArraylistRent!!.clear()
                                        optionsNoOfBathroomsLabelCodeValueArraylistRent!!.clear()
                                        optionsFloorLevelLabelCodeValueArraylistRent!!.clear()
                                        optionsCurrentlyTenantedLabelCodeValueArraylistRent!!.clear()
                                        optionsUnitAvailabilityLabelCodeValueArraylistRent!!.clear()
                                        optionsHDBEstateLabelCodeValueArraylistRent!!.clear()
                                        optionsAvailForLiveTourLabelCodeValueArraylistRent!!.clear()

                                        // res1 drives the count, and reads go through
                                        // getUnit_details()!![j].
                                        val res1 = res.getResult()
                                            .getData()[i].getUnit_details()
                                        var j = 0
                                        for (dataBean1 in res1!!) {
                                            // Rent rows build a fresh options list per row. Unlike
                                            // Sale, they do not seed selectedOptionsHashMap or
                                            // selectedOptionsWithCodeHashMap.
                                            var options: ArrayList<String> = ArrayList()

                                            // The field id is the fallback key for the title
                                            // branches, as in Sale.
                                            val id1 =
                                                res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getUnit_details_id()
                                            // Null title and type become "", as in the Sale block.
                                            var title1 = ""
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getTitle() != null
                                            ) {
                                                title1 =
                                                    res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getTitle()
                                            }
                                            var type = ""
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getType() != null
                                            ) {
                                                type =
                                                    res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getType()
                                            }
                                            val defaultValue =
                                                res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getMin_value()
                                            // min and max are passed through unchecked.
                                            val min =
                                                res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getMin_value()
                                            val max =
                                                res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getMax_value()

                                            // Every field's options go into the row's own list
                                            // before the titled branches copy them again.
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getOptions() != null
                                            ) {
                                                for (items in res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                    options.add(items)
                                                }
                                                Log.e(TAG, "onResponse: options.size " + options.size)
                                            }
                                            // Price Terms for Rent matches by title or id 139 and
                                            // uses the same portal_id 1 pairing as Sale.
                                            if (title1.equals("Price Terms") || id1 == 139) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    // s advances for every option, so it stays equal to
                                                    // the label's position and to option_index.
                                                    var s = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsPriceTermsRent!!.add(items)

                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult().getData()[i]
                                                                    .getUnit_details()!![j].getCode()
                                                            // This is the same scan as the Sale block: for each
                                                            // option, every code entry is checked, and only
                                                            // portal_id 1 entries whose option_index equals s
                                                            // produce a pair.
                                                            for (code1 in code!!) {
                                                                if (s == code1.getOption_index() && code1.getPortal_id() == 1) {
                                                                    optionsPriceTermsLabelCodeValueArraylistRent!!.add(
                                                                        UnitDetailsLabelCodeValueBean(
                                                                            s,
                                                                            items,
                                                                            code1.getCode()
                                                                        )
                                                                    )
                                                                }
                                                            }

                                                            // Printed once per option, since it sits inside the
                                                            // option loop.
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsPriceTermsLabelCodeValueArraylistRent " + optionsPriceTermsLabelCodeValueArraylistRent
                                                            )
                                                        }
                                                        s++
                                                    }
                                                }
                                            }
                                            // Rent Bedrooms matches by title or id 115.
                                            if (title1.equals("No. of Bedrooms") || id1 == 115) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    var m = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsNoOfBedroomsRent!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult().getData()[i]
                                                                    .getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (m == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsNoOfBedroomsLabelCodeValueArraylistRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                m,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsNoOfBedroomsLabelCodeValueArraylistRent " + optionsNoOfBedroomsLabelCodeValueArraylistRent
                                                            )
                                                        }
                                                        m++
                                                    }
                                                }
                                            }
                                            // Rent Bathrooms matches by title or id 116.
                                            if (title1.equals("No. of Bathrooms") || id1 == 116) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    var n = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsNoOfBathroomsRent!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult().getData()[i]
                                                                    .getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (n == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsNoOfBathroomsLabelCodeValueArraylistRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                n,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsNoOfBathroomsLabelCodeValueArraylistRent " + optionsNoOfBathroomsLabelCodeValueArraylistRent
                                                            )
                                                        }
                                                        n++
                                                    }
                                                }
                                            }
                                            // Rent Floor Level matches by title or id 150. Its k
                                            // is local to this branch.
                                            if (title1.equals("Floor Level") || id1 == 150) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    var k = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsFloorLevelRent!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult().getData()[i]
                                                                    .getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (k == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsFloorLevelLabelCodeValueArraylistRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                k,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsFloorLevelLabelCodeValueArraylistRent " + optionsFloorLevelLabelCodeValueArraylistRent
                                                            )
                                                        }
                                                        k++
                                                    }
                                                }
                                            }
                                            // Rent Currently Tenanted matches by title with the
                                            // question mark, or by id 125.
                                            if (title1.equals("Currently Tenanted?") || id1 == 125) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    var l = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsCurrentlyTenantedRent!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult().getData()[i]
                                                                    .getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (l == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsCurrentlyTenantedLabelCodeValueArraylistRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                l,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsCurrentlyTenantedLabelCodeValueArraylistRent " + optionsCurrentlyTenantedLabelCodeValueArraylistRent
                                                            )
                                                        }
                                                        l++
                                                    }
                                                }
                                            }
                                            // Unit Availability is built only for Rent and Rm
                                            // Rent, matched by title or id 123. The counter o is
                                            // declared separately in each branch, so reusing the
                                            // name in the HDB Estate branch below does not carry a
                                            // count across.
                                            if (title1.equals("Unit Availability") || id1 == 123) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    // o counts option positions for Unit Availability.
                                                    var o = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsUnitAvailabilityRent!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult().getData()[i]
                                                                    .getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (o == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsUnitAvailabilityLabelCodeValueArraylistRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                o,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsUnitAvailabilityLabelCodeValueArraylistRent " + optionsUnitAvailabilityLabelCodeValueArraylistRent
                                                            )
                                                        }
                                                        o++
                                                    }
                                                }
                                            }
                                            // Rent HDB Estate matches by title or id 164, with its
                                            // own o starting at 0.
                                            if (title1.equals("HDB Estate") || id1 == 164) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    var o = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsHDBEstateRent!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult().getData()[i]
                                                                    .getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (o == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsHDBEstateLabelCodeValueArraylistRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                o,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsHDBEstateLabelCodeValueArraylistRent " + optionsHDBEstateLabelCodeValueArraylistRent
                                                            )
                                                        }
                                                        o++
                                                    }
                                                }
                                            }
                                            // Rent Avail for Live Tour matches by title with the
                                            // question mark, or by id 165.
                                            if (title1.equals("Avail for Live Tour?") || id1 == 165) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    var p = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsAvailForLiveTourRent!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult().getData()[i]
                                                                    .getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (p == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsAvailForLiveTourLabelCodeValueArraylistRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                p,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsAvailForLiveTourLabelCodeValueArraylistRent " + optionsAvailForLiveTourLabelCodeValueArraylistRent
                                                            )
                                                        }
                                                        p++
                                                    }
                                                }
                                            }


                                            // Full code copy for the Rent row, whatever the portal
                                            // or option_index.
                                            val unitDetailsCodeXRent =
                                                ArrayList<UnitDetailsCodeX>()
                                            // Same defaults as Sale: not required, required_with
                                            // 0, and input_field "".
                                            var required: Any
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].is_required() != null
                                            ) {
                                                required =
                                                    res.getResult()
                                                        .getData()[i].getUnit_details()!![j].is_required()!!
                                            } else required = false
                                            var required_with: Any? = 0
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getRequired_with() != null
                                            ) {
                                                required_with =
                                                    res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getRequired_with()
                                            } else required_with = 0
                                            var input_field: Any
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getInput_field() != null
                                            ) {
                                                input_field =
                                                    res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getInput_field()!!
                                            } else input_field = ""
                                            // A null or empty code list leaves the Rent row with
                                            // no codes.
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getCode() != null
                                            ) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getCode()!!
                                                        .isNotEmpty()
                                                ) {
                                                    res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getCode()!!
                                                        .forEach { codeBean ->
                                                            unitDetailsCodeXRent.add(
                                                                UnitDetailsCodeX(
                                                                    codeBean!!.code,
                                                                    codeBean.created_at,
                                                                    codeBean.getId(),
                                                                    codeBean.option_index,
                                                                    codeBean.portal_id,
                                                                    codeBean!!.s_t_m_pro_unit_details_master_id,
                                                                    codeBean.updated_at,
                                                                )
                                                            )
                                                        }
                                                }

                                            }

                                            // The Rent row goes into both the Rent list and the
                                            // combined list, as two objects sharing the same
                                            // options and code lists.
                                            dataUnitDetailsRentList!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXRent,
                                                    input_field as String?,
                                                    required as Boolean,
                                                    max,
                                                    min,
                                                    options,
                                                    required_with as Int?,
                                                    title1,
                                                    type,
                                                    id1
                                                )
                                            )

                                            dataUnitDetailsList!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXRent,
                                                    input_field as String?,
                                                    required as Boolean,
                                                    max,
                                                    min,
                                                    options,
                                                    required_with as Int?,
                                                    title1,
                                                    type,
                                                    id1
                                                )
                                            )

                                            // j advances once per unit detail to stay aligned with
                                            // dataBean1.
                                            j++
                                        }

                                        // One redraw for the Rent adapter after all its rows are
                                        // added.
                                        unitDetailsAdapterRent.notifyDataSetChanged()
                                        Log.e(
                                            TAG,
                                            "UnitDetails: dataUnitDetailsRentList " + dataUnitDetailsRentList!!.size + " dataUnitDetailsList " + dataUnitDetailsList!!.size
                                        )

                                    }

                                    // Rent optional details are rebuilt independently of whether
                                    // Rent unit_details was present.
                                    if (res.getResult()
                                            .getData()[i].getOptional_unit_details() != null
                                    ) {
                                        // The shared optional list is cleared here too, so Rent
                                        // optional rows replace any Sale optional rows from the
                                        // same response.
                                        dataUnitDetailsRentListOptional!!.clear()
                                        dataUnitDetailsListOptional!!.clear()
                                        // Rent optional label lists are emptied before refilling.
                                        optionsMaintenanceFeesOptionalRent!!.clear()
                                        optionsFloorNoOptionalRent!!.clear()
                                        optionsStackNoOptionalRent!!.clear()
                                        optionsLeaseTermOptionalRent!!.clear()
                                        optionsCentralAirConditioningOptionalRent!!.clear()
                                        optionsElectricityPhaseOptionalRent!!.clear()

                                        val res2 =
                                            res.getResult()
                                                .getData()[i].getOptional_unit_details()
                                        // k indexes optional_unit_details in step with dataBean1.
                                        var k = 0
                                        for (dataBean1 in res2!!) {
                                            var optionsOptional: ArrayList<String> =
                                                ArrayList()

                                            val id2 =
                                                res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getUnit_details_id()
                                            // A nullable title; the null-safe equals below never
                                            // throws on it.
                                            var title2: String? = ""
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getTitle() != null
                                            ) {
                                                title2 =
                                                    res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getTitle()
                                            }
                                            var type2 = ""
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getType() != null
                                            ) {
                                                type2 =
                                                    res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getType()
                                            }
                                            val defaultValue2 =
                                                res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getMin_value()
                                            val min2 =
                                                res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getMin_value()
                                            val max2 =
                                                res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getMax_value()


                                            // A null options list gives the optional row an empty
                                            // options list.
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                            ) {
                                                for (items2 in res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                    optionsOptional.add(items2)
                                                }
                                                Log.e(
                                                    TAG,
                                                    "onResponse: optionsOptional.size " + optionsOptional.size
                                                )
                                            }
                                            // Rent Maintenance Fees matches by title or id 163.
                                            // Only labels are kept.
                                            if (title2.equals("Maintenance Fees") || id2 == 163) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsMaintenanceFeesOptionalRent!!.add(
                                                            items2
                                                        )
                                                    }
                                                }
                                            }
                                            // Matches by the "(hidden)" title or by id 142.
                                            if (title2.equals("Floor No. (hidden)") || id2 == 142) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsFloorNoOptionalRent!!.add(items2)
                                                    }
                                                }
                                            }
                                            // Matches by the "(hidden)" title or by id 143.
                                            if (title2.equals("Stack No. (hidden)") || id2 == 143) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsStackNoOptionalRent!!.add(items2)
                                                    }
                                                }
                                            }
                                            // Matches Lease Term by title or id 162.
                                            if (title2.equals("Lease Term") || id2 == 162) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsLeaseTermOptionalRent!!.add(items2)
                                                    }
                                                }
                                            }
                                            // Matches by the hyphenated title or by id 154.
                                            if (title2.equals("Central Air-conditioning") || id2 == 154) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsCentralAirConditioningOptionalRent!!.add(
                                                            items2
                                                        )
                                                    }
                                                }
                                            }
                                            // Matches Electricity Phase by title or id 158.
                                            if (title2.equals("Electricity Phase") || id2 == 158) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsElectricityPhaseOptionalRent!!.add(
                                                            items2
                                                        )
                                                    }
                                                }
                                            }


                                            // Same defaults as the other optional rows.
                                            var required2: Any
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].is_required() != null
                                            ) {
                                                required2 =
                                                    res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].is_required()!!
                                            } else {
                                                required2 = false
                                            }
                                            var required_with2: Any? = 0
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getRequired_with() != null
                                            ) {
                                                required_with2 =
                                                    res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getRequired_with()
                                            } else {
                                                required_with2 = 0
                                            }
                                            var input_field2: Any
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getInput_field() != null
                                            ) {
                                                input_field2 =
                                                    res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getInput_field()!!
                                            } else input_field2 = ""

                                            // Full code copy, empty when the server sends none.
                                            val unitDetailsCodeXOptional =
                                                ArrayList<UnitDetailsCodeX>()

                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getCode() != null
                                            ) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getCode()!!
                                                        .isNotEmpty()
                                                ) {
                                                    var m = res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getCode()
                                                    for (bean11 in m!!) {
                                                        unitDetailsCodeXOptional.add(
                                                            UnitDetailsCodeX(
                                                                bean11.code,
                                                                bean11.created_at,
                                                                bean11.getId(),
                                                                bean11.option_index,
                                                                bean11.portal_id,
                                                                bean11.s_t_m_pro_unit_details_master_id,
                                                                bean11.updated_at,
                                                            )
                                                        )
                                                    }
                                                }

                                            }

                                            // Stored in both the Rent optional list and the shared
                                            // optional list.
                                            dataUnitDetailsRentListOptional!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXOptional,
                                                    input_field2 as String?,
                                                    required2 as Boolean,
                                                    max2,
                                                    min2,
                                                    optionsOptional,
                                                    required_with2 as Int?,
                                                    title2,
                                                    type2,
                                                    id2
                                                )
                                            )
                                            dataUnitDetailsListOptional!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXOptional,
                                                    input_field2 as String?,
                                                    required2 as Boolean,
                                                    max2,
                                                    min2,
                                                    optionsOptional,
                                                    required_with2 as Int?,
                                                    title2,
                                                    type2,
                                                    id2
                                                )
                                            )

                                            // k advances once per optional detail.
                                            k++
                                        }

                                        // Only the Rent optional adapter is notified, once all its
                                        // rows are in.
                                        unitDetailsOptionalRentAdapter.notifyDataSetChanged()
                                        Log.e(
                                            TAG,
                                            "UnitDetailsOptional: dataUnitDetailsRentListOptional " + dataUnitDetailsRentListOptional!!.size + " dataUnitDetailsListOptional " + dataUnitDetailsListOptional!!.size
                                        )
                                    }

                                }
                                // Rm Rent is recognised by id 3 or the exact title "Rm Rent", with
                                // that spacing and case.
                                if (id == 3 || title.equals("Rm Rent")) {
                                    // Rm Rent lists are cleared only when unit_details is present.
                                    if (res.getResult()
                                            .getData()[i].getUnit_details() != null
                                    ) {
                                        dataUnitDetailsRmRentList!!.clear()
                                        // The combined list is cleared again, so Rm Rent rows
                                        // replace any Sale or Rent rows put there earlier in this
                                        // response.
                                        dataUnitDetailsList!!.clear()

                                        // Rm Rent label lists are emptied before refilling.
                                        optionsPriceTermsRmRent!!.clear()
                                        optionsNoOfBedroomsRmRent!!.clear()
                                        optionsNoOfBathroomsRmRent!!.clear()
                                        optionsFloorLevelRmRent!!.clear()
                                        optionsCurrentlyTenantedRmRent!!.clear()
                                        optionsHDBEstateRmRent!!.clear()
                                        optionsAvailForLiveTourRmRent!!.clear()

                                        // Rm Rent label-code lists are cleared with the labels so
                                        // both come from this response.
                                        optionsPriceTermsLabelCodeValueArraylistRmRent!!.clear()
                                        optionsNoOfBedroomsLabelCodeValueArraylistRmRent!!.clear()
                                        optionsNoOfBathroomsLabelCodeValueArraylistRmRent!!.clear()
                                        optionsFloorLevelLabelCodeValueArraylistRmRent!!.clear()
                                        optionsCurrentlyTenantedLabelCodeValueArraylistRmRent!!.clear()
                                        optionsUnitAvailabilityLabelCodeValueArraylistRmRent!!.clear()
                                        optionsHDBEstateLabelCodeValueArraylistRmRent!!.clear()
                                        optionsAvailForLiveTourLabelCodeValueArraylistRmRent!!.clear()

                                        // The loop count comes from res1, and reads go through
                                        // getUnit_details()!![j].
                                        val res1 =
                                            res.getResult()
                                                .getData()[i].getUnit_details()
                                        var j = 0
                                        for (dataBean1 in res1!!) {
                                            // A fresh options list per row. Like Rent, this block
                                            // does not touch the selection maps.
                                            var options: ArrayList<String> = ArrayList()

                                            // The id is the fallback key for the title branches.
                                            val id1 =
                                                res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getUnit_details_id()
                                            // Null title and type become "".
                                            var title1 = ""
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getTitle() != null
                                            ) {
                                                title1 =
                                                    res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getTitle()
                                            }
                                            var type = ""
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getType() != null
                                            ) {
                                                type =
                                                    res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getType()
                                            }
                                            val defaultValue =
                                                res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getMin_value()
                                            // min and max are passed through unchecked.
                                            val min =
                                                res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getMin_value()
                                            val max =
                                                res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getMax_value()

                                            // The row's own copy of the options, taken before the
                                            // per-field copies.
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getOptions() != null
                                            ) {
                                                for (items in res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                    options.add(items)
                                                }
                                                Log.e(TAG, "onResponse: options.size " + options.size)
                                            }
                                            // Rm Rent Price Terms matches by title or id 139 and
                                            // uses the same portal_id 1 pairing.
                                            if (title1.equals("Price Terms") || id1 == 139) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    // s advances for every option to stay equal to
                                                    // option_index.
                                                    var s = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsPriceTermsRmRent!!.add(items)

                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult().getData()[i]
                                                                    .getUnit_details()!![j].getCode()
                                                            // For each option, all code entries are scanned.
                                                            // Only portal_id 1 entries whose option_index equals
                                                            // s produce a pair.
                                                            for (code1 in code!!) {
                                                                if (s == code1.getOption_index() && code1.getPortal_id() == 1) {
                                                                    optionsPriceTermsLabelCodeValueArraylistRmRent!!.add(
                                                                        UnitDetailsLabelCodeValueBean(
                                                                            s,
                                                                            items,
                                                                            code1.getCode()
                                                                        )
                                                                    )
                                                                }
                                                            }

                                                            // Printed once per option.
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsPriceTermsLabelCodeValueArraylistRmRent " + optionsPriceTermsLabelCodeValueArraylistRmRent
                                                            )
                                                        }
                                                        s++
                                                    }
                                                }
                                            }
                                            // Rm Rent Bedrooms matches by title or id 115.
                                            if (title1.equals("No. of Bedrooms") || id1 == 115) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    var m = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsNoOfBedroomsRmRent!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult().getData()[i]
                                                                    .getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (m == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsNoOfBedroomsLabelCodeValueArraylistRmRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                m,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsNoOfBedroomsLabelCodeValueArraylistRmRent " + optionsNoOfBedroomsLabelCodeValueArraylistRmRent
                                                            )
                                                        }
                                                        m++
                                                    }
                                                }
                                            }
                                            // Rm Rent Bathrooms matches by title or id 116.
                                            if (title1.equals("No. of Bathrooms") || id1 == 116) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    var n = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsNoOfBathroomsRmRent!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult().getData()[i]
                                                                    .getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (n == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsNoOfBathroomsLabelCodeValueArraylistRmRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                n,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsNoOfBathroomsLabelCodeValueArraylistRmRent " + optionsNoOfBathroomsLabelCodeValueArraylistRmRent
                                                            )
                                                        }
                                                        n++
                                                    }
                                                }
                                            }
                                            // Rm Rent Floor Level matches by title or id 150. Its
                                            // k is local to this branch.
                                            if (title1.equals("Floor Level") || id1 == 150) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    var k = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsFloorLevelRmRent!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult().getData()[i]
                                                                    .getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (k == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsFloorLevelLabelCodeValueArraylistRmRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                k,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsFloorLevelLabelCodeValueArraylistRmRent " + optionsFloorLevelLabelCodeValueArraylistRmRent
                                                            )
                                                        }
                                                        k++
                                                    }
                                                }
                                            }
                                            // Matches by the title with the question mark, or by
                                            // id 125.
                                            if (title1.equals("Currently Tenanted?") || id1 == 125) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    var l = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsCurrentlyTenantedRmRent!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult().getData()[i]
                                                                    .getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (l == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsCurrentlyTenantedLabelCodeValueArraylistRmRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                l,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsCurrentlyTenantedLabelCodeValueArraylistRmRent " + optionsCurrentlyTenantedLabelCodeValueArraylistRmRent
                                                            )
                                                        }
                                                        l++
                                                    }
                                                }
                                            }
                                            // Rm Rent Unit Availability matches by title or id
                                            // 123. Each branch declares its own o.
                                            if (title1.equals("Unit Availability") || id1 == 123) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    var o = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsUnitAvailabilityRmRent!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult().getData()[i]
                                                                    .getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (o == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsUnitAvailabilityLabelCodeValueArraylistRmRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                o,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsUnitAvailabilityLabelCodeValueArraylistRmRent " + optionsUnitAvailabilityLabelCodeValueArraylistRmRent
                                                            )
                                                        }
                                                        o++
                                                    }
                                                }
                                            }
                                            // Rm Rent HDB Estate matches by title or id 164.
                                            if (title1.equals("HDB Estate") || id1 == 164) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    var o = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsHDBEstateRmRent!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult().getData()[i]
                                                                    .getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (o == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsHDBEstateLabelCodeValueArraylistRmRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                o,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsHDBEstateLabelCodeValueArraylistRmRent " + optionsHDBEstateLabelCodeValueArraylistRmRent
                                                            )
                                                        }
                                                        o++
                                                    }
                                                }
                                            }
                                            // Matches by the title with the question mark, or by
                                            // id 165.
                                            if (title1.equals("Avail for Live Tour?") || id1 == 165) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions() != null
                                                ) {
                                                    var p = 0
                                                    for (items in res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getOptions()!!) {
                                                        optionsAvailForLiveTourRmRent!!.add(items)
                                                        if (res.getResult()
                                                                .getData()[i].getUnit_details()!![j].getCode() != null
                                                        ) {
                                                            var code =
                                                                res.getResult().getData()[i]
                                                                    .getUnit_details()!![j].getCode()
                                                            for (code1 in code!!) {
                                                                if (p == code1.getOption_index()) {
                                                                    if (code1.getPortal_id() == 1) {
                                                                        optionsAvailForLiveTourLabelCodeValueArraylistRmRent!!.add(
                                                                            UnitDetailsLabelCodeValueBean(
                                                                                p,
                                                                                items,
                                                                                code1.getCode()
                                                                            )
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            Log.e(
                                                                TAG,
                                                                "onResponse: optionsAvailForLiveTourLabelCodeValueArraylistRmRent " + optionsAvailForLiveTourLabelCodeValueArraylistRmRent
                                                            )
                                                        }
                                                        p++
                                                    }
                                                }
                                            }


                                            // A fresh list for each Rm Rent row, holding every
                                            // code entry whatever the portal.
                                            val unitDetailsCodeXRent =
                                                ArrayList<UnitDetailsCodeX>()
                                            // Same defaults: not required, required_with 0, and
                                            // input_field "".
                                            var required: Any
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].is_required() != null
                                            ) {
                                                required =
                                                    res.getResult()
                                                        .getData()[i].getUnit_details()!![j].is_required()!!
                                            } else required = false
                                            var required_with: Any? = 0
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getRequired_with() != null
                                            ) {
                                                required_with =
                                                    res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getRequired_with()
                                            } else required_with = 0
                                            var input_field: Any
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getInput_field() != null
                                            ) {
                                                input_field =
                                                    res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getInput_field()!!
                                            } else input_field = ""
                                            // A null or empty code list leaves the row with no
                                            // codes.
                                            if (res.getResult()
                                                    .getData()[i].getUnit_details()!![j].getCode() != null
                                            ) {
                                                if (res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getCode()!!
                                                        .isNotEmpty()
                                                ) {
                                                    res.getResult()
                                                        .getData()[i].getUnit_details()!![j].getCode()!!
                                                        .forEach { codeBean ->
                                                            unitDetailsCodeXRent.add(
                                                                UnitDetailsCodeX(
                                                                    codeBean!!.code,
                                                                    codeBean.created_at,
                                                                    codeBean.getId(),
                                                                    codeBean.option_index,
                                                                    codeBean.portal_id,
                                                                    codeBean!!.s_t_m_pro_unit_details_master_id,
                                                                    codeBean.updated_at,
                                                                )
                                                            )
                                                        }
                                                }

                                            }

                                            // The Rm Rent row goes into both the Rm Rent list and
                                            // the combined list.
                                            dataUnitDetailsRmRentList!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXRent,
                                                    input_field as String?,
                                                    required as Boolean,
                                                    max,
                                                    min,
                                                    options,
                                                    required_with as Int?,
                                                    title1,
                                                    type,
                                                    id1
                                                )
                                            )

                                            dataUnitDetailsList!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXRent,
                                                    input_field as String?,
                                                    required as Boolean,
                                                    max,
                                                    min,
                                                    options,
                                                    required_with as Int?,
                                                    title1,
                                                    type,
                                                    id1
                                                )
                                            )

                                            // j advances once per unit detail.
                                            j++
                                        }

                                        // One redraw for the Rm Rent adapter after all rows are
                                        // added.
                                        unitDetailsAdapterRmRent.notifyDataSetChanged()
                                        Log.e(
                                            TAG,
                                            "UnitDetails: dataUnitDetailsRmRentList " + dataUnitDetailsRmRentList!!.size + " dataUnitDetailsList " + dataUnitDetailsList!!.size
                                        )

                                    }
                                    // Rm Rent optional details are rebuilt independently of its
                                    // unit_details.
                                    if (res.getResult()
                                            .getData()[i].getOptional_unit_details() != null
                                    ) {
                                        // The shared optional list is cleared again, so Rm Rent
                                        // optional rows replace those of earlier categories in
                                        // this response.
                                        dataUnitDetailsRmRentListOptional!!.clear()
                                        dataUnitDetailsListOptional!!.clear()
                                        // Rm Rent optional label lists are emptied before
                                        // refilling.
                                        optionsMaintenanceFeesOptionalRmRent!!.clear()
                                        optionsFloorNoOptionalRmRent!!.clear()
                                        optionsStackNoOptionalRmRent!!.clear()
                                        optionsLeaseTermOptionalRmRent!!.clear()
                                        optionsCentralAirConditioningOptionalRmRent!!.clear()
                                        optionsElectricityPhaseOptionalRmRent!!.clear()

                                        val res2 =
                                            res.getResult()
                                                .getData()[i].getOptional_unit_details()
                                        // k indexes optional_unit_details in step with dataBean1.
                                        var k = 0
                                        for (dataBean1 in res2!!) {
                                            var optionsOptional: ArrayList<String> =
                                                ArrayList()

                                            val id2 =
                                                res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getUnit_details_id()
                                            // A nullable title, compared with null-safe equals.
                                            var title2: String? = ""
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getTitle() != null
                                            ) {
                                                title2 =
                                                    res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getTitle()
                                            }
                                            var type2 = ""
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getType() != null
                                            ) {
                                                type2 =
                                                    res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getType()
                                            }
                                            val defaultValue2 =
                                                res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getMin_value()
                                            val min2 =
                                                res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getMin_value()
                                            val max2 =
                                                res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getMax_value()


                                            // A null options list gives an empty options list for
                                            // the row.
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                            ) {
                                                for (items2 in res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                    optionsOptional.add(items2)
                                                }
                                                Log.e(
                                                    TAG,
                                                    "onResponse: optionsOptional.size " + optionsOptional.size
                                                )
                                            }
                                            // Rm Rent Maintenance Fees matches by title or id 163.
                                            // Only labels are kept.
                                            if (title2.equals("Maintenance Fees") || id2 == 163) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsMaintenanceFeesOptionalRmRent!!.add(
                                                            items2
                                                        )
                                                    }
                                                }
                                            }
                                            // Matches by the "(hidden)" title or by id 142.
                                            if (title2.equals("Floor No. (hidden)") || id2 == 142) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsFloorNoOptionalRmRent!!.add(items2)
                                                    }
                                                }
                                            }
                                            // Matches by the "(hidden)" title or by id 143.
                                            if (title2.equals("Stack No. (hidden)") || id2 == 143) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsStackNoOptionalRmRent!!.add(items2)
                                                    }
                                                }
                                            }
                                            // Matches Lease Term by title or id 162.
                                            if (title2.equals("Lease Term") || id2 == 162) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsLeaseTermOptionalRmRent!!.add(items2)
                                                    }
                                                }
                                            }
                                            // Matches by the hyphenated title or by id 154.
                                            if (title2.equals("Central Air-conditioning") || id2 == 154) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsCentralAirConditioningOptionalRmRent!!.add(
                                                            items2
                                                        )
                                                    }
                                                }
                                            }
                                            // Matches Electricity Phase by title or id 158.
                                            if (title2.equals("Electricity Phase") || id2 == 158) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions() != null
                                                ) {
                                                    for (items2 in res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getOptions()!!) {
                                                        optionsElectricityPhaseOptionalRmRent!!.add(
                                                            items2
                                                        )
                                                    }
                                                }
                                            }


                                            // Same defaults as the other optional rows.
                                            var required2: Any
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].is_required() != null
                                            ) {
                                                required2 =
                                                    res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].is_required()!!
                                            } else {
                                                required2 = false
                                            }
                                            var required_with2: Any? = 0
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getRequired_with() != null
                                            ) {
                                                required_with2 =
                                                    res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getRequired_with()
                                            } else {
                                                required_with2 = 0
                                            }
                                            var input_field2: Any
                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getInput_field() != null
                                            ) {
                                                input_field2 =
                                                    res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getInput_field()!!
                                            } else input_field2 = ""

                                            // Full code copy, empty when the server sends none.
                                            val unitDetailsCodeXOptional =
                                                ArrayList<UnitDetailsCodeX>()

                                            if (res.getResult()
                                                    .getData()[i].getOptional_unit_details()!![k].getCode() != null
                                            ) {
                                                if (res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getCode()!!
                                                        .isNotEmpty()
                                                ) {
                                                    var m = res.getResult()
                                                        .getData()[i].getOptional_unit_details()!![k].getCode()
                                                    for (bean11 in m!!) {
                                                        unitDetailsCodeXOptional.add(
                                                            UnitDetailsCodeX(
                                                                bean11.code,
                                                                bean11.created_at,
                                                                bean11.getId(),
                                                                bean11.option_index,
                                                                bean11.portal_id,
                                                                bean11.s_t_m_pro_unit_details_master_id,
                                                                bean11.updated_at,
                                                            )
                                                        )
                                                    }
                                                }

                                            }

                                            // Stored in both the Rm Rent optional list and the
                                            // shared optional list.
                                            dataUnitDetailsRmRentListOptional!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXOptional,
                                                    input_field2 as String?,
                                                    required2 as Boolean,
                                                    max2,
                                                    min2,
                                                    optionsOptional,
                                                    required_with2 as Int?,
                                                    title2,
                                                    type2,
                                                    id2
                                                )
                                            )
                                            dataUnitDetailsListOptional!!.add(
                                                UnitDetailsUnitDetail(
                                                    unitDetailsCodeXOptional,
                                                    input_field2 as String?,
                                                    required2 as Boolean,
                                                    max2,
                                                    min2,
                                                    optionsOptional,
                                                    required_with2 as Int?,
                                                    title2,
                                                    type2,
                                                    id2
                                                )
                                            )

                                            // k advances once per optional detail.
                                            k++
                                        }

                                        // Only the Rm Rent optional adapter is notified, once
                                        // after all rows.
                                        unitDetailsOptionalRmRentAdapter.notifyDataSetChanged()
                                        Log.e(
                                            TAG,
                                            "UnitDetailsOptional: dataUnitDetailsRmRentListOptional " + dataUnitDetailsRmRentListOptional!!.size + " dataUnitDetailsListOptional " + dataUnitDetailsListOptional!!.size
                                        )
                                    }

                                }
                                // The last statement of the loop body, so every getData()[i] read
                                // above refers to the current dataBean.
                                i++
                            }
                        } else if (res.getServerResponse().getCode() == 601) {
                            // A 601 code is handled as an expired session: the loader is hidden,
                            // everything stored in SharedPref is wiped, and the login screen is
                            // started. Nothing here finishes this activity, so it stays on the
                            // back stack beneath LoginActivity.
                            rl_transparent!!.visibility = View.GONE
                            avl!!.hide()
                            avl!!.visibility = View.GONE

                            // clearAll empties the whole preference store, not only the session
                            // token.
                            SharedPref.getInstance(this@STMProEditPropertyActivity)!!.clearAll()
                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val intent = Intent(
                                this@STMProEditPropertyActivity, LoginActivity::class.java
                            )
                            startActivity(intent)
                        } else {
                            // Any other server code ends with a generic message and leaves every
                            // list as it was.
                            rl_transparent!!.visibility = View.GONE
                            avl!!.hide()
                            avl!!.visibility = View.GONE
                            Toast.makeText(
                                applicationContext,
                                "Server problem occured",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        // Runs for every non-null body, whichever branch ran before it. It is
                        // logged under the tag "MainActivity".
                        Log.d("MainActivity", "response " + res.getServerResponse().getMessage())
                    }
                }

                // Retrofit calls this for network errors and for bodies that fail conversion, not
                // for HTTP error statuses. The message always blames the connection, and no list
                // is touched.
                override fun onFailure(call: Call<UnitDetailsResponse?>, t: Throwable) {
                    rl_transparent!!.visibility = View.GONE
                    avl!!.hide()
                    avl!!.visibility = View.GONE
                    Toast.makeText(
                        this@STMProEditPropertyActivity,
                        "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: Exception) {
            // Only exceptions raised while building the service or enqueueing the call arrive
            // here. The loader is hidden and the trace printed, but the user sees no message.
            rl_transparent!!.visibility = View.GONE
            avl!!.hide()
            avl!!.visibility = View.GONE
            e.printStackTrace()
        }
    }

}
