/*
 * Declares the Room queries for a form table (form_details), a listing table
 * (pg_user_details_Form), five media child tables keyed by formId and two property code tables.
 * Room generates the implementation. Each method blocks until it finishes, and Room rejects calls
 * on the main thread because the builder does not allow them, so callers use a background
 * executor. Every child table follows one pattern: insert, update by primary key, fetch a form's
 * rows, read the largest id, test for any row and delete by formId. Listing rows also hold media
 * as strings in their own columns.
 */
package com.app.KFAgency.util.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.app.KFAgency.util.database.table.FloorPlansPathBean
import com.app.KFAgency.util.database.table.ImagesPathBean
import com.app.KFAgency.util.database.table.PGListingBean
import com.app.KFAgency.util.database.table.TableBean
import com.app.KFAgency.util.database.table.VideoLinksTableBean
import com.app.KFAgency.util.database.table.VideosPathTableBean
import com.app.KFAgency.util.database.table.VirtualToursLinksTableBean
import com.app.KFAgency.util.database.table.VirtualToursPathTableBean

@Dao
interface TableDao {
    /*
    Table Crud
     */
    @Query("DELETE FROM form_details")
    fun deleteAll()

    /**
     * COUNT(*) gives the number of form rows, which is 0 on an empty table; it is not the largest
     * key.
     */
    @Query("SELECT COUNT(*) FROM form_details")
    fun fetchMaxRows(): Int

    /**
     * Reads the largest id in the listing table; SQL MAX gives NULL on an empty table rather than
     * a count.
     */
    @Query("SELECT MAX(id) FROM pg_user_details_Form")
    fun fetchPgMaxRows(): Int

    @Query("SELECT * FROM form_details")
    fun getUserDetails(): List<TableBean>

    /**
     * Reads only the listed columns, so _id and unit_location_user_level are not taken from the
     * matching row.
     */
    @Query("SELECT props_size, props_type, props_category, property_type, prop_address, sale_as_a, asked_price, price_terms, bedrooms, num_toilets, lease_term, floor_no, stack_no, maintenance, unit_avail, furnishings, unit_features, amenities, full_desc, carpark, name_tag, add_photos, add_plans, add_video, add_virtual_tour, notes1, notes2, notes3 FROM form_details WHERE _id = :id")
    fun fetchTableBeanById(id: Int): TableBean

    @Insert
    fun insertPgUserDetails(userDetails: PGListingBean)

    /**
     * A null id compares as unknown in SQL, so no row matches and nothing changes; the same holds
     * for every other uid = :id update here.
     */
    @Query("UPDATE pg_user_details_Form SET udPropertyType =:propType WHERE uid =:id")
    fun updatePgUserPropertyTypeById(propType: String, id: Int?)

    /**
     * This overload writes both the category code ID and its name, while the same-named overload
     * below writes only the ID.
     */
    @Query("UPDATE pg_user_details_Form SET propertyCategoryTypeCodeID =:propTypeID, propertyCategoryTypeName=:propName WHERE uid =:id")
    fun updatePgUserPropertySubCategoryIDById(propTypeID: String, propName: String, id: Int?)

    @Query("UPDATE pg_user_details_Form SET propertyCategoryTypeCodeID =:propertyTypeSubCategoryID WHERE uid =:id")
    fun updatePgUserPropertySubCategoryIDById(propertyTypeSubCategoryID: String, id: Int?)

    /**
     * Room binds the arguments by name. However, id sits fifth in the parameter list, between
     * virtualToursArrayList and udFloorLevel, so callers passing arguments by position must keep
     * that order. Each null argument stores NULL in its column.
     */
    @Query("UPDATE pg_user_details_Form SET images =:imagesArrayList, floor_plans=:floorPlansArrayList, videos =:videosArrayList, virtual_tours =:virtualToursArrayList, udFloorLevel =:udFloorLevel, udCurrentlyTenanted =:udCurrentlyTenanted, udDateTenanted =:udDateTenanted, furnishingsArrayList =:furnishingCodeArrayList WHERE uid =:id")
    fun updatePgUserDetailsById(imagesArrayList:String?, floorPlansArrayList:String?, videosArrayList: String?, virtualToursArrayList:String?, id: Int?, udFloorLevel:String?, udCurrentlyTenanted:String?, udDateTenanted:String?, furnishingCodeArrayList:String?)

    /**
     * Returns the stored string, or null when no row has this uid or the column holds NULL; the
     * three queries below behave the same for their own columns.
     */
    @Query("SELECT images FROM pg_user_details_Form WHERE uid =:id")
    fun fetchImagesArraylistByIdFromPGListingBean(id: Int): String?

    @Query("SELECT floor_plans FROM pg_user_details_Form WHERE uid =:id")
    fun fetchFloorPlansArraylistByIdFromPGListingBean(id: Int): String?

    @Query("SELECT videos FROM pg_user_details_Form WHERE uid =:id")
    fun fetchVideosArraylistByIdFromPGListingBean(id: Int): String?

    @Query("SELECT virtual_tours FROM pg_user_details_Form WHERE uid =:id")
    fun fetchVirtualToursArraylistByIdFromPGListingBean(id: Int): String?

    @Insert
    fun insertUserDetails(userDetail: TableBean)

    @Update
    fun updateUserDetails(userDetail: TableBean)

    /**
     * Selects by _id like fetchTableBeanById, but reads every column of the row.
     */
    @Query("SELECT * FROM form_details WHERE _id = :id")
    fun loadUserDetailsById(id: Int): TableBean

    /**
     * Each argument goes to the column named before it in SET, not to a column that shares its
     * name. For example, udAskingPrice goes to sale_as_a, headline to add_virtual_tour and
     * odPrivateNotes to notes3, and prop_address is not written. The method returns the number of
     * rows changed, so 0 means no form row has this _id.
     */
    @Query("UPDATE form_details SET unit_location_user_level =:locationName, props_size=:propertyType, props_type =:propertyTypeSubCategory, props_category =:propertyTypeDistrict, property_type =:unitDetailsSaleRentRmRent, sale_as_a =:udAskingPrice, asked_price =:udPriceTerms, price_terms =:udNumberOfBedrooms, bedrooms =:udNumberOfBathrooms, num_toilets =:udFloorSize, lease_term =:udFloorLevel, floor_no =:udCurrentlyTenanted, stack_no =:udDateTenanted, maintenance =:udUnitAvailability, unit_avail =:udUnitAvailableFrom, furnishings =:oMaintenanceFees, unit_features =:oLeaseTerm, amenities =:oFloorNumber, full_desc =:oStackNumber, carpark =:pfFurnishing, name_tag =:pfFurnishingOptions, add_photos =:pfUnitFeatures, add_plans =:pfFacilities, add_video =:description, add_virtual_tour =:headline, notes1 =:odKeysOnHand, notes2 =:odNotesForCobrokers, notes3 =:odPrivateNotes WHERE _id =:tid")
    fun updateUserDetailsById(tid: Long, locationName: String?, propertyType: String?, propertyTypeSubCategory: String?, propertyTypeDistrict: String?, unitDetailsSaleRentRmRent: String?, udAskingPrice: String?, udPriceTerms: String?, udNumberOfBedrooms: String?, udNumberOfBathrooms: String?, udFloorSize: String?, udFloorLevel:String?, udCurrentlyTenanted:String?, udDateTenanted:String?, udUnitAvailability: String?, udUnitAvailableFrom: String?, oMaintenanceFees: String?, oLeaseTerm: String?, oFloorNumber: String?, oStackNumber: String?, pfFurnishing: String?, pfFurnishingOptions: String?, pfUnitFeatures: String?, pfFacilities: String?, description: String?, headline: String?, odKeysOnHand: String?, odNotesForCobrokers: String?, odPrivateNotes: String?): Int

    /**
     * Both conditions must hold, and each is an exact string comparison.
     */
    @Query("SELECT * FROM pg_user_details_Form WHERE udSaleRent = :udSaleRent AND pgPropertyStatus = :status")
    fun getPGListingDetails1(udSaleRent: String, status: String): MutableList<PGListingBean>

    @Query("SELECT * FROM pg_user_details_Form WHERE pgPropertyStatus = :status")
    fun getPGListingDetails2(status: String): MutableList<PGListingBean>

    /**
     * Returns every listing row, whatever its sale or rent type or status.
     */
    @Query("SELECT * FROM pg_user_details_Form")
    fun getPGListingDetails(): MutableList<PGListingBean>

    /**
     * Removes only the form row with this _id; the media tables are cleared through their own
     * delete-by-formId methods.
     */
    @Query("DELETE FROM form_details WHERE _id = :id")
    fun deleteById(id: Int)

    /**
     * EXISTS yields 1 when the table has any row and 0 when it is empty, so callers test the Int;
     * the other EXISTS queries below work the same way.
     */
    @Query("SELECT EXISTS(SELECT * FROM form_details)")
    fun checkRowExists(): Int

    /**
     * Matches on listingID, not on the uid that the updates above use.
     */
    @Query("SELECT EXISTS(SELECT * FROM pg_user_details_Form WHERE listingID = :listingID)")
    fun checkPglistingID(listingID: Int): Int

    @Query("DELETE FROM pg_user_details_Form")
    fun deletePgUserDetails()

    /**
     * Passing null deletes nothing, because pgPropertyStatus = NULL is never true in SQL.
     */
    @Query("DELETE FROM pg_user_details_Form WHERE pgPropertyStatus = :pgPropertyStatus")
    fun deletePgUserDetailsByStatus(pgPropertyStatus: String?)

    @Query("SELECT EXISTS(SELECT * FROM pg_user_details_Form)")
    fun checkPgRowExists(): Int

    @Query("SELECT EXISTS(SELECT * FROM pg_user_details_Form WHERE pgPropertyStatus = :status)")
    fun checkPgRowExistsByPropertyGuruStatus(status: String): Int

    /**
     * Sets the status on every row carrying this listingID; a null status stores NULL.
     */
    @Query("UPDATE pg_user_details_Form SET pgPropertyStatus =:pgPropertyStatus WHERE listingID =:listingID")
    fun updatePgUserDetailsStatusByListingID(pgPropertyStatus:String?, listingID: Int)

    /**
     * Looks rows up by listingID even though the parameter is named id.
     */
    @Query("SELECT * FROM pg_user_details_Form WHERE listingID =:id")
    fun loadUserDetailsByIdFromPGListingBean(id: Int): PGListingBean

    @Update
    fun updatePgUserDetails(userDetails: PGListingBean)

    /*
    Videos Crud
     */
    @Insert
    fun insertVideosPathTableBean(videosPathTableBean: VideosPathTableBean)

    @Update
    fun updateVideosPathTableBean(videosPathTableBean: VideosPathTableBean)

    /**
     * Returns every video path row of one form, or an empty list when there are none.
     */
    @Query("SELECT * FROM videos_path WHERE formId = :id")
    fun fetchVideoPathTableBeanByFormId(id: Int): MutableList<VideosPathTableBean>

    /**
     * Gives the largest assigned id, not a row count, so after deletions it can be larger than the
     * number of rows.
     */
    @Query("SELECT MAX(id) FROM videos_path")
    fun fetchMaxRowsFromVideosPathTableBean(): Int

    /**
     * Removes all of the form's video path rows in one statement.
     */
    @Query("DELETE FROM videos_path WHERE formId = :formId")
    fun deleteVideosPathTableBeanByFormId(formId: Int)

    @Query("SELECT EXISTS(SELECT * FROM videos_path)")
    fun checkRowExistsInVideoPathsTableBean(): Int

    /*
    VideoLinks Crud
     */
    @Insert
    fun insertVideoLinksTableBean(videoLinksTableBean: VideoLinksTableBean)

    @Update
    fun updateVideoLinksTableBean(videoLinksTableBean: VideoLinksTableBean)

    /**
     * Returns all video link rows that share this formId, or an empty list.
     */
    @Query("SELECT * FROM video_links_path WHERE formId = :id")
    fun fetchVideoLinksTableBeanByFormId(id: Int): MutableList<VideoLinksTableBean>

    @Query("SELECT EXISTS(SELECT * FROM video_links_path)")
    fun checkRowExistsInVideoLinksTableBean(): Int

    @Query("SELECT MAX(id) FROM video_links_path")
    fun fetchMaxRowsFromVideoLinksTableBean(): Int

    @Query("DELETE FROM video_links_path WHERE formId = :formId")
    fun deleteVideoLinksTableBeanByFormId(formId: Int)

    /*
    VirtualTours Crud
     */
    @Insert
    fun insertVirtualToursPathTableBean(virtualToursPathTableBean: VirtualToursPathTableBean)

    @Update
    fun updateVirtualToursPathTableBean(virtualToursPathTableBean: VirtualToursPathTableBean)

    /**
     * Returns all virtual tour path rows for the form, or an empty list.
     */
    @Query("SELECT * FROM virtual_tours_path WHERE formId = :id")
    fun fetchVirtualToursPathTableBeanByFormId(id: Int): MutableList<VirtualToursPathTableBean>

    @Query("SELECT MAX(id) FROM virtual_tours_path")
    fun fetchMaxRowsFromVirtualToursPathTableBean(): Int

    @Query("SELECT EXISTS(SELECT * FROM virtual_tours_path)")
    fun checkRowExistsInVirtualToursPathTableBean(): Int

    @Query("DELETE FROM virtual_tours_path WHERE formId = :formId")
    fun deleteVirtualToursPathTableBeanByFormId(formId: Int)

    /*
    VirtualToursLinks Crud
     */
    @Insert
    fun insertVirtualToursLinksTableBean(virtualToursLinksTableBean: VirtualToursLinksTableBean)

    @Update
    fun updateVirtualToursLinksTableBean(virtualToursLinksTableBean: VirtualToursLinksTableBean)

    /**
     * Returns all virtual tour link rows for the form, or an empty list.
     */
    @Query("SELECT * FROM virtual_tours_links_path WHERE formId = :id")
    fun fetchVirtualToursLinksTableBeanByFormId(id: Int): MutableList<VirtualToursLinksTableBean>

    @Query("SELECT EXISTS(SELECT * FROM virtual_tours_links_path)")
    fun checkRowExistsInVirtualToursLinksTableBean(): Int

    @Query("SELECT MAX(id) FROM virtual_tours_links_path")
    fun fetchMaxRowsFromVirtualToursLinksTableBean(): Int

    @Query("DELETE FROM virtual_tours_links_path WHERE formId = :formId")
    fun deleteVirtualToursLinksTableBeanByFormId(formId: Int)

    /*
    ImagesPath Crud
     */
    @Insert
    fun insertImagesPath(imagesPathBean: ImagesPathBean)

    @Update
    fun updateImagesPath(imagesPathBean: ImagesPathBean)

    /**
     * Despite the name, filters on formId, so it returns every image row of one form.
     */
    @Query("SELECT * FROM images_path WHERE formId = :id")
    fun fetchImagesPathBeanById(id: Int): MutableList<ImagesPathBean>

    @Query("SELECT EXISTS(SELECT * FROM images_path)")
    fun checkRowExistsInImagesPathBean(): Int

    @Query("SELECT MAX(id) FROM images_path")
    fun fetchMaxRowsFromImagesPathBean(): Int

    @Query("DELETE FROM images_path WHERE formId = :formId")
    fun deleteImagesPathBeanByFormId(formId: Int)

    /*
    FloorPlans Crud
    */
    @Insert
    fun insertFloorPlansPath(floorPlansPathBean: FloorPlansPathBean)

    @Update
    fun updateFloorPlansPath(floorPlansPathBean: FloorPlansPathBean)

    /**
     * Despite the name, filters on formId, so it returns every floor plan row of one form.
     */
    @Query("SELECT * FROM floor_plans_path WHERE formId = :id")
    fun fetchFloorPlansPathBeanById(id: Int): MutableList<FloorPlansPathBean>

    @Query("SELECT EXISTS(SELECT * FROM floor_plans_path)")
    fun checkRowExistsInFloorPlansPathBean(): Int

    @Query("SELECT MAX(id) FROM floor_plans_path")
    fun fetchMaxRowsFromFloorPlansPathBean(): Int

    @Query("DELETE FROM floor_plans_path WHERE formId = :formId")
    fun deleteFloorPlansPathBeanByFormId(formId: Int)

    /**
     * Writes the ID into every property_type row whose code matches; a null ID stores NULL.
     */
    @Query("UPDATE property_type SET property_category_type_code_id =:propertyType WHERE property_category_type_code =:propertyTypeCode")
    fun updatePropertyTypeByPropertyTypeCode(propertyType: String?, propertyTypeCode: String)

    /**
     * DISTINCT returns each code only once, even when several rows share it.
     */
    @Query("SELECT DISTINCT property_category_type_code FROM property_type")
    fun fetchDistinctPropertyTypeCode(): MutableList<String>

    /**
     * Returns 1 if any sub-type row has 0 in any of the three compared columns, and 0 otherwise.
     */
    @Query("SELECT EXISTS(SELECT * FROM property_category_sub_type WHERE property_category_sub_type_code_id = 0 OR uid = 0 OR property_type = 0)")
    fun checkPropertyTypeSubCategoryIDZeroOrNot(): Int

    /**
     * Updates every sub-type row with a matching code, so duplicate codes all receive the same ID.
     */
    @Query("UPDATE property_category_sub_type SET property_category_sub_type_code_id =:propertyTypeSubCategoryID WHERE property_category_sub_type_code =:propertyTypeSubCategoryCode")
    fun updatePropertyTypeSubCategoryIDByPropertyTypeSubCategoryCode(propertyTypeSubCategoryID: String?, propertyTypeSubCategoryCode: String)

    @Query("SELECT DISTINCT property_category_sub_type_code FROM property_category_sub_type")
    fun fetchDistinctPropertyTypeSubCategoryCode(): MutableList<String>
}
