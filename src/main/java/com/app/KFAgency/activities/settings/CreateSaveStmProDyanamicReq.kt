/*
 * Builds a SettingModelsReq payload from one listing's details plus caller-supplied photo, floor
 * plan, video and VR lists. setDynamicData checks count against the listings size, appends portal
 * id 1, then calls getReadyDataForStmPro. That helper assigns the lateinit fields and appends the
 * unit detail rows that the request constructor then reads. The lists are instance state and each
 * passing call appends to them again, so a second call on one instance carries two portal ids and
 * repeated rows. parseCurrency turns the listing's price text into a BigDecimal.
 */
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

/**
 * listings and count are used only for the gate in setDynamicData. listingDetails is nullable, but
 * getReadyDataForStmPro dereferences it with !! for id, price and sizes, so a null value throws
 * once the gate passes.
 */
class CreateSaveStmProDyanamicReq(
    val listings: List<Listings>,
    val count: Int,
    val listingDetails: GetListingDetailsResponse?,
    val photo: ArrayList<SendDataPropertyPhotoModel>,
    val floor_plan: ArrayList<String>,
    val video: ArrayList<SendDataPropertyVideoModel>?,
    val vr: ArrayList<SendDataPropertyVideoModel>?,
) {
    /**
     * These three are assigned only in getReadyDataForStmPro; reading them before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var location: Location
    lateinit var addtional_info: AddtionalInfo
    lateinit var property_features: PropertyFeatures
    /**
     * Overwritten with listingDetails.id during preparation; the 0 only remains if the request is
     * never built.
     */
    var propertyguru_id: Int = 0
    /**
     * Receives one entry of 1 per setDynamicData call that passes the gate.
     */
    var portal_id = ArrayList<Int>()
    /**
     * The default of 1 is replaced during preparation: 1 when the listing typeCode is SALE in any
     * letter case, 2 for anything else, including a null typeCode.
     */
    var posting_type_id: Int? = 1
    /**
     * videos and tours start empty, and nothing in this class adds to them before they go into the
     * request.
     */
    var videos: ArrayList<videoEmbededURLModel>? = ArrayList()
    var tours: ArrayList<String>? = ArrayList()
    /**
     * Filled by getReadyDataForStmPro, nine rows in the first list and three in the optional one
     * per call.
     */
    var unit_detailsArrayList = ArrayList<UnitDetail>()
    var unit_details_optionalArrayList = ArrayList<UnitDetailsOptional>()




    /**
     * Returns null without touching any state when count is not below listings.size. For example,
     * count 3 with 3 listings gives null, while count 2 builds the request. The built request
     * fixes status to ACT, stm_pro_id to 0 and an empty posted date.
     */
    fun setDynamicData(): SettingModelsReq? {
        var settingModelsReq: SettingModelsReq? = null
            if (count < listings.size) {
                portal_id.add(1)
                // Must run before the constructor below, which reads location, addtional_info and
                // property_features.
                getReadyDataForStmPro()
                settingModelsReq = SettingModelsReq(
                    address = listingDetails?.location?.fullAddress,
                addtional_info=addtional_info,
                    agent_mobile_number=listingDetails?.agent?.mobile,
                    agent_name=listingDetails?.agent?.name,
                    description=listingDetails?.localizedDescription,
                    district=listingDetails?.location?.districtCode,
                    floor_plan=floor_plan,
                    headline=listingDetails?.localizedHeadline,
                    location=location,
                    photo=photo,
                    portal_id=portal_id,
                    posting_type_id=posting_type_id,
                    property_category=listingDetails?.property?.typeCode,
                    property_category_parent=listingDetails?.property?.typeGroup,
                    property_features=property_features,
                    property_posted_date="",
                    propertyguru_id=propertyguru_id,
                    status="ACT",
                    stm_pro_id=0,
                    tours=tours,
                    unit_details=unit_detailsArrayList,
                    unit_details_optional=unit_details_optionalArrayList,
                    video=video,
                    videos=videos,
                    vr=vr
                )
            }

        return settingModelsReq
    }






    /**
     * Derives the posting type, empty features and notes, the price and size rows, and the
     * Location from listingDetails. It throws NullPointerException when the id, price value, sizes
     * or first floor area entry are null.
     */
    private fun getReadyDataForStmPro() {
        // Kotlin's nullable equals with ignoreCase compares case-insensitively, so "sale" also
        // yields 1, and a null typeCode is unequal to SALE.
        if (listingDetails?.typeCode.equals("SALE", true)) {
            posting_type_id = 1
        } else {
            posting_type_id = 2
        }
        property_features =
            PropertyFeatures(facilities = ArrayList<String>())
        addtional_info =
            AddtionalInfo(
                keys_on_hand = "",
                note_to_agents = "",
                private_notes = ""
            )
        // The !! throws if either listingDetails or its id is null, before any row is added.
        propertyguru_id = listingDetails?.id!!

        //value of the property check here
        var AskingPrice = BigDecimal.valueOf(1000000.0)
        // The 1000000.0 default is kept only when the price value prints as an empty string;
        // otherwise the text is parsed as a US-format amount.
        if (listingDetails?.price?.value!!.toString() != "") {
            AskingPrice =
                parseCurrency(listingDetails?.price?.value!!.toString(), Locale.US)
            Log.e("TAG", "AskingPrice $AskingPrice")
        }

        //asking price of the property check here
        unit_detailsArrayList.add(
            (UnitDetail(
                labelCode = "",
                labelvalue = AskingPrice.toString(),
                title = "Asking Price",
                max_value = 999999999,
                min_value = 1,
                required_with = 0,
                input_field = "asking_price",
                type = "int",
                unit_details_id = 114,
                fullDateTime = ""
            ))
        )


        // In these entries labelvalue carries the listing's value and title carries the
        // display label.
        unit_detailsArrayList.add(
            (UnitDetail(
                labelCode = "NEG",
                labelvalue = listingDetails!!.price.type.text,
                title = "Price Terms",
                max_value = 0,
                min_value = 0,
                required_with = 0,
                input_field = "price_terms",
                type = "dropdown",
                unit_details_id = 139,
                fullDateTime = ""
            ))
        )

        // For bedrooms and bathrooms, the same count string fills both labelCode and labelvalue.
        unit_detailsArrayList.add(
            (UnitDetail(
                labelCode = listingDetails!!.sizes.bedrooms.value.toString(),
                labelvalue = listingDetails!!.sizes.bedrooms.value.toString(),
                title = "No. of Bedrooms",
                max_value = 0,
                min_value = 0,
                required_with = 0,
                input_field = "no_of_bedrooms",
                type = "dropdown",
                unit_details_id = 115,
                fullDateTime = ""
            ))
        )

        unit_detailsArrayList.add(
            (UnitDetail(
                labelCode =listingDetails!!.sizes.bathrooms.value.toString(),
                labelvalue = listingDetails!!.sizes.bathrooms.value.toString(),
                title = "No. of Bathrooms",
                max_value = 0,
                min_value = 0,
                required_with = 0,
                input_field = "no_of_bathrooms",
                type = "dropdown",
                unit_details_id = 116,
                fullDateTime = ""
            ))
        )

        // get(0) throws IndexOutOfBoundsException when floorArea is empty, and the !! throws when
        // that first entry is null.
        unit_detailsArrayList.add(
            (UnitDetail(
                labelCode = "",
                labelvalue = listingDetails!!.sizes.floorArea.get(0)!!.value.toString(),
                title = "Floor Size (sqft)",
                max_value = 0,
                min_value = 0,
                required_with = 0,
                input_field = "floor_size",
                type = "int",
                unit_details_id = 117,
                fullDateTime = ""
            ))
        )

        // This row and the three after it are sent with empty labelvalue, leaving floor level,
        // tenancy and live tour blank.
        unit_detailsArrayList.add(
            (UnitDetail(
                labelCode = "",
                labelvalue = "",
                title = "Floor Level",
                max_value = 0,
                min_value = 0,
                required_with = 0,
                input_field = "floor_level",
                type = "dropdown",
                unit_details_id = 117,
                fullDateTime = ""
            ))
        )

        unit_detailsArrayList.add(
            (UnitDetail(
                labelCode = "",
                labelvalue = "",
                title = "Currently Tenanted?",
                max_value = 0,
                min_value = 0,
                required_with = 0,
                input_field = "currently_tenanted",
                type = "dropdown",
                unit_details_id = 117,
                fullDateTime = ""
            ))
        )

        unit_detailsArrayList.add(
            (UnitDetail(
                labelCode = "",
                labelvalue = "",
                title = "Date Tenanted Until",
                max_value = 0,
                min_value = 0,
                required_with = 0,
                input_field = "date_tenanted_until",
                type = "dropdown",
                unit_details_id = 117,
                fullDateTime = ""
            ))
        )

        unit_detailsArrayList.add(
            (UnitDetail(
                labelCode = "",
                labelvalue = "",
                title = "Avail for Live Tour?",
                max_value = 0,
                min_value = 0,
                required_with = 0,
                input_field = "live_tour",
                type = "dropdown",
                unit_details_id = 117,
                fullDateTime = ""
            ))
        )

        // All three optional rows go out blank, each carrying a 1 to 999999999 range.
        unit_details_optionalArrayList.add(
            (UnitDetailsOptional(
                labelCode = "",
                labelvalue = "",
                title = "Maintenance Fees",
                max_value = 999999999,
                min_value = 1,
                required_with = 0,
                input_field = "maintenance_fees",
                type = "int",
                unit_details_id = 114
            ))
        )

        unit_details_optionalArrayList.add(
            (UnitDetailsOptional(
                labelCode = "",
                labelvalue = "",
                title = "Floor No. (hidden)",
                max_value = 999999999,
                min_value = 1,
                required_with = 0,
                input_field = "floor_no",
                type = "int",
                unit_details_id = 114
            ))
        )

        unit_details_optionalArrayList.add(
            (UnitDetailsOptional(
                labelCode = "",
                labelvalue = "",
                title = "Stack No. (hidden)",
                max_value = 999999999,
                min_value = 1,
                required_with = 0,
                input_field = "stack_no",
                type = "int",
                unit_details_id = 114
            ))
        )


        // Latitude and longitude pass through as possibly null when location data is absent.
        var coordinates = Coordinates(
            lat = listingDetails?.location?.latitude,
            lng = listingDetails?.location?.longitude
        )

        // district and districtCode are both filled from districtCode.
        location = Location(
            coordinates,
            district = listingDetails?.location?.districtCode,
            districtCode = listingDetails?.location?.districtCode,
            floor = "",
            hdb_town = "",
            locationID = listingDetails?.location?.id,
            locationPropertyID = listingDetails?.property?.id,
            postal_code = listingDetails?.location?.postalCode,
            property_name = listingDetails?.property?.name,
            regionCode = listingDetails?.location?.regionCode,
            streetName2 = listingDetails?.location?.streetName2,
            street_name = listingDetails?.location?.fullAddress,
            street_number = listingDetails?.location?.streetNumber,
            typeCode = listingDetails?.property?.typeCode,
            typeGroup = listingDetails?.property?.typeGroup,
            unit_number = ""
        )
    }


    /**
     * Strips every character except digits, dots and commas, then parses the rest with the
     * locale's number format. With Locale.US, "S$ 1,234.50" becomes "1,234.50", which parses to
     * 1234.50. An input with no digits leaves an empty string and throws ParseException.
     */
    @Throws(ParseException::class)
    fun parseCurrency(amount: String, locale: Locale): BigDecimal {
        val format = NumberFormat.getNumberInstance(locale)
        if (format is DecimalFormat) {
            // With this flag set, a DecimalFormat returns BigDecimal from parse, which the cast on
            // the return line depends on.
            format.setParseBigDecimal(true)
        }
        // parse reads from the start and stops at the first character it cannot use, so "1.2.3"
        // yields 1.2 rather than failing.
        return format.parse(amount.replace("[^\\d.,]".toRegex(), "")) as BigDecimal
    }
}
