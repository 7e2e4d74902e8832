package com.app.KFAgency.activities.StraightToMarketPro

import com.app.KFAgency.models.RestoreListingResponseDataX

import kotlin.jvm.internal.Ref

/**
 * Carries the activity, the response data and 22 Ref.ObjectRef boxes so storeRestoredListing can
 * run later as a Runnable.
 */
class RestoreListingsRunnable(
    private val activity: STMProActivity,
    private val myData: RestoreListingResponseDataX,
    private val askingPricevalue: Ref.ObjectRef<*>,
    private val priceTermsValue: Ref.ObjectRef<*>,
    private val noOfBedRoomsValue: Ref.ObjectRef<*>,
    private val noOfBathRoomsValue: Ref.ObjectRef<*>,
    private val floorSizeValue: Ref.ObjectRef<*>,
    private val floorLevelValue: Ref.ObjectRef<*>,
    private val currentlyTenantedValue: Ref.ObjectRef<*>,
    private val dateTenantedUntilValue: Ref.ObjectRef<*>,
    private val availforLiveTourValue: Ref.ObjectRef<*>,
    private val unitAvailabilityValue: Ref.ObjectRef<*>,
    private val unitAvailableFromValue: Ref.ObjectRef<*>,
    private val maintenanceFeesValue: Ref.ObjectRef<*>,
    private val floorNoValue: Ref.ObjectRef<*>,
    private val stackNoValue: Ref.ObjectRef<*>,
    private val leaseTermValue: Ref.ObjectRef<*>,
    private val keysOnHandValue: Ref.ObjectRef<*>,
    private val noteForCoBrokers: Ref.ObjectRef<*>,
    private val privateNotes: Ref.ObjectRef<*>,
    private val propertyPostedDate: Ref.ObjectRef<*>,
    private val restoreListingLocationDBValue: Ref.ObjectRef<*>,
    private val selectedCodesFurnishingsDBValue: Ref.ObjectRef<*>,
    private val hdb_town: Ref.ObjectRef<*>
) : Runnable {
    override fun run() {

        // The arguments are positional, so askingPricevalue through hdb_town must match the parameter order of
        // storeRestoredListing. The boxes are shared, so values it writes into them are visible
        // to every holder of the same refs.
        RestoreListingsFromOurServer2.storeRestoredListing(activity,
            myData,
            askingPricevalue,
            priceTermsValue,
            noOfBedRoomsValue,
            noOfBathRoomsValue,
            floorSizeValue,
            floorLevelValue,
            currentlyTenantedValue,
            dateTenantedUntilValue,
            availforLiveTourValue,
            unitAvailabilityValue,
            unitAvailableFromValue,
            maintenanceFeesValue,
            floorNoValue,
            stackNoValue,
            leaseTermValue,
            keysOnHandValue,
            noteForCoBrokers,
            privateNotes,
            propertyPostedDate,
            restoreListingLocationDBValue,
            selectedCodesFurnishingsDBValue,
            hdb_town)

    }
}
