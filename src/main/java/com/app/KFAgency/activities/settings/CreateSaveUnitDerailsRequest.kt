/*
 * Turns one fetched listing (the first entry of listings plus the optional listingDetails) and
 * media supplied by the caller into a save request. addPortalId is the entry point: it appends
 * portal 1, then runs readyUnitDetailsArray to fill the unit-detail lists and set the lateinit
 * location, feature and info fields, then packs everything into a SettingModelsReq.
 * convertThedataClass then maps that SettingModelsReq into a SaveSTMProDetailsRequest, rebuilding
 * each unit detail as an STMUnitDetailsDynamicModel. The lists live on the instance and are only
 * ever appended to, so each addPortalId call adds another portal id and another full set of unit
 * details.
 */
package com.app.KFAgency.activities.settings

import android.util.Log

import com.app.KFAgency.models.FloorAreaX
import com.app.KFAgency.models.GetListingDetailsResponse
import com.app.KFAgency.models.Listings
import com.app.KFAgency.models.LocationCoordinatesRequestModel
import com.app.KFAgency.models.LocationRequestModel
import com.app.KFAgency.models.STMUnitDetailsDynamicModel
import com.app.KFAgency.models.SaveSTMProDetailsRequest
import com.app.KFAgency.models.SendDataAdditionalInfoModel
import com.app.KFAgency.models.SendDataPropertyFeaturesModel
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

/**
 * listings must hold at least one element, because every read uses index 0 and an empty list
 * throws IndexOutOfBoundsException. listingDetails may be null; every value read from it then
 * becomes null, except the asking price, which falls back to its default.
 */
class CreateSaveUnitDerailsRequest(
    val listings: List<Listings>,
    val listingDetails: GetListingDetailsResponse?,
    val photo: ArrayList<SendDataPropertyPhotoModel>,
    val floor_plan: ArrayList<String>,
    val video: ArrayList<SendDataPropertyVideoModel>?,
    val vr: ArrayList<SendDataPropertyVideoModel>?
) {


    /**
     * Starts empty and gains one entry of 1 on each addPortalId call.
     */
    var portal_id: ArrayList<Int> = ArrayList()
    /**
     * readyUnitDetailsArray overwrites this with 1 or 2, so the default 1 shows only if it is read
     * before that method runs.
     */
    var posting_type_id: Int? = 1
    /**
     * Both unit lists are only appended to by readyUnitDetailsArray. Their order is the order of
     * its add calls, and addPortalId passes these same list objects into SettingModelsReq.
     */
    var unit_detailsArrayList: ArrayList<UnitDetail> = ArrayList()
    var unit_details_optionalArrayList: ArrayList<UnitDetailsOptional> = ArrayList()
    /**
     * These three lateinit fields are assigned only inside readyUnitDetailsArray; reading any of
     * them before that throws UninitializedPropertyAccessException.
     */
    lateinit var property_features: PropertyFeatures
    lateinit var addtional_info: AddtionalInfo
    lateinit var location: Location
    /**
     * Set from listings[0].id in readyUnitDetailsArray; stays 0 until then.
     */
    var propertyguru_id = 0
    /**
     * videos and tours pass through both builders unchanged, so a caller may replace them before
     * calling addPortalId.
     */
    var videos: ArrayList<videoEmbededURLModel>? = ArrayList()
    var tours: ArrayList<String>? = ArrayList()

    @Throws(ParseException::class)
    fun addPortalId(): SettingModelsReq {
        var settingModelsReq: SettingModelsReq? = null
        // Appended on every call, so a second call on the same instance yields portal_id [1, 1].
        portal_id.add(1)
        // Must run before the constructor below, because it sets addtional_info, location and
        // property_features, which the constructor reads.
        readyUnitDetailsArray()

        // status, stm_pro_id and property_posted_date are fixed here. headline and description
        // come from listings[0], and most other values come from listingDetails, becoming null
        // when it is null.
        settingModelsReq = SettingModelsReq(
            address =   listingDetails?.location?.fullAddress,
            addtional_info =   addtional_info,
            agent_mobile_number = listingDetails?.agent?.mobile, agent_name = listingDetails?.agent?.name,
            description = listings.get(0).localizedDescription,
            district = listingDetails?.location?.districtCode,
            floor_plan =  floor_plan,
            headline = listings.get(0).localizedHeadline, location = location, photo =  photo,
            portal_id =  portal_id, posting_type_id =  posting_type_id,
            property_category = listingDetails?.property?.typeCode,
            property_category_parent = listingDetails?.property?.typeGroup,
            property_features = property_features, property_posted_date = "", propertyguru_id =  propertyguru_id, status = "ACT", stm_pro_id = 0,
            tours =  tours,
            unit_details =  unit_detailsArrayList,
            unit_details_optional =  unit_details_optionalArrayList,
            video =  video,
            videos =  videos,
            vr =  vr
        )
 return settingModelsReq!!
    }

    /**
     * Reads only the SettingModelsReq it is given, not this instance's fields, so it can also
     * convert a request built elsewhere.
     */
    fun convertThedataClass(settingModelsReq: SettingModelsReq): SaveSTMProDetailsRequest {


        val unit_details: ArrayList<STMUnitDetailsDynamicModel> = ArrayList()
        val unit_optional_details: ArrayList<STMUnitDetailsDynamicModel> = ArrayList()
        // orEmpty makes a null unit_details list produce no entries. Each entry gets fresh empty
        // option lists, false and 0 in the slots between the copied fields, and keeps its own
        // fullDateTime.
        for (data in settingModelsReq.unit_details.orEmpty()) {
            unit_details.add(
                STMUnitDetailsDynamicModel(
                    data.unit_details_id, data.title,
                    data.type, data.min_value,
                    data.max_value, ArrayList(),
                    ArrayList(), false, data.required_with,
                    data.input_field, data.labelvalue,
                    data.labelCode,
                    0, data.fullDateTime

                )
            )
        }
        // unit_details_optional is iterated without a null fallback. Its entries carry no
        // fullDateTime, so "" fills that slot.
        for (data in settingModelsReq.unit_details_optional) {
            unit_optional_details.add(
                STMUnitDetailsDynamicModel(
                    data.unit_details_id, data.title,
                    data.type, data.min_value,
                    data.max_value, ArrayList(),
                    ArrayList(), false, data.required_with,
                    data.input_field, data.labelvalue,
                    data.labelCode,
                    0, ""

                )
            )
        }

        // property_features and addtional_info are always sent as empty models, whatever the
        // input holds. In location, a null locationPropertyID is sent as "", the value readers take for no id.
        return SaveSTMProDetailsRequest(
            portal_id = settingModelsReq.portal_id,
            address = settingModelsReq.address,
            property_category_parent = settingModelsReq.property_category_parent,
            property_category = settingModelsReq.property_category,
            district = settingModelsReq.district,
            posting_type_id = settingModelsReq.posting_type_id,
            unit_details = unit_details,
            unit_details_optional =unit_optional_details,
            property_features = SendDataPropertyFeaturesModel(
                "",
                ArrayList(),
                ArrayList(),
                ArrayList()
            ),
            addtional_info = SendDataAdditionalInfoModel(
                "",
                "",
                ""
            ),
            description = settingModelsReq.description,
            headline = settingModelsReq.headline,
            videos = settingModelsReq.videos,
            tours = settingModelsReq.tours,
            location = LocationRequestModel(
                LocationCoordinatesRequestModel(
                    lat = settingModelsReq.location?.coordinates?.lat,
                    lng = settingModelsReq.location?.coordinates?.lng
                ),
                settingModelsReq.location?.district,
                settingModelsReq.location?.floor,
                settingModelsReq.location?.hdb_town,
                settingModelsReq.location?.postal_code,
                settingModelsReq.location?.property_name,
                settingModelsReq.location?.street_name,
                settingModelsReq.location?.street_number,
                settingModelsReq.location?.unit_number,
                settingModelsReq.location?.locationID,
                settingModelsReq.location?.locationPropertyID?.toString() ?: "",
                "",
                settingModelsReq.location?.districtCode,
                settingModelsReq.location?.regionCode,
                settingModelsReq.location?.streetName2,
                settingModelsReq.location?.typeCode,
                settingModelsReq.location?.typeGroup
            ),
            status = settingModelsReq.status,
            photo = settingModelsReq.photo,
            floor_plan = settingModelsReq.floor_plan,
            video = settingModelsReq.video,
            vr = settingModelsReq.vr,
            propertyguru_id = settingModelsReq.propertyguru_id,
            stm_pro_id = settingModelsReq.stm_pro_id,
            property_posted_date = settingModelsReq.property_posted_date,
        )
    }


    /**
     * Each call appends eight required and three optional entries and reassigns the lateinit
     * fields, reading listings[0] and listingDetails throughout.
     */
    @Throws(ParseException::class)
    fun readyUnitDetailsArray() {

       // Used when the listing has no price. BigDecimal.valueOf(1000000.0) goes through
       // Double.toString, so the asking price labelvalue becomes "1000000.0".
       var AskingPrice = BigDecimal.valueOf(1000000.0)
        if (listingDetails?.price?.value != null) {
             // The price is turned into text and parsed with US separators. parseCurrency throws
             // ParseException when nothing parsable remains, and that exception propagates out of
             // addPortalId.
             AskingPrice = parseCurrency( (listingDetails?.price?.value.toString()), Locale.US)
            Log.e("TAG", "AskingPrice $AskingPrice")
        }

        // The first five required entries take their values from the listing; asking price keeps
        // the BigDecimal's own text, including any scale.
        unit_detailsArrayList.add(
            UnitDetail(
                input_field = "asking_price",
                labelCode = "",
                labelvalue = AskingPrice.toString(),
                max_value = 999999999,
                min_value = 1,
                required_with = 0,
                title = "Asking Price",
                type = "int",
                unit_details_id = 114,
                fullDateTime = ""

            )
        )

        // labelCode is fixed to NEG, while the displayed label comes from the listing's price type
        // text.
        unit_detailsArrayList.add(
            UnitDetail(
                input_field = "price_terms",
                labelCode = "NEG",
                labelvalue = listings[0].price.type.text,
                max_value = 0,
                min_value = 0,
                required_with = 0,
                title = "Price Terms",
                type = "dropdown",
                unit_details_id = 139,
                fullDateTime = ""

            )
        )

        // Bedrooms and bathrooms use one value as both code and label; for example, 3 gives
        // labelCode and labelvalue "3".
        unit_detailsArrayList.add(
            UnitDetail(
                input_field = "no_of_bedrooms",
                labelCode = "${listings[0].sizes.bedrooms.value}",
                labelvalue = "${listings[0].sizes.bedrooms.value}",
                max_value = 0,
                min_value = 0,
                required_with = 0,
                title = "No. of Bedrooms",
                type = "dropdown",
                unit_details_id = 115,
                fullDateTime = ""

            )
        )

        unit_detailsArrayList.add(
            UnitDetail(
                input_field = "no_of_bathrooms",
                labelCode = "${listings[0].sizes.bathrooms.value}",
                labelvalue = "${listings[0].sizes.bathrooms.value}",
                max_value = 0,
                min_value = 0,
                required_with = 0,
                title = "No. of Bathrooms",
                type = "dropdown",
                unit_details_id = 116,
                fullDateTime = ""

            )
        )
        // Only the first floorArea element is read, and it must be a FloorAreaX: an empty list or
        // an element of another type throws.
        unit_detailsArrayList.add(
            UnitDetail(
                input_field = "floor_size",
                labelCode = "",
                labelvalue = "${(listings[0].sizes.floorArea.get(0) as FloorAreaX).value}",
                max_value = 0,
                min_value = 0,
                required_with = 0,
                title = "Floor Size (sqft)",
                type = "int",
                unit_details_id = 117,
                fullDateTime = ""

            )
        )


        // From here on, the required entries carry no listing data, only their field names, titles
        // and types, with empty codes and values.
        unit_detailsArrayList.add(
            UnitDetail(
                input_field = "floor_level",
                labelCode = "",
                labelvalue = "",
                max_value = 0,
                min_value = 0,
                required_with = 0,
                title = "Floor Level",
                type = "dropdown",
                unit_details_id = 117,
                fullDateTime = ""

            )
        )

        unit_detailsArrayList.add(
            UnitDetail(
                input_field = "currently_tenanted",
                labelCode = "",
                labelvalue = "",
                max_value = 0,
                min_value = 0,
                required_with = 0,
                title = "Currently Tenanted?",
                type = "dropdown",
                unit_details_id = 117,
                fullDateTime = ""

            )
        )


        unit_detailsArrayList.add(
            UnitDetail(
                input_field = "date_tenanted_until",
                labelCode = "",
                labelvalue = "",
                max_value = 0,
                min_value = 0,
                required_with = 0,
                title = "Date Tenanted Until",
                type = "dropdown",
                unit_details_id = 117,
                fullDateTime = ""

            )
        )


        // All three optional entries share type int, min 1 and max 999999999, and are appended
        // after the required ones.
        unit_details_optionalArrayList.add(
            UnitDetailsOptional(
                input_field = "maintenance_fees",
                labelCode = "",
                labelvalue = "",
                max_value = 999999999,
                min_value = 1,
                required_with = 0,
                title = "Maintenance Fees",
                type = "int",
                unit_details_id = 114
            )
        )

        unit_details_optionalArrayList.add(
            UnitDetailsOptional(
                input_field = "floor_no",
                labelCode = "",
                labelvalue = "${listings[0].leaseTermText}",
                max_value = 999999999,
                min_value = 1,
                required_with = 0,
                title = "Floor No. (hidden)",
                type = "int",
                unit_details_id = 114
            )
        )

        unit_details_optionalArrayList.add(
            UnitDetailsOptional(
                input_field = "stack_no",
                labelCode = "",
                labelvalue = "",
                max_value = 999999999,
                min_value = 1,
                required_with = 0,
                title = "Stack No. (hidden)",
                type = "int",
                unit_details_id = 114
            )
        )

        // Set to empty models so that the lateinit reads in addPortalId succeed.
        property_features = PropertyFeatures(ArrayList())
        addtional_info = AddtionalInfo("", "", "")

        // The arguments are positional, so their order must match Location's constructor.
        // districtCode fills two slots and "" fills three.
        location = Location(
            Coordinates(
                lat = listingDetails?.location?.latitude,
                lng = listingDetails?.location?.longitude
            ),
            listingDetails?.location?.districtCode,
            listingDetails?.location?.districtCode,
            "",
            "",
            listingDetails?.location?.id,
            listingDetails?.property?.id,
            listingDetails?.location?.postalCode,
            listingDetails?.property?.name,
            listingDetails?.location?.regionCode,
            listingDetails?.location?.streetName2,
            listingDetails?.location?.fullAddress,
            listingDetails?.location?.streetNumber,
            listingDetails?.property?.typeCode,
            listingDetails?.property?.typeGroup,
            ""
        )
        // The !! throws NullPointerException when the first listing has no id, after the unit
        // lists have already been appended.
        propertyguru_id = listings[0].id!!
        // Kotlin's nullable equals with ignoreCase maps "sale" or "SALE" to 1. Any other code,
        // including a null typeCode or a null listingDetails, gives 2.
        posting_type_id = if (listingDetails?.typeCode.equals("SALE", ignoreCase = true)) 1 else 2
    }


    // Strips everything except digits and separators before parsing
    @Throws(ParseException::class)
    fun parseCurrency(amount: String, locale: Locale): BigDecimal {
        // Locale.US reads ',' as grouping and '.' as the decimal point; for example,
        // "$1,250,000.50" strips to "1,250,000.50" and parses to 1250000.50.
        val format = NumberFormat.getNumberInstance(locale)
        if (format is DecimalFormat) {
            // Without this flag parse returns a Long or Double, so the cast below holds only when
            // the format is a DecimalFormat.
            format.isParseBigDecimal = true
        }
        // parse stops at the first character it cannot use, and throws ParseException only when
        // nothing at the start of the text parses, for example when no digits remain after
        // stripping.
        return format.parse(
            amount.replace(
                Regex("[^\\d.,]"),
                ""
            )
        ) as BigDecimal
    }
}
