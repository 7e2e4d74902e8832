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
import com.app.KFAgency.util.database.table.PGListingBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen for editing a listing's property details. It implements the listener interfaces of the
 * portal, property type, unit details, optional details, features and listed-on adapters. The part
 * here loads the unit-detail field definitions for a category and sorts them into per-portal
 * option lists.
 */
class STMProEditPropertyActivity : AppCompatActivity(), View.OnClickListener,
    STMProPortalsAdapter.STMProPortalsAdapterListener, PropertyTypeAdapter.PropertyTypeAdapterListener,
    UnitDetailsAdapter.UnitDetailsAdapterListener, UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener,
    PropertyFeaturesAdapter.PropertyFeaturesAdapterListener, UnitDetailsRentAdapter.Listener,
    UnitDetailsRmRentAdapter.Listener, UnitDetailsOptionalRentAdapter.Listener,
    UnitDetailsOptionalRmRentAdapter.Listener, ActiveListingListedOnAdapter.Listener {
    /**
     * Must be assigned before a unit-details response is parsed. The parsing code logs with this
     * property, and reading an unassigned lateinit throws UninitializedPropertyAccessException.
     * The loader log in getUnitDetailsDB passes the literal "TAG", not this property.
     */
    lateinit var TAG: String

    /**
     * Combined list of required unit-detail rows. The sale, rent and room-rent blocks each clear
     * it before refilling it, so after a response it holds only the rows of the last section
     * parsed.
     */
    private val dataUnitDetailsList: ArrayList<UnitDetailsUnitDetail>? = ArrayList()

    /**
     * These lists are declared nullable, but each is a val set once to a new ArrayList, so the
     * `!!` used on them never throws.
     */
    private val dataUnitDetailsSaleList: ArrayList<UnitDetailsUnitDetail>? = ArrayList()

    private val dataUnitDetailsRentList: ArrayList<UnitDetailsUnitDetail>? = ArrayList()

    private val dataUnitDetailsRmRentList: ArrayList<UnitDetailsUnitDetail>? = ArrayList()


    /**
     * Option labels for the sale section's required fields. They are kept in server order, with
     * one entry per option, whether or not that option has a code.
     */
    private val optionsPriceTerms: ArrayList<String>? = ArrayList()
    private val optionsNoOfBedrooms: ArrayList<String>? = ArrayList()
    private val optionsNoOfBathrooms: ArrayList<String>? = ArrayList()


    private val optionsFloorLevel: ArrayList<String>? = ArrayList()
    private val optionsCurrentlyTenanted: ArrayList<String>? = ArrayList()
    private val optionsHDBEstate: ArrayList<String>? = ArrayList()
    private val optionsAvailForLiveTour: ArrayList<String>? = ArrayList()


    /**
     * Sale label/code lists. Each bean holds the option index, the option text and its portal 1
     * code. Options without a portal 1 code get no bean, so a list can be shorter than its
     * matching label list. The stored index keeps the two lists aligned.
     */
    private val optionsPriceTermsLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    private val optionsNoOfBedroomsLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    private val optionsNoOfBathroomsLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    private val optionsFloorLevelLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    private val optionsCurrentlyTenantedLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    private val optionsHDBEstateLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    private val optionsAvailForLiveTourLabelCodeValueArraylist: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()



    /**
     * Rent counterparts of the sale option lists. Unit Availability exists here and in room rent,
     * but has no sale list.
     */
    private val optionsPriceTermsRent: ArrayList<String>? = ArrayList()
    private val optionsNoOfBedroomsRent: ArrayList<String>? = ArrayList()
    private val optionsNoOfBathroomsRent: ArrayList<String>? = ArrayList()


    private val optionsFloorLevelRent: ArrayList<String>? = ArrayList()
    private val optionsCurrentlyTenantedRent: ArrayList<String>? = ArrayList()
    private val optionsUnitAvailabilityRent: ArrayList<String>? = ArrayList()
    private val optionsHDBEstateRent: ArrayList<String>? = ArrayList()

    private val optionsAvailForLiveTourRent: ArrayList<String>? = ArrayList()


    /**
     * Rent label/code lists. Like the sale ones, they keep only codes whose portal_id is 1.
     */
    private val optionsPriceTermsLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    private val optionsNoOfBedroomsLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    private val optionsNoOfBathroomsLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    private val optionsFloorLevelLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    private val optionsCurrentlyTenantedLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    private val optionsUnitAvailabilityLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    private val optionsHDBEstateLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    private val optionsAvailForLiveTourLabelCodeValueArraylistRent: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()


    /**
     * Room-rent option labels, filled by the "Rm Rent" block.
     */
    private val optionsPriceTermsRmRent: ArrayList<String>? = ArrayList()
    private val optionsNoOfBedroomsRmRent: ArrayList<String>? = ArrayList()
    private val optionsNoOfBathroomsRmRent: ArrayList<String>? = ArrayList()


    private val optionsFloorLevelRmRent: ArrayList<String>? = ArrayList()
    private val optionsCurrentlyTenantedRmRent: ArrayList<String>? = ArrayList()
    private val optionsUnitAvailabilityRmRent: ArrayList<String>? = ArrayList()
    private val optionsHDBEstateRmRent: ArrayList<String>? = ArrayList()

    private val optionsAvailForLiveTourRmRent: ArrayList<String>? = ArrayList()


    /**
     * Room-rent label/code lists, filled with portal 1 codes like the other sections.
     */
    private val optionsPriceTermsLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    private val optionsNoOfBedroomsLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    private val optionsNoOfBathroomsLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    private val optionsFloorLevelLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()
    private val optionsCurrentlyTenantedLabelCodeValueArraylistRmRent: ArrayList<UnitDetailsLabelCodeValueBean>? = ArrayList()


    /**
     * These must be initialised before getUnitDetailsDB's response arrives. Each section calls
     * notifyDataSetChanged on its adapter, and an unassigned lateinit throws on access.
     */
    lateinit var unitDetailsAdapter: UnitDetailsAdapter
    lateinit var unitDetailsAdapterRent: UnitDetailsRentAdapter
    lateinit var unitDetailsAdapterRmRent: UnitDetailsRmRentAdapter

    /**
     * The optional-details adapters have the same precondition. They are notified once each
     * optional section has been rebuilt.
     */
    lateinit var unitDetailsOptionalAdapter: UnitDetailsOptionalAdapter
    lateinit var unitDetailsOptionalRentAdapter: UnitDetailsOptionalRentAdapter
    lateinit var unitDetailsOptionalRmRentAdapter: UnitDetailsOptionalRmRentAdapter


    /**
     * Fetches the unit-detail field definitions for categoryID and rebuilds the sale, rent and
     * room-rent lists from them. After each data entry is parsed, UnitDetailsSyncTask is started
     * with draft. The call is asynchronous, so this method returns before any list changes.
     */
    private fun getUnitDetailsDB(categoryID: Int, draft: PGListingBean) {

        Log.e("TAG", "getUnitDetailsDB: ")
        // The overlay and loader are shown first. The success, 601, other-code, onFailure and
        // catch paths each hide them again.
        rl_transparent!!.visibility = View.VISIBLE
        avl!!.visibility = View.VISIBLE
        avl!!.show()

        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)

        // This only catches exceptions thrown while building and enqueuing the call. Exceptions
        // inside onResponse or onFailure happen later and are not caught here.
        try {

            // categoryID is the only field sent in the request body.
            val call = apiService.getUnitDetailsListing(UnitDetailsRequest( categoryID))

            // enqueue runs the request off the main thread. On Android, Retrofit delivers these
            // callbacks on the main thread, so the view and adapter updates below run there.
            call.enqueue(object : Callback<UnitDetailsResponse> {
                override fun onResponse(call: Call<UnitDetailsResponse>, response: Response<UnitDetailsResponse>) {

                    // This local shadows the callback parameter of the same name. From here on,
                    // `response` means the parsed body. Retrofit returns a null body for non-2xx
                    // HTTP statuses and for empty bodies.
                    val response = response.body()

                    // With a null body none of the branches below run, and the final log line is
                    // skipped as well.
                    if (response != null) {
                    // Parsing runs only when the payload both reports success and carries code
                    // 200. The code checked is the one inside the body, not the HTTP status.
                    if (response.serverResponse.isSuccess() && response.serverResponse.code==200){
                        // The loader is hidden before parsing, so parse time is not covered by the
                        // overlay.
                        rl_transparent!!.visibility = View.GONE
                        avl!!.hide()


                        // i tracks the position of dataResponse. The blocks below read data[i]
                        // rather than dataResponse, so i must advance exactly once per entry,
                        // after all three section blocks.
                        var i =0
                        for (dataResponse in response.result.data){

                            // Only portal_id and title decide which section blocks run. An entry
                            // is matched by id or by title, so an entry with id 1 and title "Rent"
                            // runs both the sale and rent blocks.
                            var portal_id = response.result.data.get(i).id
                            var  title = response.result.data.get(i).title
                            var  description = response.result.data.get(i).description
                            var  position = response.result.data.get(i).position
                            var  code_len = response.result.data.get(i).position
                            var  unitDetailsList= response.result.data.get(i).positsfsfsaion


                              // Sale listing details
                              if (portal_id == 1 || title.equals("Sale")){

                                    // When unit_details is null, this block is skipped and the
                                    // previous sale lists are left as they were. An empty list
                                    // still clears them and notifies the adapter with no rows.
                                    response.result.data.get(i).unit_details?.let {

                                        // Clearing first keeps a repeated call from appending a
                                        // second copy of every row. It also wipes rows that
                                        // another section left in dataUnitDetailsList.
                                        dataUnitDetailsSaleList!!.clear()
                                        dataUnitDetailsList!!.clear()

                                        // The option and label/code lists are cleared together, so
                                        // both are rebuilt from the same response and their
                                        // indexes stay aligned.
                                        optionsPriceTerms!!.clear()
                                        optionsNoOfBedrooms!!.clear()
                                        optionsNoOfBathrooms!!.clear()
                                        optionsFloorLevel!!.clear()
                                        optionsCurrentlyTenanted!!.clear()
                                        optionsHDBEstate!!.clear()
                                        optionsAvailForLiveTour!!.clear()

                                        optionsPriceTermsLabelCodeValueArraylist!!.clear()
                                        optionsNoOfBedroomsLabelCodeValueArraylist!!.clear()
                                        optionsNoOfBathroomsLabelCodeValueArraylist!!.clear()
                                        optionsFloorLevelLabelCodeValueArraylist!!.clear()
                                        optionsCurrentlyTenantedLabelCodeValueArraylist!!.clear()
                                        optionsHDBEstateLabelCodeValueArraylist!!.clear()
                                        optionsAvailForLiveTourLabelCodeValueArraylist!!.clear()


                                        // j must stay in step with the for loop, because every
                                        // read below goes through unit_details[j] and not
                                        // dataDetailsSale.
                                        var j = 0;


                                        for (dataDetailsSale in response.result.data.get(i).unit_details!!){

                                        var unit_details_id = response.result.data.get(i).unit_details!!.get(j).unit_details_id
                                        var unit_details_id_s = response.result.data.get(i).unit_details!!.get(j).unit_details_id
                                        var title_s = ""
                                        // A null title becomes "". A row with no title can then
                                        // only be routed by its unit_details_id in the checks
                                        // below.
                                        if (response.result.data.get(i).unit_details!!.get(j).title != null ) {
                                            title_s=response.result.data.get(i).unit_details!!.get(j).title.toString()
                                        }

                                        // A null type is stored as "".
                                        var type = ""
                                        if (response.result.data.get(i).unit_details!!.get(j).type != null ) {
                                            type=response.result.data.get(i).unit_details!!.get(j).type.toString()
                                        }

                                        // min_value and max_value are passed through unchanged to
                                        // the required-row model, null included.
                                        var min_value = response.result.data.get(i).unit_details!!.get(j).min_value
                                        var min_value_s = response.result.data.get(i).unit_details!!.get(j).min_value
                                        var max_value = response.result.data.get(i).unit_details!!.get(j).max_value
                                        var max_value_s = response.result.data.get(i).unit_details!!.get(j).max_value
                                        // This is a fresh copy of the row's options for each row.
                                        // It is empty when options is null, so the row model never
                                        // gets a null option list.
                                        val listOptions: ArrayList<String> = ArrayList<String>()
                                        if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                            for (options in response.result.data.get(i).unit_details!!.get(j).options!!){

                                                listOptions.add(options)


                                            }

                                            Log.e(TAG, "onResponse: options.size "+ listOptions.size )

                                        }

                                      // Each field is recognised by its title or by its
                                      // unit_details_id, so a renamed title still matches through
                                      // the id. The checks are separate ifs, not else-if, so a row
                                      // whose title matches one field and whose id matches another
                                      // fills both lists.
                                      if (title_s.equals("Price Terms") || unit_details_id_s==139){
                                          if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                              // k is the zero-based index of the current option
                                              // and is compared with code.option_index.
                                              var k = 0;
                                              for (options in response.result.data.get(i).unit_details!!.get(j).options!!){

                                                  optionsPriceTerms!!.add(options)


                                                  // When the row has no code list, the option text is
                                                  // still added to optionsPriceTerms, but no
                                                  // label/code bean is created for it.
                                                  if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                      // Keep the portal 1 code of the option at this index
                                                      for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                          // Example: options ["A","B","C"] with a code entry
                                                          // {option_index 1, portal_id 1, code "X"} add only
                                                          // the bean (1, "B", "X"). If two portal 1 codes
                                                          // share an index, both are added.
                                                          if (k == code.option_index){
                                                              if (code.portal_id== 1 ){
                                                                  optionsPriceTermsLabelCodeValueArraylist!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))
                                                              }
                                                          }

                                                      }

                                                      Log.e(TAG, "onResponse: optionsPriceTermsLabelCodeValueArraylist "+ optionsPriceTermsLabelCodeValueArraylist )

                                                  }

                                                  // k advances only after the code scan, so every code
                                                  // entry is compared against the index of the option
                                                  // it belongs to.
                                                  k++

                                            }



                                        }


                                      }
                                        // Bedrooms are matched by title or by id 115. Only portal
                                        // 1 codes are kept, with the same index matching as Price
                                        // Terms.
                                        if (title_s.equals("No. of Bedrooms") || unit_details_id_s==115){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsNoOfBedrooms!!.add(options)

                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsNoOfBedroomsLabelCodeValueArraylist!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsNoOfBedroomsLabelCodeValueArraylist "+ optionsNoOfBedroomsLabelCodeValueArraylist )
                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        // Bathrooms are matched by title or by id 116, with the
                                        // same portal 1 index matching.
                                        if (title_s.equals("No. of Bathrooms") || unit_details_id_s==116){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsNoOfBathrooms!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsNoOfBathroomsLabelCodeValueArraylist!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))
                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsNoOfBathroomsLabelCodeValueArraylist "+ optionsNoOfBathroomsLabelCodeValueArraylist )
                                                    }

                                                    k++

                                                }

                                            }

                                        }

                                        // Floor Level is matched by title or by id 150, with the
                                        // same portal 1 index matching.
                                        if (title_s.equals("Floor Level") || unit_details_id_s==150){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsFloorLevel!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsFloorLevelLabelCodeValueArraylist!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))
                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsFloorLevelLabelCodeValueArraylist "+ optionsFloorLevelLabelCodeValueArraylist )
                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        // Currently Tenanted is matched by title or by id 125. The
                                        // title includes the question mark and must match exactly.
                                        if (title_s.equals("Currently Tenanted?") || unit_details_id_s==125){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsCurrentlyTenanted!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsCurrentlyTenantedLabelCodeValueArraylist!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsCurrentlyTenantedLabelCodeValueArraylist "+ optionsCurrentlyTenantedLabelCodeValueArraylist )

                                                    }

                                                    k++

                                                }

                                            }

                                        }



                                        // HDB Estate is matched by title or by id 164, with the
                                        // same portal 1 index matching.
                                        if (title_s.equals("HDB Estate") || unit_details_id_s==164){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsHDBEstate!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsHDBEstateLabelCodeValueArraylist!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsHDBEstateLabelCodeValueArraylist "+ optionsHDBEstateLabelCodeValueArraylist )

                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        // Avail for Live Tour is matched by title or by id 165.
                                        // The title includes the question mark and must match
                                        // exactly.
                                        if (title_s.equals("Avail for Live Tour?") || unit_details_id_s==165){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsAvailForLiveTour!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsAvailForLiveTourLabelCodeValueArraylist!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }
                                                        Log.e(TAG, "onResponse: optionsAvailForLiveTourLabelCodeValueArraylist "+ optionsAvailForLiveTourLabelCodeValueArraylist )

                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                          // is_required is passed through unchanged.
                                          var is_required = response.result.data.get(i).unit_details!!.get(j).is_required
                                          var is_required_s = response.result.data.get(i).unit_details!!.get(j).is_required
                                          // A missing required_with is stored as 0, so the row
                                          // model always gets a value. 0 stands for "not present
                                          // in the response".
                                          var required_with: Int? = 0
                                          if (response.result.data.get(i).unit_details!!.get(j).required_with != null ) {
                                              required_with = response.result.data.get(i).unit_details!!.get(j).required_with
                                          }

                                          // A null input_field is stored as "".
                                          var input_field= ""
                                          if (response.result.data.get(i).unit_details!!.get(j).input_field != null ) {
                                              input_field = response.result.data.get(i).unit_details!!.get(j).input_field.toString()
                                          }

                                          // Unlike the label/code lists, codeList keeps the codes
                                          // for every portal, not just portal 1. Each one is
                                          // copied into a UnitDetailsCodeX.
                                          val codeList: ArrayList<UnitDetailsCodeX> = ArrayList<UnitDetailsCodeX>()

                                          if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                if (!response.result.data.get(i).unit_details!!.get(j).code!!.isEmpty()){
                                                    var k = 0
                                                    for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                        // k is the index of the current code and is read
                                                        // through get(k), so it has to match the position of
                                                        // `code` in the for loop.
                                                        var code_s = UnitDetailsCodeX( response.result.data.get(i).unit_details!!.get(j).code!!.get(k).code, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).created_at,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).id, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).option_index, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).portal_id,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).s_t_m_pro_unit_details_master_id,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).updated_at)
                                                        // k advances before the add. code_s was already
                                                        // built with the old k, so the copy still matches
                                                        // `code`.
                                                        k++
                                                        codeList!!.add(code_s)


                                                    }


                                                }



                                            }


                                            // The same codeList and listOptions objects go into
                                            // both row models. A change to one row's lists shows
                                            // in the other.
                                            dataUnitDetailsSaleList!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value,listOptions,required_with  ,title_s, type,unit_details_id_s))
                                            dataUnitDetailsList!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value,listOptions,required_with  ,title_s, type,unit_details_id_s))

                                        j++
                                        }

                                        // The adapter is notified once per section, after all rows
                                        // have been appended.
                                        unitDetailsAdapter.notifyDataSetChanged()
                                        Log.e(TAG, "UnitDetails: dataUnitDetailsSaleList "+ dataUnitDetailsSaleList!!.size +" dataUnitDetailsList "+dataUnitDetailsList!!.size)

                                    }

                                    // Optional rows for sale. When optional_unit_details is null,
                                    // this block is skipped and the previous optional lists are
                                    // kept. Here only option labels are collected; no label/code
                                    // beans are built.
                                    response.result.data.get(i).optional_unit_details?.let {


                                        // Both optional row lists are cleared before refilling.
                                        // The rent and room-rent blocks clear the combined
                                        // optional list as well, so it ends up holding only the
                                        // last section parsed.
                                        dataUnitDetailsSaleListOptional!!.clear()
                                        dataUnitDetailsListOptional!!.clear()

                                        // These sale optional option lists are cleared together
                                        // with the row lists, so a reload does not append
                                        // duplicates.
                                        optionsMaintenanceFeesOptional!!.clear()
                                        optionsFloorNoOptional!!.clear()
                                        optionsStackNoOptional!!.clear()
                                        optionsLeaseTermOptional!!.clear()
                                        optionsCentralAirConditioningOptional!!.clear()
                                        optionsElectricityPhaseOptional!!.clear()



                                        // j mirrors the loop position, because the body reads
                                        // optional_unit_details[j].
                                        var j = 0;


                                        for (dataDetailsSaleOptional in response.result.data.get(i).optional_unit_details!!){

                                            var unit_details_id = response.result.data.get(i).optional_unit_details!!.get(j).unit_details_id
                                            var unit_details_id_s = response.result.data.get(i).optional_unit_details!!.get(j).unit_details_id
                                            var title_s = ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).title != null ) {
                                                title_s=response.result.data.get(i).optional_unit_details!!.get(j).title.toString()
                                            }

                                            var type = ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).type != null ) {
                                                type=response.result.data.get(i).optional_unit_details!!.get(j).type.toString()
                                            }

                                            var min_value = response.result.data.get(i).optional_unit_details!!.get(j).min_value
                                            var min_value_s = response.result.data.get(i).optional_unit_details!!.get(j).min_value
                                            var max_value = response.result.data.get(i).optional_unit_details!!.get(j).max_value
                                            var max_value_s = response.result.data.get(i).optional_unit_details!!.get(j).max_value
                                            val listOptions: ArrayList<String> = ArrayList<String>()
                                            // listOptions is empty when options is null. It is
                                            // used for the row model, separate from the per-field
                                            // lists below.
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){

                                                    listOptions.add(options)


                                                }

                                                Log.e(TAG, "onResponse: optionsOptional.size "+ listOptions.size )

                                            }

                                            // The optional fields are matched by title or id:
                                            // Maintenance Fees 163, Floor No. 142, Stack No. 143,
                                            // Lease Term 162, Central Air-conditioning 154,
                                            // Electricity Phase 158. Each field only collects its
                                            // option labels.
                                            if (title_s.equals("Maintenance Fees") || unit_details_id_s==163){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsMaintenanceFeesOptional!!.add(options)


                                                    }

                                                }
                                            }


                                            // This title includes "(hidden)" and must match
                                            // exactly. Otherwise only id 142 routes the row here.
                                            if (title_s.equals("Floor No. (hidden)") || unit_details_id_s==142){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsFloorNoOptional!!.add(options)


                                                    }

                                                }
                                            }


                                            // This title includes "(hidden)" and must match
                                            // exactly. Otherwise only id 143 routes the row here.
                                            if (title_s.equals("Stack No. (hidden)") || unit_details_id_s==143){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsStackNoOptional!!.add(options)


                                                    }

                                                }
                                            }

                                            if (title_s.equals("Lease Term") || unit_details_id_s==162){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsLeaseTermOptional!!.add(options)


                                                    }

                                                }
                                            }


                                            if (title_s.equals("Central Air-conditioning") || unit_details_id_s==154){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsCentralAirConditioningOptional!!.add(options)


                                                    }

                                                }
                                            }




                                            if (title_s.equals("Electricity Phase") || unit_details_id_s==158){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsElectricityPhaseOptional!!.add(options)


                                                    }

                                                }
                                            }



                                            // The optional rows default required_with,
                                            // input_field, title and type the same way as the
                                            // required rows.
                                            var is_required = response.result.data.get(i).optional_unit_details!!.get(j).is_required
                                            var is_required_s = response.result.data.get(i).optional_unit_details!!.get(j).is_required
                                            var required_with: Int? = 0
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).required_with != null ) {
                                                required_with = response.result.data.get(i).optional_unit_details!!.get(j).required_with
                                            }

                                            var input_field= ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).input_field != null ) {
                                                input_field = response.result.data.get(i).optional_unit_details!!.get(j).input_field.toString()
                                            }

                                            // This copies codes for all portals, the same as the
                                            // required rows.
                                            val codeList: ArrayList<UnitDetailsCodeX> = ArrayList<UnitDetailsCodeX>()

                                            if (response.result.data.get(i).optional_unit_details!!.get(j).code != null ) {
                                                if (!response.result.data.get(i).optional_unit_details!!.get(j).code!!.isEmpty()){
                                                    var k = 0
                                                    for (code in response.result.data.get(i).optional_unit_details!!.get(j).code!!){
                                                        var code_s = UnitDetailsCodeX( response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).code, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).created_at,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).id, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).option_index, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).portal_id,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).s_t_m_pro_unit_details_master_id,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).updated_at)
                                                        k++
                                                        codeList!!.add(code_s)


                                                    }


                                                }



                                            }


                                            // Optional rows need a min_value. If it is null, `!!`
                                            // throws inside onResponse and parsing stops partway
                                            // through the response.
                                            dataUnitDetailsSaleListOptional!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value!!,listOptions,required_with  ,title_s, type,unit_details_id_s))
                                            dataUnitDetailsListOptional!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value!!,listOptions,required_with  ,title_s, type,unit_details_id_s))

                                            j++
                                        }

                                        // The sale optional adapter is notified once, after all
                                        // optional rows are in.
                                        unitDetailsOptionalAdapter.notifyDataSetChanged()
                                        Log.e(TAG, "UnitDetailsOptional: dataUnitDetailsSaleListOptional "+ dataUnitDetailsSaleListOptional!!.size +" dataUnitDetailsListOptional "+dataUnitDetailsListOptional!!.size)

                                    }




                                }

                            // Rent listing details
                            if (portal_id == 2 || title.equals("Rent")){

                                    // The rent block has the same structure as sale. It keeps its
                                    // own option lists, but shares dataUnitDetailsList with the
                                    // other sections.
                                    response.result.data.get(i).unit_details?.let {

                                        // Clearing the combined list again discards any sale rows
                                        // added earlier for this response.
                                        dataUnitDetailsRentList!!.clear()
                                        dataUnitDetailsList!!.clear()

                                        // Rent option lists are cleared before refilling,
                                        // including Unit Availability.
                                        optionsPriceTermsRent!!.clear()
                                        optionsNoOfBedroomsRent!!.clear()
                                        optionsNoOfBathroomsRent!!.clear()



                                        optionsFloorLevelRent!!.clear()
                                        optionsCurrentlyTenantedRent!!.clear()
                                        optionsUnitAvailabilityRent!!.clear()
                                        optionsHDBEstateRent!!.clear()
                                        optionsAvailForLiveTourRent!!.clear()

                                        // Rent label/code lists are cleared together with their
                                        // option lists so their indexes stay aligned.
                                        optionsPriceTermsLabelCodeValueArraylistRent!!.clear()
                                        optionsNoOfBedroomsLabelCodeValueArraylistRent!!.clear()
                                        optionsNoOfBathroomsLabelCodeValueArraylistRent!!.clear()
                                        optionsFloorLevelLabelCodeValueArraylistRent!!.clear()
                                        optionsCurrentlyTenantedLabelCodeValueArraylistRent!!.clear()
                                        optionsUnitAvailabilityLabelCodeValueArraylistRent!!.clear()
                                        optionsHDBEstateLabelCodeValueArraylistRent!!.clear()
                                        optionsAvailForLiveTourLabelCodeValueArraylistRent!!.clear()



                                        var j = 0;


                                        // j must stay in step with this loop, because the reads
                                        // below use unit_details[j].
                                        for (dataDetailsRent in response.result.data.get(i).unit_details!!){

                                        var unit_details_id = response.result.data.get(i).unit_details!!.get(j).unit_details_id
                                        var unit_details_id_s = response.result.data.get(i).unit_details!!.get(j).unit_details_id
                                        var title_s = ""
                                        if (response.result.data.get(i).unit_details!!.get(j).title != null ) {
                                            // A null title becomes "", so only the id checks can
                                            // route that row.
                                            title_s=response.result.data.get(i).unit_details!!.get(j).title.toString()
                                        }

                                        var type = ""
                                        if (response.result.data.get(i).unit_details!!.get(j).type != null ) {
                                            type=response.result.data.get(i).unit_details!!.get(j).type.toString()
                                        }

                                        var min_value = response.result.data.get(i).unit_details!!.get(j).min_value
                                        var min_value_s = response.result.data.get(i).unit_details!!.get(j).min_value
                                        var max_value = response.result.data.get(i).unit_details!!.get(j).max_value
                                        var max_value_s = response.result.data.get(i).unit_details!!.get(j).max_value
                                        val listOptions: ArrayList<String> = ArrayList<String>()
                                        // A null options list gives an empty listOptions for the
                                        // row model.
                                        if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                            for (options in response.result.data.get(i).unit_details!!.get(j).options!!){

                                                listOptions.add(options)


                                            }

                                            Log.e(TAG, "onResponse: options.size "+ listOptions.size )

                                        }

                                      // Same title-or-id matching as sale, id 139.
                                      if (title_s.equals("Price Terms") || unit_details_id_s==139){
                                          if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                              var k = 0;
                                              for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                  optionsPriceTermsRent!!.add(options)


                                                  if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                      for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                          // For rent too, the index of the code must match the
                                                          // current option, and only portal 1 codes are kept.
                                                          if (k == code.option_index){
                                                              if (code.portal_id== 1 ){
                                                                  optionsPriceTermsLabelCodeValueArraylistRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))
                                                              }
                                                          }

                                                      }

                                                      Log.e(TAG, "onResponse: optionsPriceTermsLabelCodeValueArraylistRent "+ optionsPriceTermsLabelCodeValueArraylistRent )

                                                  }

                                                  k++

                                            }



                                        }


                                      }
                                        if (title_s.equals("No. of Bedrooms") || unit_details_id_s==115){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    // Bedroom labels for rent. Beans are added only for
                                                    // options with a portal 1 code at the same index.
                                                    optionsNoOfBedroomsRent!!.add(options)

                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsNoOfBedroomsLabelCodeValueArraylistRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsNoOfBedroomsLabelCodeValueArraylistRent "+ optionsNoOfBedroomsLabelCodeValueArraylistRent )
                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        if (title_s.equals("No. of Bathrooms") || unit_details_id_s==116){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    // Bathroom labels for rent, with the same portal 1
                                                    // index matching.
                                                    optionsNoOfBathroomsRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsNoOfBathroomsLabelCodeValueArraylistRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))
                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsNoOfBathroomsLabelCodeValueArraylistRent "+ optionsNoOfBathroomsLabelCodeValueArraylistRent )
                                                    }

                                                    k++

                                                }

                                            }

                                        }

                                        if (title_s.equals("Floor Level") || unit_details_id_s==150){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    // Floor level labels for rent, with the same portal
                                                    // 1 index matching.
                                                    optionsFloorLevelRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsFloorLevelLabelCodeValueArraylistRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))
                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsFloorLevelLabelCodeValueArraylistRent "+ optionsFloorLevelLabelCodeValueArraylistRent )
                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        if (title_s.equals("Currently Tenanted?") || unit_details_id_s==125){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    // Tenancy labels for rent. The title must match with
                                                    // its question mark, or else the id 125 is used.
                                                    optionsCurrentlyTenantedRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsCurrentlyTenantedLabelCodeValueArraylistRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsCurrentlyTenantedLabelCodeValueArraylistRent "+ optionsCurrentlyTenantedLabelCodeValueArraylistRent )

                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        // Unit Availability, id 123, is collected only for rent
                                        // and room rent.
                                        if (title_s.equals("Unit Availability") || unit_details_id_s==123){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsUnitAvailabilityRent!!.add(options)

                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index  && code.portal_id== 1){
                                                                optionsUnitAvailabilityLabelCodeValueArraylistRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsUnitAvailabilityLabelCodeValueArraylistRent "+ optionsUnitAvailabilityLabelCodeValueArraylistRent )
                                                    }

                                                    k++

                                                }

                                            }

                                        }

                                        if (title_s.equals("HDB Estate") || unit_details_id_s==164){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    // HDB Estate labels for rent, with the same portal 1
                                                    // index matching.
                                                    optionsHDBEstateRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsHDBEstateLabelCodeValueArraylistRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsHDBEstateLabelCodeValueArraylistRent "+ optionsHDBEstateLabelCodeValueArraylistRent )

                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        if (title_s.equals("Avail for Live Tour?") || unit_details_id_s==165){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    // Live tour labels for rent. The title must match
                                                    // with its question mark, or else the id 165 is
                                                    // used.
                                                    optionsAvailForLiveTourRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsAvailForLiveTourLabelCodeValueArraylistRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }
                                                        Log.e(TAG, "onResponse: optionsAvailForLiveTourLabelCodeValueArraylistRent "+ optionsAvailForLiveTourLabelCodeValueArraylistRent )

                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                          // Same defaults as the sale rows: a missing
                                          // required_with becomes 0 and a missing input_field
                                          // becomes "".
                                          var is_required = response.result.data.get(i).unit_details!!.get(j).is_required
                                          var is_required_s = response.result.data.get(i).unit_details!!.get(j).is_required
                                          var required_with: Int? = 0
                                          if (response.result.data.get(i).unit_details!!.get(j).required_with != null ) {
                                              required_with = response.result.data.get(i).unit_details!!.get(j).required_with
                                          }

                                          var input_field= ""
                                          if (response.result.data.get(i).unit_details!!.get(j).input_field != null ) {
                                              input_field = response.result.data.get(i).unit_details!!.get(j).input_field.toString()
                                          }

                                          // All portal codes are copied for the rent row model.
                                          val codeList: ArrayList<UnitDetailsCodeX> = ArrayList<UnitDetailsCodeX>()

                                          if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                if (!response.result.data.get(i).unit_details!!.get(j).code!!.isEmpty()){
                                                    var k = 0
                                                    for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                        var code_s = UnitDetailsCodeX( response.result.data.get(i).unit_details!!.get(j).code!!.get(k).code, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).created_at,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).id, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).option_index, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).portal_id,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).s_t_m_pro_unit_details_master_id,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).updated_at)
                                                        // k advances before the add, after code_s has been
                                                        // built with the current index.
                                                        k++
                                                        codeList!!.add(code_s)


                                                    }


                                                }



                                            }


                                            // The rent list and the combined list share the same
                                            // codeList and listOptions instances.
                                            dataUnitDetailsRentList!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value,listOptions,required_with  ,title_s, type,unit_details_id_s))
                                            dataUnitDetailsList!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value,listOptions,required_with  ,title_s, type,unit_details_id_s))

                                        j++
                                        }

                                        // One notify for the rent adapter, after its rows are in.
                                        unitDetailsAdapterRent.notifyDataSetChanged()
                                        Log.e(TAG, "UnitDetails: dataUnitDetailsRentList "+ dataUnitDetailsRentList!!.size +" dataUnitDetailsList "+dataUnitDetailsList!!.size)

                                    }


                                    // Optional rows for rent. When the field is null, the previous
                                    // rent optional lists are kept.
                                    response.result.data.get(i).optional_unit_details?.let {


                                        // This clears the combined optional list again, so sale
                                        // optional rows from the same response are dropped from
                                        // it.
                                        dataUnitDetailsRentListOptional!!.clear()
                                        dataUnitDetailsListOptional!!.clear()

                                        // Rent optional option lists are cleared before refilling.
                                        optionsMaintenanceFeesOptionalRent!!.clear()
                                        optionsFloorNoOptionalRent!!.clear()
                                        optionsStackNoOptionalRent!!.clear()
                                        optionsLeaseTermOptionalRent!!.clear()
                                        optionsCentralAirConditioningOptionalRent!!.clear()
                                        optionsElectricityPhaseOptionalRent!!.clear()



                                        var j = 0;


                                        // j mirrors the loop index for the
                                        // optional_unit_details[j] reads.
                                        for (dataDetailsRentOptional in response.result.data.get(i).optional_unit_details!!){

                                            var unit_details_id = response.result.data.get(i).optional_unit_details!!.get(j).unit_details_id
                                            var unit_details_id_s = response.result.data.get(i).optional_unit_details!!.get(j).unit_details_id
                                            var title_s = ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).title != null ) {
                                                title_s=response.result.data.get(i).optional_unit_details!!.get(j).title.toString()
                                            }

                                            var type = ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).type != null ) {
                                                type=response.result.data.get(i).optional_unit_details!!.get(j).type.toString()
                                            }

                                            var min_value = response.result.data.get(i).optional_unit_details!!.get(j).min_value
                                            var min_value_s = response.result.data.get(i).optional_unit_details!!.get(j).min_value
                                            var max_value = response.result.data.get(i).optional_unit_details!!.get(j).max_value
                                            var max_value_s = response.result.data.get(i).optional_unit_details!!.get(j).max_value
                                            val listOptions: ArrayList<String> = ArrayList<String>()
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){

                                                    listOptions.add(options)


                                                }

                                                Log.e(TAG, "onResponse: optionsOptional.size "+ listOptions.size )

                                            }

                                            // Same optional field ids as sale: 163, 142, 143, 162,
                                            // 154, 158. Each field collects only its labels.
                                            if (title_s.equals("Maintenance Fees") || unit_details_id_s==163){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsMaintenanceFeesOptionalRent!!.add(options)


                                                    }

                                                }
                                            }


                                            if (title_s.equals("Floor No. (hidden)") || unit_details_id_s==142){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsFloorNoOptionalRent!!.add(options)


                                                    }

                                                }
                                            }


                                            if (title_s.equals("Stack No. (hidden)") || unit_details_id_s==143){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsStackNoOptionalRent!!.add(options)


                                                    }

                                                }
                                            }

                                            if (title_s.equals("Lease Term") || unit_details_id_s==162){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsLeaseTermOptionalRent!!.add(options)


                                                    }

                                                }
                                            }


                                            if (title_s.equals("Central Air-conditioning") || unit_details_id_s==154){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsCentralAirConditioningOptionalRent!!.add(options)


                                                    }

                                                }
                                            }




                                            if (title_s.equals("Electricity Phase") || unit_details_id_s==158){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsElectricityPhaseOptionalRent!!.add(options)


                                                    }

                                                }
                                            }



                                            // Optional rent rows use the same required_with and
                                            // input_field defaults.
                                            var is_required = response.result.data.get(i).optional_unit_details!!.get(j).is_required
                                            var is_required_s = response.result.data.get(i).optional_unit_details!!.get(j).is_required
                                            var required_with: Int? = 0
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).required_with != null ) {
                                                required_with = response.result.data.get(i).optional_unit_details!!.get(j).required_with
                                            }

                                            var input_field= ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).input_field != null ) {
                                                input_field = response.result.data.get(i).optional_unit_details!!.get(j).input_field.toString()
                                            }

                                            // All portal codes are copied for the optional rent
                                            // row.
                                            val codeList: ArrayList<UnitDetailsCodeX> = ArrayList<UnitDetailsCodeX>()

                                            if (response.result.data.get(i).optional_unit_details!!.get(j).code != null ) {
                                                if (!response.result.data.get(i).optional_unit_details!!.get(j).code!!.isEmpty()){
                                                    var k = 0
                                                    for (code in response.result.data.get(i).optional_unit_details!!.get(j).code!!){
                                                        var code_s = UnitDetailsCodeX( response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).code, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).created_at,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).id, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).option_index, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).portal_id,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).s_t_m_pro_unit_details_master_id,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).updated_at)
                                                        k++
                                                        codeList!!.add(code_s)


                                                    }


                                                }



                                            }


                                            // min_value!! throws when the value is null, and the
                                            // rest of the response is then not parsed.
                                            dataUnitDetailsRentListOptional!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value!!,listOptions,required_with  ,title_s, type,unit_details_id_s))
                                            dataUnitDetailsListOptional!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value!!,listOptions,required_with  ,title_s, type,unit_details_id_s))

                                            j++
                                        }

                                        // One notify for the optional rent adapter.
                                        unitDetailsOptionalRentAdapter.notifyDataSetChanged()
                                        Log.e(TAG, "UnitDetailsOptional: dataUnitDetailsRentListOptional "+ dataUnitDetailsRentListOptional!!.size +" dataUnitDetailsListOptional "+dataUnitDetailsListOptional!!.size)

                                    }



                                }

                            // Room rent listing details
                            if (portal_id == 3 || title.equals("Rm Rent")){

                                    // The room-rent block is entered for portal_id 3 or the title
                                    // "Rm Rent", with the same structure as rent.
                                    response.result.data.get(i).unit_details?.let {

                                        // This clears the combined list once more. When an entry
                                        // reaches this block, dataUnitDetailsList ends with
                                        // room-rent rows.
                                        dataUnitDetailsRmRentList!!.clear()
                                        dataUnitDetailsList!!.clear()

                                        // Room-rent option lists are cleared before refilling.
                                        optionsPriceTermsRmRent!!.clear()
                                        optionsNoOfBedroomsRmRent!!.clear()
                                        optionsNoOfBathroomsRmRent!!.clear()



                                        optionsFloorLevelRmRent!!.clear()
                                        optionsCurrentlyTenantedRmRent!!.clear()
                                        optionsHDBEstateRmRent!!.clear()
                                        optionsAvailForLiveTourRmRent!!.clear()

                                        // Room-rent label/code lists are cleared with their option
                                        // lists.
                                        optionsPriceTermsLabelCodeValueArraylistRmRent!!.clear()
                                        optionsNoOfBedroomsLabelCodeValueArraylistRmRent!!.clear()
                                        optionsNoOfBathroomsLabelCodeValueArraylistRmRent!!.clear()
                                        optionsFloorLevelLabelCodeValueArraylistRmRent!!.clear()
                                        optionsCurrentlyTenantedLabelCodeValueArraylistRmRent!!.clear()
                                        optionsHDBEstateLabelCodeValueArraylistRmRent!!.clear()
                                        optionsAvailForLiveTourLabelCodeValueArraylistRmRent!!.clear()



                                        var j = 0;


                                        // j stays in step with this loop for the unit_details[j]
                                        // reads.
                                        for (dataDetailsRmRent in response.result.data.get(i).unit_details!!){

                                        var unit_details_id = response.result.data.get(i).unit_details!!.get(j).unit_details_id
                                        var unit_details_id_s = response.result.data.get(i).unit_details!!.get(j).unit_details_id
                                        var title_s = ""
                                        if (response.result.data.get(i).unit_details!!.get(j).title != null ) {
                                            title_s=response.result.data.get(i).unit_details!!.get(j).title.toString()
                                        }

                                        var type = ""
                                        if (response.result.data.get(i).unit_details!!.get(j).type != null ) {
                                            type=response.result.data.get(i).unit_details!!.get(j).type.toString()
                                        }

                                        var min_value = response.result.data.get(i).unit_details!!.get(j).min_value
                                        var min_value_s = response.result.data.get(i).unit_details!!.get(j).min_value
                                        var max_value = response.result.data.get(i).unit_details!!.get(j).max_value
                                        var max_value_s = response.result.data.get(i).unit_details!!.get(j).max_value
                                        val listOptions: ArrayList<String> = ArrayList<String>()
                                        if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                            for (options in response.result.data.get(i).unit_details!!.get(j).options!!){

                                                listOptions.add(options)


                                            }

                                            Log.e(TAG, "onResponse: options.size "+ listOptions.size )

                                        }

                                      // Matched by title or by id 139. Room rent also keeps only
                                      // portal 1 codes.
                                      if (title_s.equals("Price Terms") || unit_details_id_s==139){
                                          if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                              var k = 0;
                                              for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                  optionsPriceTermsRmRent!!.add(options)


                                                  if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                      for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                          // Here the index and portal checks are combined in
                                                          // one condition. The effect is the same as the
                                                          // nested checks in the sale block.
                                                          if (k == code.option_index && code.portal_id== 1){
                                                              optionsPriceTermsLabelCodeValueArraylistRmRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                          }

                                                      }

                                                      Log.e(TAG, "onResponse: optionsPriceTermsLabelCodeValueArraylistRmRent "+ optionsPriceTermsLabelCodeValueArraylistRmRent )

                                                  }

                                                  k++

                                            }

                                        }


                                      }
                                        // Bedrooms for room rent, by title or id 115, keeping
                                        // portal 1 codes at the same index.
                                        if (title_s.equals("No. of Bedrooms") || unit_details_id_s==115){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsNoOfBedroomsRmRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsNoOfBedroomsLabelCodeValueArraylistRmRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsNoOfBedroomsLabelCodeValueArraylistRmRent "+ optionsNoOfBedroomsLabelCodeValueArraylistRmRent )

                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        // Bathrooms for room rent, by title or id 116.
                                        if (title_s.equals("No. of Bathrooms") || unit_details_id_s==116){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsNoOfBathroomsRmRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsNoOfBathroomsLabelCodeValueArraylistRmRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsNoOfBathroomsLabelCodeValueArraylistRmRent "+ optionsNoOfBathroomsLabelCodeValueArraylistRmRent )
                                                    }

                                                    k++

                                                }

                                            }

                                        }

                                        // Floor level for room rent, by title or id 150.
                                        if (title_s.equals("Floor Level") || unit_details_id_s==150){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsFloorLevelRmRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsFloorLevelLabelCodeValueArraylistRmRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsFloorLevelLabelCodeValueArraylistRmRent "+ optionsFloorLevelLabelCodeValueArraylistRmRent )
                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        // Tenancy for room rent, by exact title with its question
                                        // mark or by id 125.
                                        if (title_s.equals("Currently Tenanted?") || unit_details_id_s==125){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsCurrentlyTenantedRmRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsCurrentlyTenantedLabelCodeValueArraylistRmRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsCurrentlyTenantedLabelCodeValueArraylistRmRent "+ optionsCurrentlyTenantedLabelCodeValueArraylistRmRent )

                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        // Unit Availability for room rent, by title or id 123.
                                        if (title_s.equals("Unit Availability") || unit_details_id_s==123){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsUnitAvailabilityRmRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsUnitAvailabilityLabelCodeValueArraylistRmRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsUnitAvailabilityLabelCodeValueArraylistRmRent "+ optionsUnitAvailabilityLabelCodeValueArraylistRmRent )
                                                    }

                                                    k++

                                                }

                                            }

                                        }

                                        // HDB Estate for room rent, by title or id 164.
                                        if (title_s.equals("HDB Estate") || unit_details_id_s==164){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsHDBEstateRmRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsHDBEstateLabelCodeValueArraylistRmRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsHDBEstateLabelCodeValueArraylistRmRent "+ optionsHDBEstateLabelCodeValueArraylistRmRent )


                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                        // Live tour for room rent, by exact title with its
                                        // question mark or by id 165.
                                        if (title_s.equals("Avail for Live Tour?") || unit_details_id_s==165){

                                            if (response.result.data.get(i).unit_details!!.get(j).options != null ) {
                                                var k = 0;
                                                for (options in response.result.data.get(i).unit_details!!.get(j).options!!){
                                                    optionsAvailForLiveTourRmRent!!.add(options)


                                                    if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                        for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                            if (k == code.option_index && code.portal_id== 1){
                                                                optionsAvailForLiveTourLabelCodeValueArraylistRmRent!!.add(UnitDetailsLabelCodeValueBean( k,options,code.code))

                                                            }

                                                        }

                                                        Log.e(TAG, "onResponse: optionsAvailForLiveTourLabelCodeValueArraylistRmRent "+ optionsAvailForLiveTourLabelCodeValueArraylistRmRent )
                                                    }

                                                    k++

                                                }

                                            }

                                        }


                                          // Same defaults as the other sections: required_with
                                          // becomes 0 and input_field becomes "" when missing.
                                          var is_required = response.result.data.get(i).unit_details!!.get(j).is_required
                                          var is_required_s = response.result.data.get(i).unit_details!!.get(j).is_required
                                          var required_with: Int? = 0
                                          if (response.result.data.get(i).unit_details!!.get(j).required_with != null ) {
                                              required_with = response.result.data.get(i).unit_details!!.get(j).required_with
                                          }

                                          var input_field= ""
                                          if (response.result.data.get(i).unit_details!!.get(j).input_field != null ) {
                                              input_field = response.result.data.get(i).unit_details!!.get(j).input_field.toString()
                                          }

                                          // All portal codes are copied for the room-rent row
                                          // model.
                                          val codeList: ArrayList<UnitDetailsCodeX> = ArrayList<UnitDetailsCodeX>()

                                          if (response.result.data.get(i).unit_details!!.get(j).code != null ) {
                                                if (!response.result.data.get(i).unit_details!!.get(j).code!!.isEmpty()){
                                                    var k = 0
                                                    for (code in response.result.data.get(i).unit_details!!.get(j).code!!){
                                                        var code_s = UnitDetailsCodeX( response.result.data.get(i).unit_details!!.get(j).code!!.get(k).code, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).created_at,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).id, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).option_index, response.result.data.get(i).unit_details!!.get(j).code!!.get(k).portal_id,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).s_t_m_pro_unit_details_master_id,
                                                            response.result.data.get(i).unit_details!!.get(j).code!!.get(k).updated_at)
                                                        k++
                                                        codeList!!.add(code_s)


                                                    }


                                                }



                                            }


                                            // The same codeList and listOptions instances are
                                            // shared by the room-rent list and the combined list.
                                            dataUnitDetailsRmRentList!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value,listOptions,required_with  ,title_s, type,unit_details_id_s))
                                            dataUnitDetailsList!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value,listOptions,required_with  ,title_s, type,unit_details_id_s))

                                        j++
                                        }

                                        // One notify for the room-rent adapter.
                                        unitDetailsAdapterRmRent.notifyDataSetChanged()
                                        Log.e(TAG, "UnitDetails: dataUnitDetailsRmRentList "+ dataUnitDetailsRmRentList!!.size +" dataUnitDetailsList "+dataUnitDetailsList!!.size)

                                    }


                                    // Optional rows for room rent. When the field is null, the
                                    // previous room-rent optional lists stay as they were.
                                    response.result.data.get(i).optional_unit_details?.let {


                                        // The combined optional list is cleared a third time, so
                                        // it keeps only room-rent optional rows when this block
                                        // runs.
                                        dataUnitDetailsRmRentListOptional!!.clear()
                                        dataUnitDetailsListOptional!!.clear()

                                        // Room-rent optional option lists are cleared before
                                        // refilling.
                                        optionsMaintenanceFeesOptionalRmRent!!.clear()
                                        optionsFloorNoOptionalRmRent!!.clear()
                                        optionsStackNoOptionalRmRent!!.clear()
                                        optionsLeaseTermOptionalRmRent!!.clear()
                                        optionsCentralAirConditioningOptionalRmRent!!.clear()
                                        optionsElectricityPhaseOptionalRmRent!!.clear()



                                        var j = 0;


                                        // j mirrors the loop index for the
                                        // optional_unit_details[j] reads.
                                        for (dataDetailsRmRentOptional in response.result.data.get(i).optional_unit_details!!){

                                            var unit_details_id = response.result.data.get(i).optional_unit_details!!.get(j).unit_details_id
                                            var unit_details_id_s = response.result.data.get(i).optional_unit_details!!.get(j).unit_details_id
                                            var title_s = ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).title != null ) {
                                                title_s=response.result.data.get(i).optional_unit_details!!.get(j).title.toString()
                                            }

                                            var type = ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).type != null ) {
                                                type=response.result.data.get(i).optional_unit_details!!.get(j).type.toString()
                                            }

                                            var min_value = response.result.data.get(i).optional_unit_details!!.get(j).min_value
                                            var min_value_s = response.result.data.get(i).optional_unit_details!!.get(j).min_value
                                            var max_value = response.result.data.get(i).optional_unit_details!!.get(j).max_value
                                            var max_value_s = response.result.data.get(i).optional_unit_details!!.get(j).max_value
                                            val listOptions: ArrayList<String> = ArrayList<String>()
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){

                                                    listOptions.add(options)


                                                }

                                                Log.e(TAG, "onResponse: optionsOptional.size "+ listOptions.size )

                                            }

                                            // Same optional field ids as the other sections: 163,
                                            // 142, 143, 162, 154, 158.
                                            if (title_s.equals("Maintenance Fees") || unit_details_id_s==163){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsMaintenanceFeesOptionalRmRent!!.add(options)


                                                    }

                                                }
                                            }


                                            if (title_s.equals("Floor No. (hidden)") || unit_details_id_s==142){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsFloorNoOptionalRmRent!!.add(options)


                                                    }

                                                }
                                            }


                                            if (title_s.equals("Stack No. (hidden)") || unit_details_id_s==143){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsStackNoOptionalRmRent!!.add(options)


                                                    }

                                                }
                                            }

                                            if (title_s.equals("Lease Term") || unit_details_id_s==162){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsLeaseTermOptionalRmRent!!.add(options)


                                                    }

                                                }
                                            }


                                            if (title_s.equals("Central Air-conditioning") || unit_details_id_s==154){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsCentralAirConditioningOptionalRmRent!!.add(options)


                                                    }

                                                }
                                            }




                                            if (title_s.equals("Electricity Phase") || unit_details_id_s==158){

                                                if (response.result.data.get(i).optional_unit_details!!.get(j).options != null ) {
                                                    for (options in response.result.data.get(i).optional_unit_details!!.get(j).options!!){
                                                        optionsElectricityPhaseOptionalRmRent!!.add(options)


                                                    }

                                                }
                                            }



                                            // Room-rent optional rows use the same defaults as the
                                            // other optional rows.
                                            var is_required = response.result.data.get(i).optional_unit_details!!.get(j).is_required
                                            var is_required_s = response.result.data.get(i).optional_unit_details!!.get(j).is_required
                                            var required_with: Int? = 0
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).required_with != null ) {
                                                required_with = response.result.data.get(i).optional_unit_details!!.get(j).required_with
                                            }

                                            var input_field= ""
                                            if (response.result.data.get(i).optional_unit_details!!.get(j).input_field != null ) {
                                                input_field = response.result.data.get(i).optional_unit_details!!.get(j).input_field.toString()
                                            }

                                            // All portal codes are copied for the optional
                                            // room-rent row.
                                            val codeList: ArrayList<UnitDetailsCodeX> = ArrayList<UnitDetailsCodeX>()

                                            if (response.result.data.get(i).optional_unit_details!!.get(j).code != null ) {
                                                if (!response.result.data.get(i).optional_unit_details!!.get(j).code!!.isEmpty()){
                                                    var k = 0
                                                    for (code in response.result.data.get(i).optional_unit_details!!.get(j).code!!){
                                                        var code_s = UnitDetailsCodeX( response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).code, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).created_at,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).id, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).option_index, response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).portal_id,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).s_t_m_pro_unit_details_master_id,
                                                            response.result.data.get(i).optional_unit_details!!.get(j).code!!.get(k).updated_at)
                                                        k++
                                                        codeList!!.add(code_s)


                                                    }


                                                }



                                            }


                                            // A null min_value makes `!!` throw here and ends
                                            // parsing of the response.
                                            dataUnitDetailsRmRentListOptional!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value!!,listOptions,required_with  ,title_s, type,unit_details_id_s))
                                            dataUnitDetailsListOptional!!.add(UnitDetailsUnitDetail(codeList!!,input_field,is_required,max_value,min_value!!,listOptions,required_with  ,title_s, type,unit_details_id_s))

                                            j++
                                        }

                                        // One notify for the optional room-rent adapter.
                                        unitDetailsOptionalRmRentAdapter.notifyDataSetChanged()
                                        Log.e(TAG, "UnitDetailsOptional: dataUnitDetailsRmRentListOptional "+ dataUnitDetailsRmRentListOptional!!.size +" dataUnitDetailsListOptional "+dataUnitDetailsListOptional!!.size)

                                    }



                                }

                        // i advances only after all three section blocks have read data[i]. Moving
                        // it above them would shift every read to the next entry.
                        i++
                            UnitDetailsSyncTask(this@STMProEditPropertyActivity,draft).start()
                        }

                    }else if (response.serverResponse.code==601){
                        // Code 601 is handled as an expired token.
                        rl_transparent!!.visibility = View.GONE
                        avl!!.hide()
                        avl!!.visibility = View.GONE

                        // Every saved preference is cleared before login is shown, so the expired
                        // session is not reused.
                        SharedPref.getInstance(this@STMProEditPropertyActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()

                        // The login screen is opened. This activity is not finished here.
                        val intent = Intent(this@STMProEditPropertyActivity, LoginActivity::class.java)
                        startActivity(intent)

                    }else{
                        // Any other payload code, or a failed isSuccess with code 200, ends up
                        // here with a generic message.
                        rl_transparent!!.visibility = View.GONE
                        avl!!.hide()
                        avl!!.visibility = View.GONE
                        Toast.makeText(applicationContext, "Server problem occured", Toast.LENGTH_SHORT).show()

                    }

                    // The server message is logged for all three outcomes, but only when the body
                    // was not null.
                    Log.d("MainActivity", "response " + response.serverResponse.message)
                    }
                }

                // Retrofit calls this on network errors and on failures while building the request
                // or converting the response. The same message is shown whatever the cause.
                override fun onFailure(call: Call<UnitDetailsResponse>, t: Throwable) {
                    rl_transparent!!.visibility = View.GONE
                    avl!!.hide()
                    avl!!.visibility = View.GONE
                    Toast.makeText(this@STMProEditPropertyActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()

                }
            })
        } catch (e: Exception) {
            // Reached only if building or enqueuing the call throws synchronously. The loader is
            // hidden so the screen does not stay blocked.
            rl_transparent!!.visibility = View.GONE
            avl!!.hide()
            avl!!.visibility = View.GONE
            e.printStackTrace()
        }

    }



}
