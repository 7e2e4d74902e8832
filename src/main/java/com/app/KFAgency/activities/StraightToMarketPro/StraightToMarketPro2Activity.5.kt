package com.app.KFAgency.activities.StraightToMarketPro

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.models.Agent
import com.app.KFAgency.models.Available
import com.app.KFAgency.models.Bathrooms
import com.app.KFAgency.models.Bedrooms
import com.app.KFAgency.models.Cover
import com.app.KFAgency.models.Dates
import com.app.KFAgency.models.Extrarooms
import com.app.KFAgency.models.Features
import com.app.KFAgency.models.FloorArea
import com.app.KFAgency.models.LandArea
import com.app.KFAgency.models.LocationRequestModel
import com.app.KFAgency.models.MaintenanceFee
import com.app.KFAgency.models.Media
import com.app.KFAgency.models.Price
import com.app.KFAgency.models.Property
import com.app.KFAgency.models.PropertyUnit
import com.app.KFAgency.models.STMProPayloadRequest
import com.app.KFAgency.models.STMProPayloadRequestLocation
import com.app.KFAgency.models.Sizes
import com.app.KFAgency.models.Tenancy
import com.app.KFAgency.models.TenantedUntilDate
import com.app.KFAgency.models.TypeRequestModel
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.database.table.TableBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.lang.reflect.Type
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener,
    PhotosAdapter.PhotosAdapterListener, FloorPlansAdapter.Listener, VideosAdapter.Listener,
    VirtualToursAdapter.Listener,
    View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener, WatermarkFloorPlansAdapter.Listener,
    VideosLinksAdapter.VideosLinksAdapterListener, VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {

    private val gson = Gson()
    private var sTMProPayloadRequest: STMProPayloadRequest? = null
    private var tableBean: TableBean? = null
    private var locationObject: LocationRequestModel? = null
    private var location: String? = null
    private var description: String? = null
    private var headline: String? = null
    private var draftName: String? = null

    /**
     * Builds the draft listing request from tableBean. tableBean must be set first, and its
     * location, bedroom count, asking price and furnishings must all be usable, or a later step
     * throws.
     */
    private fun loadDraft() {
        Log.e("TAG", "LoadDraft: "+tableBean!!.getLocationName()+" "+tableBean!!.getPropertyType())

        // Example: sale type "Sale", location "Foo", 3 bedrooms and price "500,000" give "SALE-
        // Foo 3bed. 500,000".
        draftName=
            tableBean!!.getUnitDetailsSaleRentRmRent().toUpperCase()+"- "+tableBean!!.getLocationName()+" "+tableBean!!.getUdNumberOfBedrooms()+
                    "bed. "+tableBean!!.getUdAskingPrice()
        Log.e("TAG", "postPropertyGuruListing: Authorization Bearer <hidden>")

        location = tableBean!!.getLocation()
        val type: Type = object : TypeToken<LocationRequestModel>() {}.type
        // The stored location is a JSON LocationRequestModel. Later steps dereference it with !!,
        // so a location that parses to null fails there.
        locationObject = gson.fromJson<Any>(location, type) as LocationRequestModel?
        val userId = SharedPref.getInstance(applicationContext).pg_UserID.toString()
        val fullName = SharedPref.getInstance(applicationContext).pg_fullname.toString()
        Log.e("TAG", "onCreate: userId "+userId+" fullName "+fullName )

        val udUnitAvailableFrom: String
        // An empty available-from date falls back to the current time, formatted as dd-MMM-yyyy in
        // the device locale.
        if(tableBean!!.getUdUnitAvailableFrom()!=""){
            udUnitAvailableFrom=tableBean!!.getUdUnitAvailableFrom()
        }else{
            val c = Calendar.getInstance().time
            val df = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
            udUnitAvailableFrom = df.format(c)
        }

        // Floor "12" with stack "5" gives "12-5", and floor "12" with no stack gives "12-0". With
        // no floor the result is "0-0" whatever the stack is.
        var floorStackNo=""
        if(tableBean!!.getUdoFloorNumber().toString()!=""){
            if(tableBean!!.getUdoStackNumber().toString()!=""){
                floorStackNo=tableBean!!.getUdoFloorNumber()+"-"+tableBean!!.getUdoStackNumber()
            }else{
                floorStackNo=tableBean!!.getUdoFloorNumber()+"-"+"0"
            }

        }else{
            floorStackNo="0-0"
        }


        //Tenancy
        var tenanted = "UNTENANTED"
        // The match is case-sensitive, so only exactly "Yes" counts as tenanted.
        if (tableBean!!.getUdCurrentlyTenanted().equals("Yes")){
            tenanted = "TENANTED"
        }

        var StoNumberOfBedrooms:String=""
        // Room rentals get "-1" here. The clamp below turns that into "1".
        if(tableBean!!.getUnitDetailsSaleRentRmRent()=="Rm Rent"){
            StoNumberOfBedrooms="-1"
        }else{
            StoNumberOfBedrooms=tableBean!!.getUdNumberOfBedrooms()
        }
        var gson = Gson()
        var furnishList: ArrayList<String>
        var furnishingsOptionsList: ArrayList<String>
        var unitFeaturesList: ArrayList<String>
        var facilitiesList: ArrayList<String>
        // Each selected-codes field is expected to hold a JSON array of strings.
        val type2: Type = object : TypeToken<ArrayList<String?>?>() {}.type
        furnishList = gson.fromJson(tableBean!!.getSelectedCodesFurnishings(), type2)
        furnishingsOptionsList = gson.fromJson(tableBean!!.getSelectedCodesFurnishingsOptions(), type2)
        unitFeaturesList = gson.fromJson(tableBean!!.getSelectedCodesUnitFeatures(), type2)
        facilitiesList = gson.fromJson(tableBean!!.getSelectedCodesFacilities(), type2)
        // Features combine furnishing options, unit features and facilities, in that order.
        // furnishList is kept apart because only its first entry is sent, so it must not be empty.
        val featuresArrayList = ArrayList<Features>()
        for (i in furnishingsOptionsList){
            featuresArrayList.add(Features(i))
        }
        for (i in unitFeaturesList){
            featuresArrayList.add(Features(i))
        }
        for (i in facilitiesList){
            featuresArrayList.add(Features(i))
        }
        Log.e("TAG", "onCreate: featuresArrayList "+ featuresArrayList.size+" "+ featuresArrayList)
        var firstFloorAreaArrayList = ArrayList<FloorArea>()

        firstFloorAreaArrayList.add(FloorArea("","sqft",tableBean!!.getUdFloorSize()))
        val landAreaArrayList = ArrayList<LandArea>()

        landAreaArrayList.add(LandArea("","sqft",""))

        Log.e("TAG", "onCreate: location locationPropertyID "+locationObject?.locationPropertyID+" locationID "+locationObject?.locationID)
        // The price is parsed with US number rules. A value that does not parse gives null, and
        // the comparison below then throws.
        val askingPrice:BigDecimal?=parseCurrency(tableBean!!.getUdAskingPrice(),Locale.US)
        Log.e("TAG", "onCreate: parseCurrency askingPrice "+askingPrice)
        var locationProperty_ID:Int=0
        // An empty property ID is sent as 0. Any other value must be an integer.
        if(locationObject?.locationPropertyID!=""){
            locationProperty_ID = Integer.parseInt(locationObject?.locationPropertyID!!)
        }
        val typeCodeStr = locationObject!!.typeCode
        var asking_price:BigDecimal?=askingPrice

        // Asking prices above 150000 are capped unless the property is a condo
        if(askingPrice?.compareTo(BigDecimal("150000"))!! > 0 && !typeCodeStr.equals("CONDO")){
            // Example: 200000 on a non-condo is sent as 150000, while a condo keeps 200000. The
            // type match is case-sensitive.
            asking_price = BigDecimal("150000")
        }


        var bed=StoNumberOfBedrooms
        // Clamps the count to at least 1. A count that is empty or not numeric throws here.
        if(Integer.parseInt(bed) <=0){
            bed="1"
        }else{
            bed=StoNumberOfBedrooms
        }
        // Unlike bed, this takes the raw stored count, so a room rental still sends its entered
        // value. Only an empty count becomes "1".
        var noOfBedrooms="1"
        if(tableBean!!.getUdNumberOfBedrooms().length!=0){
            noOfBedrooms=tableBean!!.getUdNumberOfBedrooms()
        }
        // The stored user ID must be numeric, or parseInt throws.
        val userId1Int = Integer.parseInt(userId)
        // The request is always sent with status "DRAFT". The listing type is the upper-cased
        // sale/rent value, e.g. "RM RENT".
        sTMProPayloadRequest = STMProPayloadRequest(
            userId1Int,
            Agent("", "",  "","", Integer.parseInt(userId), fullName),
            tableBean!!.getOdNotesForCobrokers() ,
            Dates(
                Available(udUnitAvailableFrom,1594675434),
                "","") ,
            "",
            tableBean!!.getDescription(),
            "",
            "",
            "",
            tableBean!!.getHeadline(),
            0,
            "",
            tableBean!!.getDescription(),
            tableBean!!.getHeadline(),
            "",
            STMProPayloadRequestLocation(
                locationObject?.areaCode , "",locationObject?.districtCode,
                "", locationObject?.locationID, locationObject?.coordinates!!.lat,locationObject?.coordinates!!.lng,
                locationObject?.postal_code, locationObject!!.regionCode, "",
                locationObject!!.street_name, locationObject?.street_number, floorStackNo, ""),
            Media(
                Cover("","","","") ,
                "","","","","","",""
            ),

            tableBean!!.getOdPrivateNotes(),
            Price(
                "","","","",
                TypeRequestModel(
                    "NEG","") ,





                "",asking_price),
            "",
            Property( "","",locationProperty_ID,
                locationObject!!.property_name,
                "","",1900,"",typeCodeStr,
                locationObject!!.typeGroup),
            PropertyUnit(tableBean!!.getUdoCeilingHeight(),"","","",
                "",tableBean!!.getUdoElectricityPhase(),tableBean!!.getUdoElectricityPhase(),"",featuresArrayList,
                "",tableBean!!.getUdoFloorLoading(),"","",
                furnishList.get(0) , "" , "" , tableBean!!.getUdoCargoLiftingCapacity() ,
                tableBean!!.getUdoNumberOfCargoLift() ,
                tableBean!!.getUdoNumberOfPassengerLifts() ,
                MaintenanceFee("",tableBean!!.getUdoMaintenanceFees()) ,
                "" , "" ,
                tableBean!!.getUdoParkingFees() ,
                tableBean!!.getUdoNumberOfParkingSpaces() , "" ,
                "" ,"" , "" ,
                "", Tenancy(TenantedUntilDate(tableBean!!.getUdDateTenanted(),1594675434), tenanted)
            ),
            "",
            "",
            Sizes(
                Bathrooms(bed),
                Bedrooms(noOfBedrooms),
                Extrarooms(""),
                firstFloorAreaArrayList,
                "","", landAreaArrayList, "",""),
            "",
            "DRAFT","","",
            tableBean!!.getUnitDetailsSaleRentRmRent().toUpperCase()
        )

        Log.e("TAG", "onCreate: sTMProPayloadRequest "+sTMProPayloadRequest)
    }
}
