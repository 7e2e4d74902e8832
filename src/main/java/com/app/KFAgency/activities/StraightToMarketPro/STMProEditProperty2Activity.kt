package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.app.KFAgency.models.PropertyGuruListingResponse
import com.app.KFAgency.models.STMProPayloadRequest
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.table.PGListingBean
import com.app.KFAgency.util.database.table.TableBean
import com.vincent.videocompressor.VideoCompress
import retrofit2.Call
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * The media screen of the edit flow (STMProEditPropertyActivity's "Next", extras formId,
 * fetchFromDB and pgListingBean). It is StraightToMarketPro2Activity over a listing already on
 * the portals: the form comes from that listing's own row in the PG listing table, and posting
 * updates the PropertyGuru listing in place instead of creating one.
 */
class STMProEditProperty2Activity : StraightToMarketPro2Activity() {

    /** The listing as the edit screen had it. */
    var pgListingBean: PGListingBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        pgListingBean = intent.getSerializableExtra("pgListingBean") as PGListingBean?
        stm_pro_id = pgListingBean?.stmProID
        // The edit's media rows are kept under the listing's PropertyGuru id, negated: no draft has that number.
        intent.putExtra("formId", -pgListingBean!!.listingID)
        super.onCreate(savedInstanceState)
    }

    /** The form of an edited listing is its PG listing row (found by its PropertyGuru id), in the shape of a draft. */
    override fun loadFormBean(db: AppDatabase?, formId: Int): TableBean? {
        val listing = db?.personDao()?.loadUserDetailsByIdFromPGListingBean(pgListingBean!!.listingID) ?: return null
        return TableBean(
            listing.id, listing.locationName, listing.propertyType, listing.propertyTypeCode,
            listing.propertyTypeSubCategoryID, listing.propertyTypeSubCategory, listing.propertyTypeDistrict,
            listing.unitDetailsSaleRentRmRent, listing.udAskingPrice, listing.udPriceTerms ?: "",
            listing.udNumberOfBedrooms, listing.udNumberOfBathrooms, listing.udFloorSize, listing.udFloorLevel,
            listing.udCurrentlyTenanted, listing.udDateTenanted, listing.udUnitAvailability,
            listing.udUnitAvailableFrom, listing.udoMaintenanceFees, listing.udoLeaseTerm ?: "",
            listing.udoFloorNumber, listing.udoStackNumber, listing.pfFurnishing, listing.pfFurnishingOptions,
            listing.pfUnitFeatures ?: "", listing.pfFacilities, listing.description, listing.headline,
            listing.odKeysOnHand, listing.odNotesForCobrokers, listing.odPrivateNotes,
            listing.udHDBEstate ?: "", listing.udLandSize ?: "", listing.udoCentralAirConditioning,
            listing.udoAirconOperatingHours, listing.udoFloorLoading, listing.udoCeilingHeight,
            listing.udoNumberOfCargoLift, listing.udoCargoLiftingCapacity, listing.udoNumberOfPassengerLifts,
            listing.udoNumberOfParkingSpaces, listing.udoParkingFees, listing.udoElectricityPhase,
            listing.udAvailForLiveTour, listing.unitDetailsArrayList, listing.unitDetailsOptionalArrayList,
            listing.location, listing.payloadPropertyGuru, listing.selectedCodesFurnishings,
            listing.selectedCodesFurnishingsOptions, listing.selectedCodesUnitFeatures,
            listing.selectedCodesFacilities, listing.imagesArrayList, listing.floorPlansArrayList,
            listing.videosArrayList, listing.virtualToursArrayList, listing.dateLastPosted,
            listing.listingID, listing.propertyGuruStatus
        )
    }

    /** The listing is on PropertyGuru already: its own id is updated. */
    override fun listingCall(service: ApiService, request: STMProPayloadRequest): Call<PropertyGuruListingResponse> {
        return service.updatePropertyGuruListing(pgListingBean!!.listingID, request)
    }

    /** Recording asks for the camera and storage first (SelectVideoClickListener). */
    override fun selectVideo(context: Context) {
        val items = arrayOf<CharSequence>("Record", "Choose from Gallery", "Cancel")
        AlertDialog.Builder(context).setTitle("Choose video").setItems(items, SelectVideoClickListener(items, this)).show()
    }

    override fun selectVirtualTour(context: Context) {
        val items = arrayOf<CharSequence>("Record", "Choose from Gallery", "Cancel")
        AlertDialog.Builder(context).setTitle("Choose video").setItems(items, SelectVirtualTourClickListener(items, this)).show()
    }

    /** A compressed copy of the video goes to the output folder; the listener adds it to the list. */
    override fun compressVideoNew(srcPath: String) {
        val destPath = compressedOutputPath()
        VideoCompress.compressVideoLow(srcPath, destPath, CompressVideoNewListener(Ref.DoubleRef(), this, Ref.DoubleRef(), destPath))
    }

    override fun compressVirtualTours(srcPath: String) {
        val destPath = compressedOutputPath()
        VideoCompress.compressVideoLow(srcPath, destPath, CompressVirtualToursListener(Ref.DoubleRef(), this, Ref.DoubleRef(), destPath))
    }

    private fun compressedOutputPath(): String {
        return outputDir + File.separator + "VID_" +
            SimpleDateFormat("yyyyMMdd_HHmmssss", getLocale()).format(Date()) + (0..1000).random() + ".mp4"
    }
}
