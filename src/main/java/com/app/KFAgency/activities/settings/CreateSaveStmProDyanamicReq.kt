package com.app.KFAgency.activities.settings

import android.util.Log

import com.app.KFAgency.models.GetListingDetailsResponse
import com.app.KFAgency.models.Listings
import com.app.KFAgency.models.SendDataPropertyPhotoModel
import com.app.KFAgency.models.SendDataPropertyVideoModel
import com.app.KFAgency.models.Settingmodels.AddtionalInfo
import com.app.KFAgency.models.Settingmodels.Coordinates
import com.app.KFAgency.models.Settingmodels.Location
import com.app.KFAgency.models.Settingmodels.PropertyFeatures
import com.app.KFAgency.models.Settingmodels.SettingModelsReq
import com.app.KFAgency.models.Settingmodels.UnitDetail
import com.app.KFAgency.models.Settingmodels.UnitDetailsOptional
import com.app.KFAgency.models.videoEmbededURLModel

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

class CreateSaveStmProDyanamicReq(
    val listings: List<Listings>,
    val count: Int,
    val listingDetails: GetListingDetailsResponse?,
    val photo: ArrayList<SendDataPropertyPhotoModel>,
    val floor_plan: ArrayList<String>,
    val video: ArrayList<SendDataPropertyVideoModel>?,
    val vr: ArrayList<SendDataPropertyVideoModel>?,
) {
    lateinit var location: Location
    lateinit var addtional_info: AddtionalInfo
    lateinit var property_features: PropertyFeatures
    var propertyguru_id: Int = 0
    var portal_id = ArrayList<Int>()
    var posting_type_id: Int? = 1
    var videos: ArrayList<videoEmbededURLModel>? = ArrayList()
    var tours: ArrayList<String>? = ArrayList()
    var unit_detailsArrayList = ArrayList<UnitDetail>()
    var unit_details_optionalArrayList = ArrayList<UnitDetailsOptional>()




    fun setDynamicData(): SettingModelsReq? {
        var settingModelsReq: SettingModelsReq? = null
            // Returns null without touching any state when count is not below listings.size, which
            // includes an empty listings list. Callers must handle the null.
            if (count < listings.size) {
                // portal_id, unit_detailsArrayList and unit_details_optionalArrayList are appended
                // to and never cleared, so each successful call on the same instance adds another
                // full set of entries.
                portal_id.add(1)
                // This must run before SettingModelsReq is built: location, addtional_info and
                // property_features are lateinit, and reading them before this call throws
                // UninitializedPropertyAccessException.
                getReadyDataForStmPro()
                settingModelsReq = SettingModelsReq(
                    address = listingDetails?.location?.fullAddress,
                addtional_info=addtional_info,
                    agent_contact_no=listingDetails?.agent?.mobile,
                    agent_name=listingDetails?.agent?.name,
                    asset_name=listingDetails?.localizedDescription,
                    asset_type_id=listingDetails?.location?.districtCode,
                    floor_plan=floor_plan,
                    headline=listingDetails?.localizedHeadline,
                    location=location,
                    photo=photo,
                    portal_id=portal_id,
                    posting_type_id=posting_type_id,
                    property_category_id=listingDetails?.property?.typeCode,
                    property_category_name=listingDetails?.property?.typeGroup,
                    property_features=property_features,
                    property_location_type="",
                    propertyguru_id=propertyguru_id,
                    status="ACT",
                    stm_price=0,
                    tours=tours,
                    unit_detailsArrayList=unit_detailsArrayList,
                    unit_details_optionalArrayList=unit_details_optionalArrayList,
                    video=video,
                    videos=videos,
                    vr=vr
                )
            }

        return settingModelsReq
    }






    private fun getReadyDataForStmPro() {
        // The match ignores case, so "sale" and "Sale" also give 1. A null typeCode or null
        // listingDetails gives false here, so any non-SALE value ends up as 2.
        if (listingDetails?.typeCode.equals("SALE", true)) {
            posting_type_id = 1
        } else {
            posting_type_id = 2
        }
        property_features =
            PropertyFeatures(featureIds = ArrayList<String>())
        addtional_info =
            AddtionalInfo(
                ms_contact_no = "",
                ms_email_address = "",
                ms_name = ""
            )
        // Throws NullPointerException if listingDetails or its id is null. Nothing later in this
        // method runs in that case.
        propertyguru_id = listingDetails?.id!!

        //value of the property check here
        var AskingPrice = BigDecimal.valueOf(1000000.0)
        // Throws NullPointerException when the price value is null. The 1000000 default above is
        // kept only when the value's text is empty.
        if (listingDetails?.price?.value!!.toString() != "") {
            // Parsed with Locale.US, so a comma is read as grouping and a dot as the decimal
            // point. For example, "$1,250,000.50" becomes 1250000.50.
            AskingPrice =
                parseCurrency(listingDetails?.price?.value!!.toString(), Locale.US)
            Log.e("TAG", "AskingPrice $AskingPrice")
        }

        //asking price of the property check here
        unit_detailsArrayList.add(
            (UnitDetail(
                default_value = "",
                field_name = AskingPrice.toString(),
                field_val = "Asking Price",
                max_length = 999999999,
                min_length = 1,
                mode = 0,
                name = "asking_price",
                type = "int",
                unit_id = 114,
                user_type = ""
            ))
        )


        // In these entries field_name carries the listing's value and field_val carries the
        // display label.
        unit_detailsArrayList.add(
            (UnitDetail(
                default_value = "NEG",
                field_name = listingDetails!!.price.type.text,
                field_val = "Price Terms",
                max_length = 0,
                min_length = 0,
                mode = 0,
                name = "price_terms",
                type = "dropdown",
                unit_id = 139,
                user_type = ""
            ))
        )

        unit_detailsArrayList.add(
            (UnitDetail(
                default_value = listingDetails!!.sizes.bedrooms.value.toString(),
                field_name = listingDetails!!.sizes.bedrooms.value.toString(),
                field_val = "No. of Bedrooms",
                max_length = 0,
                min_length = 0,
                mode = 0,
                name = "no_of_bedrooms",
                type = "dropdown",
                unit_id = 115,
                user_type = ""
            ))
        )

        unit_detailsArrayList.add(
            (UnitDetail(
                default_value =listingDetails!!.sizes.bathrooms.value.toString(),
                field_name = listingDetails!!.sizes.bathrooms.value.toString(),
                field_val = "No. of Bathrooms",
                max_length = 0,
                min_length = 0,
                mode = 0,
                name = "no_of_bathrooms",
                type = "dropdown",
                unit_id = 116,
                user_type = ""
            ))
        )

        // Throws IndexOutOfBoundsException when floorArea is empty, and NullPointerException when
        // its first element is null.
        unit_detailsArrayList.add(
            (UnitDetail(
                default_value = "",
                field_name = listingDetails!!.sizes.floorArea.get(0)!!.value.toString(),
                field_val = "Floor Size (sqft)",
                max_length = 0,
                min_length = 0,
                mode = 0,
                name = "floor_size",
                type = "int",
                unit_id = 117,
                user_type = ""
            ))
        )

        unit_detailsArrayList.add(
            (UnitDetail(
                default_value = "",
                field_name = "",
                field_val = "Floor Level",
                max_length = 0,
                min_length = 0,
                mode = 0,
                name = "floor_level",
                type = "dropdown",
                unit_id = 117,
                user_type = ""
            ))
        )

        unit_detailsArrayList.add(
            (UnitDetail(
                default_value = "",
                field_name = "",
                field_val = "Currently Tenanted?",
                max_length = 0,
                min_length = 0,
                mode = 0,
                name = "currently_tenanted",
                type = "dropdown",
                unit_id = 117,
                user_type = ""
            ))
        )

        unit_detailsArrayList.add(
            (UnitDetail(
                default_value = "",
                field_name = "",
                field_val = "Date Tenanted Until",
                max_length = 0,
                min_length = 0,
                mode = 0,
                name = "date_tenanted_until",
                type = "dropdown",
                unit_id = 117,
                user_type = ""
            ))
        )

        unit_detailsArrayList.add(
            (UnitDetail(
                default_value = "",
                field_name = "",
                field_val = "Avail for Live Tour?",
                max_length = 0,
                min_length = 0,
                mode = 0,
                name = "live_tour",
                type = "dropdown",
                unit_id = 117,
                user_type = ""
            ))
        )

        unit_details_optionalArrayList.add(
            (UnitDetailsOptional(
                default_value = "",
                field_name = listingDetails!!.price.value.toString(),
                field_val = "Maintenance Fees",
                max_length = 999999999,
                min_length = 1,
                mode = 0,
                name = "maintenance_fees",
                type = "int",
                unit_id = 114
            ))
        )

        unit_details_optionalArrayList.add(
            (UnitDetailsOptional(
                default_value = "",
                field_name = "",
                field_val = "Floor No. (hidden)",
                max_length = 999999999,
                min_length = 1,
                mode = 0,
                name = "floor_no",
                type = "int",
                unit_id = 114
            ))
        )

        unit_details_optionalArrayList.add(
            (UnitDetailsOptional(
                default_value = "",
                field_name = "",
                field_val = "Stack No. (hidden)",
                max_length = 999999999,
                min_length = 1,
                mode = 0,
                name = "stack_no",
                type = "int",
                unit_id = 114
            ))
        )


        var coordinates = Coordinates(
            lat = listingDetails?.location?.latitude,
            lng = listingDetails?.location?.longitude
        )

        // country_id and district_id are both filled from districtCode.
        location = Location(
            coordinates,
            country_id = listingDetails?.location?.districtCode,
            district_id = listingDetails?.location?.districtCode,
            formatted_address = "",
            id = "",
            listing_id = listingDetails?.location?.id,
            localized_id = listingDetails?.property?.id,
            postal_code = listingDetails?.location?.postalCode,
            project_name = listingDetails?.property?.name,
            region_code = listingDetails?.location?.regionCode,
            street_name = listingDetails?.location?.streetName2,
            title = listingDetails?.location?.fullAddress,
            street = listingDetails?.location?.streetNumber,
            type_code = listingDetails?.typeCode,
            type_group = listingDetails?.property?.typeGroup,
            ura_project_id = ""
        )
    }


    /**
     * Strips every character except digits, dots and commas, then parses what remains. For
     * example, "SGD 980,000" becomes "980,000" and then 980000. If nothing parsable is left, as
     * with an empty string, parse throws ParseException.
     */
    @Throws(ParseException::class)
    fun parseCurrency(amount: String, locale: Locale): BigDecimal {
        val format = NumberFormat.getNumberInstance(locale)
        // setParseBigDecimal makes parse return a BigDecimal rather than a Long or Double. That is
        // what lets the cast below succeed and keeps the decimal digits exact.
        if (format is DecimalFormat) {
            format.setParseBigDecimal(true)
        }
        return format.parse(amount.replace("[^\\d.,]".toRegex(), "")) as BigDecimal
    }
}
