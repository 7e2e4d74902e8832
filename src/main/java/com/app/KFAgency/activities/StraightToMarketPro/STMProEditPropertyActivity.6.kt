package com.app.KFAgency.activities.StraightToMarketPro

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.models.Listings
import com.app.KFAgency.models.STMUnitDetailsDynamicModel
import com.app.KFAgency.models.UnitDetailsResponseData
import com.app.KFAgency.models.UnitDetailsUnitDetail

// Backing state for the STM Pro edit property screen: option lists, unit details
// lists and listing data.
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

    var current_page = 0
    var backGroundImageUrl: String? = null
        /**
         * Only this class can assign this, and it stays null until it does, so every reader must
         * handle null.
         */
        private set

    /**
     * The RmRent option lists start empty, not null, so they can be iterated before anything fills
     * them.
     */
    var optionsPriceTermsLabelCodeValueArraylistRmRent =
        ArrayList<UnitDetailsLabelCodeValueBean>()
    var optionsNoOfBedroomsLabelCodeValueArraylistRmRent =
        ArrayList<UnitDetailsLabelCodeValueBean>()
    var optionsNoOfBathroomsLabelCodeValueArraylistRmRent =
        ArrayList<UnitDetailsLabelCodeValueBean>()
    var optionsFloorLevelLabelCodeValueArraylistRmRent =
        ArrayList<UnitDetailsLabelCodeValueBean>()
    var optionsCurrentlyTenantedLabelCodeValueArraylistRmRent =
        ArrayList<UnitDetailsLabelCodeValueBean>()
    var optionsUnitAvailabilityLabelCodeValueArraylistRmRent =
        ArrayList<UnitDetailsLabelCodeValueBean>()
    var optionsHDBEstateLabelCodeValueArraylistRmRent =
        ArrayList<UnitDetailsLabelCodeValueBean>()
    var optionsAvailForLiveTourLabelCodeValueArraylistRmRent =
        ArrayList<UnitDetailsLabelCodeValueBean>()

    /**
     * Being var, each of these lists can be swapped for a new one. A reference taken before the
     * swap keeps pointing at the old list.
     */
    var dataUnitDetailsListOptional = ArrayList<UnitDetailsUnitDetail>()

    var dataUnitDetailsSaleListOptional = ArrayList<UnitDetailsUnitDetail>()
    /**
     * Each section keeps two separate lists with different element types, UnitDetailsUnitDetail
     * and STMUnitDetailsDynamicModel.
     */
    var dataUnitDetailsSaleListOptionalDB = ArrayList<STMUnitDetailsDynamicModel>()

    var dataUnitDetailsRentListOptional = ArrayList<UnitDetailsUnitDetail>()
    var dataUnitDetailsRentListOptionalDB = ArrayList<STMUnitDetailsDynamicModel>()

    var dataUnitDetailsRmRentListOptional = ArrayList<UnitDetailsUnitDetail>()
    var dataUnitDetailsRmRentListOptionalDB = ArrayList<STMUnitDetailsDynamicModel>()

    /**
     * These option lists start as null, unlike the lists above, which start empty. Each read needs
     * a null check until one is assigned.
     */
    var optionsSaleOptional: ArrayList<String>? = null
    var optionsRentOptional: ArrayList<String>? = null
    var optionsRmRentOptional: ArrayList<String>? = null

    //Dynamic options for SALE section
    var optionsMaintenanceFeesOptional: ArrayList<String>? = null
    var optionsFloorNoOptional: ArrayList<String>? = null
    var optionsStackNoOptional: ArrayList<String>? = null
    var optionsLeaseTermOptional: ArrayList<String>? = null
    var optionsCentralAirConditioningOptional: ArrayList<String>? = null
    var optionsElectricityPhaseOptional: ArrayList<String>? = null

    //Dynamic options for Rent section
    var optionsMaintenanceFeesOptionalRent: ArrayList<String>? = null
    var optionsFloorNoOptionalRent: ArrayList<String>? = null
    var optionsStackNoOptionalRent: ArrayList<String>? = null
    var optionsLeaseTermOptionalRent: ArrayList<String>? = null
    var optionsCentralAirConditioningOptionalRent: ArrayList<String>? = null
    var optionsElectricityPhaseOptionalRent: ArrayList<String>? = null

    //Dynamic options for Rm Rent section
    var optionsMaintenanceFeesOptionalRmRent: ArrayList<String>? = null
    var optionsFloorNoOptionalRmRent: ArrayList<String>? = null
    var optionsStackNoOptionalRmRent: ArrayList<String>? = null
    var optionsLeaseTermOptionalRmRent: ArrayList<String>? = null
    var optionsCentralAirConditioningOptionalRmRent: ArrayList<String>? = null
    var optionsElectricityPhaseOptionalRmRent: ArrayList<String>? = null

    var eventList1 = ArrayList<ListEvents>()

    /**
     * This is declared val, so the list object is never replaced and only its contents change.
     * Anything holding this reference always sees the same list.
     */
    val dataUnitDetailsOptional =
        ArrayList<UnitDetailsOptionalBean>()

    val dataUnitDetailsOptional1 = ArrayList<UnitDetailsResponseData>()

    var listings: ArrayList<Listings> = ArrayList()

    val dataPropertyFeature = ArrayList<PropertyFeaturesBean>()

}
