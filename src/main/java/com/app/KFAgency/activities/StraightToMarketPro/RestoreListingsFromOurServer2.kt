/*
 * Stores one restored listing locally, working on the state of the STMProActivity passed in. It
 * refills the activity's four media lists from the listing, keeps their JSON on the activity,
 * copies the posted date into its box, and looks the listing up by its PropertyGuru id. Only when
 * that lookup returns 0 does it build a PGListingBean from the listing's fields and the boxed
 * values. It then saves the bean on the disk executor and posts the three counters back to the UI
 * thread. The media lists live on the activity, so each call overwrites what the previous listing
 * left there.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.util.Log
import android.widget.TextView
import com.app.KFAgency.R
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.app.KFAgency.models.RestoreListingResponseDataX
import com.app.KFAgency.util.database.AppExecutors
import com.app.KFAgency.util.database.table.PGListingBean
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The disk-thread step of a restore for one listing of the server's page: the listing's media
 * lists are rebuilt as JSON, and a listing not yet stored locally is written to the PG listing
 * table, after which the three status counters are recounted.
 */
object RestoreListingsFromOurServer2 {

    /**
     * The boxes hold, in this order, the values the callback read from the listing: asking price,
     * price terms, bedrooms, bathrooms, floor size, floor level, currently tenanted, date tenanted
     * until, live tour, unit availability, unit available from, maintenance fees, floor number,
     * stack number, lease term, keys on hand, notes for co-brokers, private notes, posted date,
     * location JSON, furnishing codes JSON and HDB town. The posted date box is written here.
     */
    fun storeRestoredListing(
        activity: STMProActivity,
        myData: RestoreListingResponseDataX,
        askingPricevalue: Ref.ObjectRef<*>,
        priceTermsValue: Ref.ObjectRef<*>,
        noOfBedRoomsValue: Ref.ObjectRef<*>,
        noOfBathRoomsValue: Ref.ObjectRef<*>,
        floorSizeValue: Ref.ObjectRef<*>,
        floorLevelValue: Ref.ObjectRef<*>,
        currentlyTenantedValue: Ref.ObjectRef<*>,
        dateTenantedUntilValue: Ref.ObjectRef<*>,
        availforLiveTourValue: Ref.ObjectRef<*>,
        unitAvailabilityValue: Ref.ObjectRef<*>,
        unitAvailableFromValue: Ref.ObjectRef<*>,
        maintenanceFeesValue: Ref.ObjectRef<*>,
        floorNoValue: Ref.ObjectRef<*>,
        stackNoValue: Ref.ObjectRef<*>,
        leaseTermValue: Ref.ObjectRef<*>,
        keysOnHandValue: Ref.ObjectRef<*>,
        noteForCoBrokers: Ref.ObjectRef<*>,
        privateNotes: Ref.ObjectRef<*>,
        propertyPostedDate: Ref.ObjectRef<*>,
        restoreListingLocationDBValue: Ref.ObjectRef<*>,
        selectedCodesFurnishingsDBValue: Ref.ObjectRef<*>,
        hdb_town: Ref.ObjectRef<*>
    ) {
        // Reads a box as text. Any element that is not a String, null included, becomes "", so the
        // bean below never gets null for these columns.
        fun text(ref: Ref.ObjectRef<*>): String = ref.element as? String ?: ""

        // A non-zero result means this PropertyGuru id is already in the local listing table.
        val id_2 = activity.mDb!!.personDao().checkPglistingID(myData.propertyguru_id.toInt())

        // Each list is cleared before it is refilled, so a listing's JSON holds only its own
        // media. A photo, floor plan, video or tour with a null URL or id throws at its !!.
        activity.imagesArrayList!!.clear()
        for (photo in myData.photos) {
            activity.imagesArrayList!!.add(MediaURLMediaIDBean(photo.file_url!!, photo.photo_id!!))
        }
        activity.floorPlansArrayList!!.clear()
        for (floorPlan in myData.floor_plans) {
            activity.floorPlansArrayList!!.add(MediaURLMediaIDBean(floorPlan.file_url!!, floorPlan.floor_plan_id!!))
        }
        activity.videosArrayList!!.clear()
        for (video in myData.videos) {
            activity.videosArrayList!!.add(MediaURLMediaIDBean(video.video_url!!, video.video_id!!))
        }
        activity.virtualToursArrayList!!.clear()
        for (virtualTour in myData.virtual_tours) {
            activity.virtualToursArrayList!!.add(MediaURLMediaIDBean(virtualTour.video_url!!, virtualTour.video_id!!))
        }
        // Gson turns each list into a JSON array of MediaURLMediaIDBean objects, or "[]" when the
        // listing has none of that kind.
        activity.imagesArrayListDB = activity.gson!!.toJson(activity.imagesArrayList)
        activity.floorPlansArrayListDB = activity.gson!!.toJson(activity.floorPlansArrayList)
        activity.videosArrayListDB = activity.gson!!.toJson(activity.videosArrayList)
        activity.virtualToursArrayListDB = activity.gson!!.toJson(activity.virtualToursArrayList)

        // This runs before the stored check, so the box is updated even for a listing that is then
        // skipped. A null date leaves the box as it was.
        if (myData.property_posted_date != null) {
            @Suppress("UNCHECKED_CAST")
            (propertyPostedDate as Ref.ObjectRef<Any?>).element = myData.property_posted_date.toString()
        }
        Log.i("DATA12123", "" + id_2)

        // Only listings not yet stored locally are saved
        if (id_2 != 0) return

        // The bean is built on the calling thread from the listing and the boxes. The empty
        // strings fill columns a restore has no value for, and the row id comes from
        // activity.id_2.
        val pgListingBean = PGListingBean(
            activity.id_2,
            myData.address,
            myData.property_category_parent_id.toString(),
            myData.location.typeGroup,
            myData.property_category_id.toString(),
            myData.location.typeCode,
            myData.property_category.title,
            myData.district_title,
            myData.posting_type.title.uppercase(Locale.getDefault()),
            text(askingPricevalue),
            text(priceTermsValue),
            text(noOfBedRoomsValue),
            text(noOfBathRoomsValue),
            text(floorSizeValue),
            text(floorLevelValue),
            text(currentlyTenantedValue),
            text(dateTenantedUntilValue),
            text(unitAvailabilityValue),
            text(unitAvailableFromValue),
            text(maintenanceFeesValue),
            text(leaseTermValue),
            text(floorNoValue),
            text(stackNoValue),
            myData.furnishing.title,
            "",
            "",
            "",
            myData.description,
            myData.headline,
            text(keysOnHandValue),
            text(noteForCoBrokers),
            text(privateNotes),
            text(hdb_town),
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            text(availforLiveTourValue),
            "",
            "",
            text(restoreListingLocationDBValue),
            "",
            text(selectedCodesFurnishingsDBValue),
            "",
            "",
            "",
            activity.imagesArrayListDB,
            activity.floorPlansArrayListDB,
            activity.videosArrayListDB,
            activity.virtualToursArrayListDB,
            text(propertyPostedDate),
            myData.id,
            myData.propertyguru_id.toInt(),
            myData.property_status
        )
        // The write and the recount run on the disk executor. A non-zero id updates that row.
        // Otherwise the id becomes one above the current maximum, e.g. 5 after a maximum of 4, or
        // 1 when the table is empty.
        AppExecutors.getInstance()?.diskIO()?.execute {
            val dao = activity.mDb!!.personDao()
            if (dao.checkPgRowExists() != 0) {
                if (pgListingBean.id != 0) {
                    dao.updatePgUserDetails(pgListingBean)
                } else {
                    pgListingBean.id = dao.fetchPgMaxRows() + 1
                    dao.insertPgUserDetails(pgListingBean)
                }
            } else {
                pgListingBean.id = 1
                dao.insertPgUserDetails(pgListingBean)
            }
            // Recounting after the write lets the new listing show at once: "ACT", "COMP" and
            // "EXP" rows feed the active, closed and past counters.
            val active = dao.getPGListingDetails2("ACT")
            val closed = dao.getPGListingDetails2("COMP")
            val expired = dao.getPGListingDetails2("EXP")
            // Views are touched only on the UI thread. The past counter is found by id because the
            // activity keeps that field private.
            activity.runOnUiThread {
                activity.tv_activeListingsValue.text = active.size.toString()
                activity.tv_closedListingsValue.text = closed.size.toString()
                activity.findViewById<TextView>(R.id.tv_pastListingsValue).text = expired.size.toString()
            }
        }
    }
}
