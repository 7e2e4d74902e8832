/*
 * Holds one draft listing as a flat record. The constructor takes the stored values, all as
 * strings except id and listingID, which are integers. The body's media fields start at fixed
 * defaults and are assigned afterwards by whoever reads the draft. The class has no methods, so it
 * enforces no order of calls.
 */
package com.app.KFAgency.util.database.table

/**
 * Every constructor value is required and non-null, with no defaults, so a caller must supply all
 * of them in order. Only id is a var, so it alone can change after the bean is built.
 */
class TableBean(
    var id: Int,
    val locationName: String,
    val propertyType: String,
    val codePropertyType: String,
    val propertyTypeSubCategoryID: String,
    val propertyTypeSubCategory: String,
    val propertyTypeDistrict: String,
    val unitDetailsSaleRentRmRent: String,
    val udAskingPrice: String,
    val udPriceTerms: String,
    val udNumberOfBedrooms: String,
    val udNumberOfBathrooms: String,
    val udFloorSize: String,
    val udFloorLevel: String,
    val udCurrentlyTenanted: String,
    val udDateTenanted: String,
    val udUnitAvailability: String,
    val udUnitAvailableFrom: String,
    val udoMaintenanceFees: String,
    val udoLeaseTerm: String,
    val udoFloorNumber: String,
    val udoStackNumber: String,
    val pfFurnishing: String,
    val pfFurnishingOptions: String,
    val pfUnitFeatures: String,
    val pfFacilities: String,
    val description: String,
    val headline: String,
    val odKeysOnHand: String,
    val odNotesForCobrokers: String,
    val odPrivateNotes: String,
    val udHDBEstate: String,
    val udLandSize: String,
    val udoCentralAirConditioning: String,
    val udoAirconOperatingHours: String,
    val udoFloorLoading: String,
    val udoCeilingHeight: String,
    val udoNumberOfCargoLift: String,
    val udoCargoLiftingCapacity: String,
    val udoNumberOfPassengerLifts: String,
    val udoNumberOfParkingSpaces: String,
    val udoParkingFees: String,
    val udoElectricityPhase: String,
    val udAvailForLiveTour: String,
    val unitDetailsArrayList: String,
    val unitDetailsOptionalArrayList: String,
    val location: String,
    val payloadPropertyGuru: String,
    val selectedCodesFurnishings: String,
    val selectedCodesFurnishingsOptions: String,
    val selectedCodesUnitFeatures: String,
    val selectedCodesFacilities: String,
    val imagesArrayList: String,
    val floorPlansArrayList: String,
    val videosArrayList: String,
    val virtualToursArrayList: String,
    val dateLastPosted: String,
    val listingID: Int,
    val propertyGuruStatus: String
) {
    // Media of the draft as StraightToMarketPro2Activity reads it back. These are not columns of
    // table_bean, so a bean read from the database carries the defaults: no image paths and empty
    // JSON lists.
    var imagesRes: String = ""
    // These lists default to "[]" rather than an empty string, so each holds a valid empty JSON
    // array until it is assigned. imagesRes above starts empty instead.
    var mergedTemplateImages: String = "[]"
    var mergedCameraGalleryPhotos: String = "[]"
    var mergedFloorPlansImages: String = "[]"
    var selectedVideos: String = "[]"
    var selectedVirtualToursImages: String = "[]"
    var videoLinksEmbedVideoLinks: String = "[]"
    var embedVirtualTours: String = "[]"
    // Each STOm media kind (images, videos, floor plans, virtual tours) has a Res list and a
    // MediaURLArrayListDB list, and both start as empty JSON arrays.
    var STOmImagesRes: String = "[]"
    var STOMImagesMediaURLArrayListDB: String = "[]"
    var STOmVideosRes: String = "[]"
    var STOmVideosMediaURLArrayListDB: String = "[]"
    var STOmFloorPlansRes: String = "[]"
    var STOmFloorPlansMediaURLArrayListDB: String = "[]"
    var STOmVirtualToursRes: String = "[]"
    var STOmVirtualToursMediaURLArrayListDB: String = "[]"
}
