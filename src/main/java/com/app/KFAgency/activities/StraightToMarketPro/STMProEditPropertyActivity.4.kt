package com.app.KFAgency.activities.StraightToMarketPro

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.STMProGetPortalsListingSite
import com.app.KFAgency.models.STMProGetPropertyCategoriesCategory
import com.app.KFAgency.models.STMUnitDetailsDynamicModel
import com.app.KFAgency.models.UnitDetailsResponseData
import com.app.KFAgency.models.UnitDetailsUnitDetail
import com.southernbox.springscrollview.SpringScrollView
import com.wang.avi.AVLoadingIndicatorView
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * The activity itself is the callback target for every list adapter on this screen, so each
 * adapter's selection events come back here.
 */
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

    val r_keysOnHand by bind<RelativeLayout>(R.id.r_keysOnHand)
    val r_furnishing by bind<RelativeLayout>(R.id.r_furnishing)
    val r_textFurnishingOptions by bind<RelativeLayout>(R.id.r_textFurnishingOptions)
    val r_textUnitFeatures by bind<RelativeLayout>(R.id.r_textUnitFeatures)
    val r_selectFacilities by bind<RelativeLayout>(R.id.r_selectFacilities)
    val rv_portals by bind<RecyclerView>(R.id.rv_portals)
    val rv_propertyType by bind<RecyclerView>(R.id.rv_propertyType)
    val rv_propertyFeatures by bind<RecyclerView>(R.id.rv_propertyFeatures)
    val rv_unitDetails by bind<RecyclerView>(R.id.rv_unitDetails)
    val rv_unitDetailsRent by bind<RecyclerView>(R.id.rv_unitDetailsRent)
    val rv_unitDetailsRmRent by bind<RecyclerView>(R.id.rv_unitDetailsRmRent)
    val rv_unitDetailsOptional by bind<RecyclerView>(R.id.rv_unitDetailsOptional)
    val rv_unitDetailsOptionalRent by bind<RecyclerView>(R.id.rv_unitDetailsOptionalRent)
    val rv_unitDetailsOptionalRmRent by bind<RecyclerView>(R.id.rv_unitDetailsOptionalRmRent)
    val expandableLayout by bind<ExpandableLayout>(R.id.expandableLayout)
    val expandableLayout_optionalDetails by bind<ExpandableLayout>(R.id.expandableLayout_optionalDetails)
    val rl_transparent by bind<RelativeLayout>(R.id.rl_transparent)
    val avl by bind<AVLoadingIndicatorView>(R.id.avl)
    val menu_bg by bind<ImageView>(R.id.menu_bg)
    val iv_addUnitDetailsOptional by bind<ImageView>(R.id.iv_addUnitDetailsOptional)
    val rl_unitDetailsOptional by bind<RelativeLayout>(R.id.rl_unitDetailsOptional)
    val iv_optionalDetails by bind<ImageView>(R.id.iv_optionalDetails)
    val rl_optionalDetails by bind<RelativeLayout>(R.id.rl_optionalDetails)
    val ns_scrollview by bind<SpringScrollView>(R.id.ns_scrollview)
    val ll_next by bind<LinearLayout>(R.id.ll_next)
    val ll_subCategorySelect by bind<LinearLayout>(R.id.ll_subCategorySelect)
    val tv_subCategorySelect by bind<TextView>(R.id.tv_subCategorySelect)
    val ll_districtSelect by bind<LinearLayout>(R.id.ll_districtSelect)
    val tv_districtSelect by bind<TextView>(R.id.tv_districtSelect)
    /**
     * Sale, rent and RmRent each have their own unit-detail lists, both mandatory and optional,
     * and their own DB lists.
     */
    val btn_sale by bind<Button>(R.id.btn_sale)
    val btn_rent by bind<Button>(R.id.btn_rent)
    val btn_rmRent by bind<Button>(R.id.btn_rmRent)
    val ll_selectFurnishing by bind<LinearLayout>(R.id.ll_selectFurnishing)
    val ll_selectFurnishingOptions by bind<LinearLayout>(R.id.ll_selectFurnishingOptions)
    val ll_selectUnitFeatures by bind<LinearLayout>(R.id.ll_selectUnitFeatures)
    val ll_selectFacilities by bind<LinearLayout>(R.id.ll_selectFacilities)
    val tv_selectFurnishing by bind<TextView>(R.id.tv_selectFurnishing)
    val tv_selectFurnishingOptions by bind<TextView>(R.id.tv_selectFurnishingOptions)
    val tv_selectUnitFeatures by bind<TextView>(R.id.tv_selectUnitFeatures)
    val tv_selectFacilities by bind<TextView>(R.id.tv_selectFacilities)
    val tv_selectKeysOnHand by bind<TextView>(R.id.tv_selectKeysOnHand)
    val et_description by bind<EditText>(R.id.et_description)
    val et_headline by bind<EditText>(R.id.et_headline)
    val et_notesForCoBrokers by bind<EditText>(R.id.et_notesForCoBrokers)
    val et_privateNotes by bind<EditText>(R.id.et_privateNotes)
    /**
     * Each length counter belongs to the EditText of the same name above it.
     */
    val tv_descriptionLength by bind<TextView>(R.id.tv_descriptionLength)
    val tv_headlineLength by bind<TextView>(R.id.tv_headlineLength)
    val tv_notesForCoBrokersLength by bind<TextView>(R.id.tv_notesForCoBrokersLength)
    val tv_privateNotesLength by bind<TextView>(R.id.tv_privateNotesLength)
    val et_search by bind<EditText>(R.id.et_search)
    val iv_back by bind<ImageView>(R.id.iv_back)
    val rootLayout by bind<DrawerLayout>(R.id.rootLayout)
    val ll_saveDraftNext by bind<LinearLayout>(R.id.ll_saveDraftNext)
    val iv_home by bind<ImageView>(R.id.iv_home)
    val iv_logo by bind<ImageView>(R.id.iv_logo)
    val tv_nameSideMenu by bind<TextView>(R.id.tv_nameSideMenu)
    val tv_role by bind<TextView>(R.id.tv_role)
    val ll_selectKeysOnHand by bind<LinearLayout>(R.id.ll_selectKeysOnHand)
    /**
     * Each error container pairs with the TextView below that holds its message: location,
     * description, headline and HDB location.
     */
    val ll_errorLocation by bind<LinearLayout>(R.id.ll_errorLocation)
    val ll_errorDescription by bind<LinearLayout>(R.id.ll_errorDescription)
    val ll_errorHeadline by bind<LinearLayout>(R.id.ll_errorHeadline)
    val tv_errorDescription by bind<TextView>(R.id.tv_errorDescription)
    val tv_errorHeadline by bind<TextView>(R.id.tv_errorHeadline)
    val tv_errorLocation by bind<TextView>(R.id.tv_errorLocation)
    val ll_errorHDBLocation by bind<LinearLayout>(R.id.ll_errorHDBLocation)
    val tv_errorHDBLocation by bind<TextView>(R.id.tv_errorHDBLocation)
    /**
     * These holders are val, so their references never change; they are filled and cleared in
     * place, and adapters given them see every update.
     */
    val dataPortals = ArrayList<STMProGetPortalsListingSite>()
    val portalId = ArrayList<Int>()
    /**
     * Copied once from portalId while that list is still empty, so this set starts empty and later
     * additions to portalId never appear in it.
     */
    val set: Set<Int> = HashSet<Int>(portalId)
    val dataPropertyType = ArrayList<STMProGetPropertyCategoriesCategory>()
    val dataUnitDetails = ArrayList<UnitDetailsOptionalBean>()
    /**
     * Unlike the lists above, this is var, so a new map can replace it; anyone holding the old map
     * will no longer see the updates.
     */
    var selectedOptionsHashMap = HashMap<String, String>()

    /**
     * Hands out the activity's own list, not a copy, so a caller's changes alter this screen's
     * state directly. The getters below behave the same way. This one has no setter, so the
     * reference can only be changed inside the class.
     */
    fun getDataUnitDetails1(): ArrayList<UnitDetailsResponseData> {
        return dataUnitDetails1
    }

    fun getDataUnitDetailsList(): ArrayList<UnitDetailsUnitDetail> {
        return dataUnitDetailsList
    }

    /**
     * Replaces the whole list reference rather than its contents, so any adapter or caller still
     * holding the previous list keeps reading the old one.
     */
    fun setDataUnitDetailsList(dataUnitDetailsList: ArrayList<UnitDetailsUnitDetail>) {
        this.dataUnitDetailsList = dataUnitDetailsList
    }

    fun getDataUnitDetailsSaleList(): ArrayList<UnitDetailsUnitDetail> {
        return dataUnitDetailsSaleList
    }

    fun setDataUnitDetailsSaleList(dataUnitDetailsSaleList: ArrayList<UnitDetailsUnitDetail>) {
        this.dataUnitDetailsSaleList = dataUnitDetailsSaleList
    }

    fun getDataUnitDetailsSaleListDB(): ArrayList<STMUnitDetailsDynamicModel>? {
        return dataUnitDetailsSaleListDB
    }

    /**
     * The sale DB list is the only nullable one; the rent and RmRent DB lists below are non-null,
     * so only callers of the sale getter must handle null.
     */
    fun setDataUnitDetailsSaleListDB(dataUnitDetailsSaleListDB: ArrayList<STMUnitDetailsDynamicModel>?) {
        this.dataUnitDetailsSaleListDB = dataUnitDetailsSaleListDB
    }

    fun getDataUnitDetailsRentList(): ArrayList<UnitDetailsUnitDetail> {
        return dataUnitDetailsRentList
    }

    fun setDataUnitDetailsRentList(dataUnitDetailsRentList: ArrayList<UnitDetailsUnitDetail>) {
        this.dataUnitDetailsRentList = dataUnitDetailsRentList
    }

    fun getDataUnitDetailsRentListDB(): ArrayList<STMUnitDetailsDynamicModel> {
        return dataUnitDetailsRentListDB
    }

    fun setDataUnitDetailsRentListDB(dataUnitDetailsRentListDB: ArrayList<STMUnitDetailsDynamicModel>) {
        this.dataUnitDetailsRentListDB = dataUnitDetailsRentListDB
    }

    fun getDataUnitDetailsRmRentList(): ArrayList<UnitDetailsUnitDetail> {
        return dataUnitDetailsRmRentList
    }

    fun setDataUnitDetailsRmRentList(dataUnitDetailsRmRentList: ArrayList<UnitDetailsUnitDetail>) {
        this.dataUnitDetailsRmRentList = dataUnitDetailsRmRentList
    }

    fun getDataUnitDetailsRmRentListDB(): ArrayList<STMUnitDetailsDynamicModel> {
        return dataUnitDetailsRmRentListDB
    }

    fun setDataUnitDetailsRmRentListDB(dataUnitDetailsRmRentListDB: ArrayList<STMUnitDetailsDynamicModel>) {
        this.dataUnitDetailsRmRentListDB = dataUnitDetailsRmRentListDB
    }

    fun getSelectedOptionsWithCodeHashMap(): HashMap<String, UnitDetailsLabelCodeValueBean> {
        return selectedOptionsWithCodeHashMap
    }

    /**
     * Keys map to a label, code and value bean, unlike selectedOptionsHashMap, which maps to plain
     * strings. Replacing the map drops every earlier selection that isn't carried over.
     */
    fun setSelectedOptionsWithCodeHashMap(selectedOptionsWithCodeHashMap: HashMap<String, UnitDetailsLabelCodeValueBean>) {
        this.selectedOptionsWithCodeHashMap = selectedOptionsWithCodeHashMap
    }

    fun getSelectedOptionsOptionalHashMap(): HashMap<String, String> {
        return selectedOptionsOptionalHashMap
    }

    /**
     * Optional-detail choices are kept in their own map, separate from the mandatory selections,
     * so clearing one leaves the other intact.
     */
    fun setSelectedOptionsOptionalHashMap(selectedOptionsOptionalHashMap: HashMap<String, String>) {
        this.selectedOptionsOptionalHashMap = selectedOptionsOptionalHashMap
    }
}
