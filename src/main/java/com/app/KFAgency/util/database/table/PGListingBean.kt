/*
 * Holds one listing record as a plain value holder: a single constructor takes every column as a
 * property, and implementing java.io.Serializable lets instances pass through Java object
 * serialization. It is not a data class, so equals and hashCode compare references, not field
 * values.
 */
package com.app.KFAgency.util.database.table

import java.io.Serializable

/**
 * Only id is a var, so it alone can be assigned after construction. The fields named ArrayList are
 * Strings, not collections, and only udPriceTerms, udoLeaseTerm, pfUnitFeatures, udHDBEstate and
 * udLandSize accept null. With this many same-typed String parameters, positional arguments must
 * keep the exact declared order, or values silently land in the wrong fields. No serialVersionUID
 * is declared, so the JVM derives one from the class shape; adding, removing or retyping a
 * property makes previously serialized instances fail to deserialize.
 */
class PGListingBean(var id: Int, val locationName: String, val propertyType: String,
                    val propertyTypeCode: String, val propertyTypeSubCategoryID: String,
                    val propertyTypeSubCategoryCode: String, val propertyTypeSubCategory: String,
                    val propertyTypeDistrict: String, val unitDetailsSaleRentRmRent: String,
                    val udAskingPrice: String, val udPriceTerms: String?, val udNumberOfBedrooms: String,
                    val udNumberOfBathrooms: String, val udFloorSize: String,
                    val udFloorLevel: String, val udCurrentlyTenanted: String,
                    val udDateTenanted: String, val udUnitAvailability: String,
                    val udUnitAvailableFrom: String, val udoMaintenanceFees: String,
                    val udoLeaseTerm: String?, val udoFloorNumber: String,
                    val udoStackNumber: String, val pfFurnishing: String,
                    val pfFurnishingOptions: String, val pfUnitFeatures: String?,
                    val pfFacilities: String, val description: String, val headline: String,
                    val odKeysOnHand: String, val odNotesForCobrokers: String,
                    val odPrivateNotes: String, val udHDBEstate: String?, val udLandSize: String?,
                    val udoCentralAirConditioning: String, val udoAirconOperatingHours: String,
                    val udoFloorLoading: String, val udoCeilingHeight: String,
                    val udoNumberOfCargoLift: String, val udoCargoLiftingCapacity: String,
                    val udoNumberOfPassengerLifts: String, val udoNumberOfParkingSpaces: String,
                    val udoParkingFees: String, val udoElectricityPhase: String,
                    val udAvailForLiveTour: String, val unitDetailsArrayList: String,
                    val unitDetailsOptionalArrayList: String, val location: String,
                    val payloadPropertyGuru: String, val selectedCodesFurnishings: String,
                    val selectedCodesFurnishingsOptions: String,
                    val selectedCodesUnitFeatures: String, val selectedCodesFacilities: String,
                    val imagesArrayList: String, val floorPlansArrayList: String,
                    val videosArrayList: String, val virtualToursArrayList: String,
                    val dateLastPosted: String, val stmProID: Int, val listingID: Int,
                    val propertyGuruStatus: String) : Serializable
