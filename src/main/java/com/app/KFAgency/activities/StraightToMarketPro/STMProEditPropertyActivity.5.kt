package com.app.KFAgency.activities.StraightToMarketPro

import android.view.View
import androidx.appcompat.app.AppCompatActivity

// Option lists for sale, rent and room-rent units, both as plain strings and as
// label/code/value beans.
class STMProEditPropertyActivity : AppCompatActivity(), View.OnClickListener,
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
     * Rent bean lists start empty and are never null, so they can be read or appended to before
     * any options arrive. An empty list still has to be handled.
     */
    var optionsPriceTermsLabelCodeValueArraylistRent : ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    var optionsNoOfBedroomsLabelCodeValueArraylistRent : ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    var optionsNoOfBathroomsLabelCodeValueArraylistRent : ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    var optionsFloorLevelLabelCodeValueArraylistRent : ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    var optionsCurrentlyTenantedLabelCodeValueArraylistRent : ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    var optionsUnitAvailabilityLabelCodeValueArraylistRent : ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    var optionsHDBEstateLabelCodeValueArraylistRent : ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    var optionsAvailForLiveTourLabelCodeValueArraylistRent : ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    /**
     * Room-rent option lists are held as plain strings here, with no matching bean lists. They
     * stay null until assigned, so every read needs a null check.
     */
    var optionsPriceTermsRmRent: ArrayList<String>? = null
    var optionsNoOfBedroomsRmRent: ArrayList<String>? = null
    var optionsNoOfBathroomsRmRent: ArrayList<String>? = null
    var optionsFloorLevelRmRent: ArrayList<String>? = null
    var optionsCurrentlyTenantedRmRent: ArrayList<String>? = null
    var optionsUnitAvailabilityRmRent: ArrayList<String>? = null
    var optionsHDBEstateRmRent: ArrayList<String>? = null
    var optionsAvailForLiveTourRmRent: ArrayList<String>? = null

    /**
     * Rent string lists are null until assigned, unlike the rent bean lists above, which start
     * empty.
     */
    var optionsPriceTermsRent: ArrayList<String>? = null
    var optionsNoOfBedroomsRent: ArrayList<String>? = null
    var optionsNoOfBathroomsRent: ArrayList<String>? = null
    var optionsFloorLevelRent: ArrayList<String>? = null
    var optionsCurrentlyTenantedRent: ArrayList<String>? = null
    var optionsUnitAvailabilityRent: ArrayList<String>? = null
    var optionsHDBEstateRent: ArrayList<String>? = null
    var optionsAvailForLiveTourRent: ArrayList<String>? = null

    /**
     * These stay null until assigned, so callers must check before reading or iterating.
     */
    var optionsSale: ArrayList<String>? = null
    var optionsRent: ArrayList<String>? = null
    var optionsRmRent: ArrayList<String>? = null
    var optionsPriceTerms: ArrayList<String>? = null
    var optionsNoOfBedrooms: ArrayList<String>? = null
    var optionsNoOfBathrooms: ArrayList<String>? = null
    var optionsFloorLevel: ArrayList<String>? = null
    var optionsCurrentlyTenanted: ArrayList<String>? = null
    var optionsHDBEstate: ArrayList<String>? = null
    var optionsAvailForLiveTour: ArrayList<String>? = null

    /**
     * Sale bean lists are non-null and start empty. Each holds the label/code/value beans for one
     * sale field, next to the matching nullable string list above.
     */
    var optionsPriceTermsLabelCodeValueArraylist : ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    var optionsNoOfBedroomsLabelCodeValueArraylist : ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    var optionsNoOfBathroomsLabelCodeValueArraylist : ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    var optionsFloorLevelLabelCodeValueArraylist : ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    var optionsCurrentlyTenantedLabelCodeValueArraylist : ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    var optionsHDBEstateLabelCodeValueArraylist : ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()
    var optionsAvailForLiveTourLabelCodeValueArraylist : ArrayList<UnitDetailsLabelCodeValueBean> = ArrayList()

}
