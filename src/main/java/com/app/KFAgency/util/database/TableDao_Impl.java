package com.app.KFAgency.util.database;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.app.KFAgency.util.database.table.FloorPlansPathBean;
import com.app.KFAgency.util.database.table.ImagesPathBean;
import com.app.KFAgency.util.database.table.PGListingBean;
import com.app.KFAgency.util.database.table.TableBean;
import com.app.KFAgency.util.database.table.VideoLinksTableBean;
import com.app.KFAgency.util.database.table.VideosPathTableBean;
import com.app.KFAgency.util.database.table.VirtualToursLinksTableBean;
import com.app.KFAgency.util.database.table.VirtualToursPathTableBean;
import java.lang.Class;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * TableDao against the tables AppDatabase_Impl creates. TableDao's own SQL names tables and
 * columns of an older schema (form_details, pg_user_details_Form, videos_path, property_type, ...);
 * here each statement runs on the table and columns holding the same data: form_details is
 * table_bean, pg_user_details_Form is pgListingBean (uid is id, udSaleRent is
 * unitDetailsSaleRentRmRent, pgPropertyStatus is propertyGuruStatus, images / floor_plans /
 * videos / virtual_tours are the *ArrayList columns), each *_path table is the bean table of that
 * name, and the property type codes live in pgListingBean's propertyType* columns. Every value is
 * bound as a parameter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TableDao_Impl implements TableDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PGListingBean> __insertionAdapterOfPGListingBean;

  private final EntityInsertionAdapter<TableBean> __insertionAdapterOfTableBean;

  private final EntityInsertionAdapter<VideosPathTableBean> __insertionAdapterOfVideosPathTableBean;

  private final EntityInsertionAdapter<VideoLinksTableBean> __insertionAdapterOfVideoLinksTableBean;

  private final EntityInsertionAdapter<VirtualToursPathTableBean> __insertionAdapterOfVirtualToursPathTableBean;

  private final EntityInsertionAdapter<VirtualToursLinksTableBean> __insertionAdapterOfVirtualToursLinksTableBean;

  private final EntityInsertionAdapter<ImagesPathBean> __insertionAdapterOfImagesPathBean;

  private final EntityInsertionAdapter<FloorPlansPathBean> __insertionAdapterOfFloorPlansPathBean;

  private final EntityDeletionOrUpdateAdapter<TableBean> __updateAdapterOfTableBean;

  private final EntityDeletionOrUpdateAdapter<PGListingBean> __updateAdapterOfPGListingBean;

  private final EntityDeletionOrUpdateAdapter<VideosPathTableBean> __updateAdapterOfVideosPathTableBean;

  private final EntityDeletionOrUpdateAdapter<VideoLinksTableBean> __updateAdapterOfVideoLinksTableBean;

  private final EntityDeletionOrUpdateAdapter<VirtualToursPathTableBean> __updateAdapterOfVirtualToursPathTableBean;

  private final EntityDeletionOrUpdateAdapter<VirtualToursLinksTableBean> __updateAdapterOfVirtualToursLinksTableBean;

  private final EntityDeletionOrUpdateAdapter<ImagesPathBean> __updateAdapterOfImagesPathBean;

  private final EntityDeletionOrUpdateAdapter<FloorPlansPathBean> __updateAdapterOfFloorPlansPathBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePgUserPropertyTypeById;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePgUserPropertySubCategoryIDById;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePgUserPropertySubCategoryIDById_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePgUserDetailsById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserDetailsById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeletePgUserDetails;

  private final SharedSQLiteStatement __preparedStmtOfDeletePgUserDetailsByStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePgUserDetailsStatusByListingID;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVideosPathTableBeanByFormId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVideoLinksTableBeanByFormId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVirtualToursPathTableBeanByFormId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVirtualToursLinksTableBeanByFormId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteImagesPathBeanByFormId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFloorPlansPathBeanByFormId;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePropertyTypeByPropertyTypeCode;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePropertyTypeSubCategoryIDByPropertyTypeSubCategoryCode;

  public TableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPGListingBean = new EntityInsertionAdapter<PGListingBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `pgListingBean` (`id`,`locationName`,`propertyType`,`propertyTypeCode`,`propertyTypeSubCategoryID`,`propertyTypeSubCategoryCode`,`propertyTypeSubCategory`,`propertyTypeDistrict`,`unitDetailsSaleRentRmRent`,`udAskingPrice`,`udPriceTerms`,`udNumberOfBedrooms`,`udNumberOfBathrooms`,`udFloorSize`,`udFloorLevel`,`udCurrentlyTenanted`,`udDateTenanted`,`udUnitAvailability`,`udUnitAvailableFrom`,`udoMaintenanceFees`,`udoLeaseTerm`,`udoFloorNumber`,`udoStackNumber`,`pfFurnishing`,`pfFurnishingOptions`,`pfUnitFeatures`,`pfFacilities`,`description`,`headline`,`odKeysOnHand`,`odNotesForCobrokers`,`odPrivateNotes`,`udHDBEstate`,`udLandSize`,`udoCentralAirConditioning`,`udoAirconOperatingHours`,`udoFloorLoading`,`udoCeilingHeight`,`udoNumberOfCargoLift`,`udoCargoLiftingCapacity`,`udoNumberOfPassengerLifts`,`udoNumberOfParkingSpaces`,`udoParkingFees`,`udoElectricityPhase`,`udAvailForLiveTour`,`unitDetailsArrayList`,`unitDetailsOptionalArrayList`,`location`,`payloadPropertyGuru`,`selectedCodesFurnishings`,`selectedCodesFurnishingsOptions`,`selectedCodesUnitFeatures`,`selectedCodesFacilities`,`imagesArrayList`,`floorPlansArrayList`,`videosArrayList`,`virtualToursArrayList`,`dateLastPosted`,`stmProID`,`listingID`,`propertyGuruStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PGListingBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getLocationName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocationName());
        }
        if (value.getPropertyType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPropertyType());
        }
        if (value.getPropertyTypeCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPropertyTypeCode());
        }
        if (value.getPropertyTypeSubCategoryID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPropertyTypeSubCategoryID());
        }
        if (value.getPropertyTypeSubCategoryCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPropertyTypeSubCategoryCode());
        }
        if (value.getPropertyTypeSubCategory() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPropertyTypeSubCategory());
        }
        if (value.getPropertyTypeDistrict() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPropertyTypeDistrict());
        }
        if (value.getUnitDetailsSaleRentRmRent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUnitDetailsSaleRentRmRent());
        }
        if (value.getUdAskingPrice() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUdAskingPrice());
        }
        if (value.getUdPriceTerms() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUdPriceTerms());
        }
        if (value.getUdNumberOfBedrooms() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUdNumberOfBedrooms());
        }
        if (value.getUdNumberOfBathrooms() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUdNumberOfBathrooms());
        }
        if (value.getUdFloorSize() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUdFloorSize());
        }
        if (value.getUdFloorLevel() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUdFloorLevel());
        }
        if (value.getUdCurrentlyTenanted() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUdCurrentlyTenanted());
        }
        if (value.getUdDateTenanted() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUdDateTenanted());
        }
        if (value.getUdUnitAvailability() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUdUnitAvailability());
        }
        if (value.getUdUnitAvailableFrom() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUdUnitAvailableFrom());
        }
        if (value.getUdoMaintenanceFees() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUdoMaintenanceFees());
        }
        if (value.getUdoLeaseTerm() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUdoLeaseTerm());
        }
        if (value.getUdoFloorNumber() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUdoFloorNumber());
        }
        if (value.getUdoStackNumber() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getUdoStackNumber());
        }
        if (value.getPfFurnishing() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPfFurnishing());
        }
        if (value.getPfFurnishingOptions() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPfFurnishingOptions());
        }
        if (value.getPfUnitFeatures() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPfUnitFeatures());
        }
        if (value.getPfFacilities() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getPfFacilities());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDescription());
        }
        if (value.getHeadline() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getHeadline());
        }
        if (value.getOdKeysOnHand() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getOdKeysOnHand());
        }
        if (value.getOdNotesForCobrokers() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getOdNotesForCobrokers());
        }
        if (value.getOdPrivateNotes() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getOdPrivateNotes());
        }
        if (value.getUdHDBEstate() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getUdHDBEstate());
        }
        if (value.getUdLandSize() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getUdLandSize());
        }
        if (value.getUdoCentralAirConditioning() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getUdoCentralAirConditioning());
        }
        if (value.getUdoAirconOperatingHours() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getUdoAirconOperatingHours());
        }
        if (value.getUdoFloorLoading() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getUdoFloorLoading());
        }
        if (value.getUdoCeilingHeight() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getUdoCeilingHeight());
        }
        if (value.getUdoNumberOfCargoLift() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getUdoNumberOfCargoLift());
        }
        if (value.getUdoCargoLiftingCapacity() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getUdoCargoLiftingCapacity());
        }
        if (value.getUdoNumberOfPassengerLifts() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getUdoNumberOfPassengerLifts());
        }
        if (value.getUdoNumberOfParkingSpaces() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getUdoNumberOfParkingSpaces());
        }
        if (value.getUdoParkingFees() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getUdoParkingFees());
        }
        if (value.getUdoElectricityPhase() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getUdoElectricityPhase());
        }
        if (value.getUdAvailForLiveTour() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getUdAvailForLiveTour());
        }
        if (value.getUnitDetailsArrayList() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getUnitDetailsArrayList());
        }
        if (value.getUnitDetailsOptionalArrayList() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getUnitDetailsOptionalArrayList());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getLocation());
        }
        if (value.getPayloadPropertyGuru() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getPayloadPropertyGuru());
        }
        if (value.getSelectedCodesFurnishings() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getSelectedCodesFurnishings());
        }
        if (value.getSelectedCodesFurnishingsOptions() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getSelectedCodesFurnishingsOptions());
        }
        if (value.getSelectedCodesUnitFeatures() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getSelectedCodesUnitFeatures());
        }
        if (value.getSelectedCodesFacilities() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getSelectedCodesFacilities());
        }
        if (value.getImagesArrayList() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getImagesArrayList());
        }
        if (value.getFloorPlansArrayList() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getFloorPlansArrayList());
        }
        if (value.getVideosArrayList() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getVideosArrayList());
        }
        if (value.getVirtualToursArrayList() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getVirtualToursArrayList());
        }
        if (value.getDateLastPosted() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getDateLastPosted());
        }
        stmt.bindLong(59, value.getStmProID());
        stmt.bindLong(60, value.getListingID());
        if (value.getPropertyGuruStatus() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getPropertyGuruStatus());
        }
      }
    };
    this.__insertionAdapterOfTableBean = new EntityInsertionAdapter<TableBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `table_bean` (`id`,`locationName`,`propertyType`,`codePropertyType`,`propertyTypeSubCategoryID`,`propertyTypeSubCategory`,`propertyTypeDistrict`,`unitDetailsSaleRentRmRent`,`udAskingPrice`,`udPriceTerms`,`udNumberOfBedrooms`,`udNumberOfBathrooms`,`udFloorSize`,`udFloorLevel`,`udCurrentlyTenanted`,`udDateTenanted`,`udUnitAvailability`,`udUnitAvailableFrom`,`udoMaintenanceFees`,`udoLeaseTerm`,`udoFloorNumber`,`udoStackNumber`,`pfFurnishing`,`pfFurnishingOptions`,`pfUnitFeatures`,`pfFacilities`,`description`,`headline`,`odKeysOnHand`,`odNotesForCobrokers`,`odPrivateNotes`,`udHDBEstate`,`udLandSize`,`udoCentralAirConditioning`,`udoAirconOperatingHours`,`udoFloorLoading`,`udoCeilingHeight`,`udoNumberOfCargoLift`,`udoCargoLiftingCapacity`,`udoNumberOfPassengerLifts`,`udoNumberOfParkingSpaces`,`udoParkingFees`,`udoElectricityPhase`,`udAvailForLiveTour`,`unitDetailsArrayList`,`unitDetailsOptionalArrayList`,`location`,`payloadPropertyGuru`,`selectedCodesFurnishings`,`selectedCodesFurnishingsOptions`,`selectedCodesUnitFeatures`,`selectedCodesFacilities`,`imagesArrayList`,`floorPlansArrayList`,`videosArrayList`,`virtualToursArrayList`,`dateLastPosted`,`listingID`,`propertyGuruStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getLocationName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocationName());
        }
        if (value.getPropertyType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPropertyType());
        }
        if (value.getCodePropertyType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCodePropertyType());
        }
        if (value.getPropertyTypeSubCategoryID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPropertyTypeSubCategoryID());
        }
        if (value.getPropertyTypeSubCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPropertyTypeSubCategory());
        }
        if (value.getPropertyTypeDistrict() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPropertyTypeDistrict());
        }
        if (value.getUnitDetailsSaleRentRmRent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUnitDetailsSaleRentRmRent());
        }
        if (value.getUdAskingPrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUdAskingPrice());
        }
        if (value.getUdPriceTerms() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUdPriceTerms());
        }
        if (value.getUdNumberOfBedrooms() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUdNumberOfBedrooms());
        }
        if (value.getUdNumberOfBathrooms() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUdNumberOfBathrooms());
        }
        if (value.getUdFloorSize() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUdFloorSize());
        }
        if (value.getUdFloorLevel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUdFloorLevel());
        }
        if (value.getUdCurrentlyTenanted() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUdCurrentlyTenanted());
        }
        if (value.getUdDateTenanted() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUdDateTenanted());
        }
        if (value.getUdUnitAvailability() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUdUnitAvailability());
        }
        if (value.getUdUnitAvailableFrom() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUdUnitAvailableFrom());
        }
        if (value.getUdoMaintenanceFees() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUdoMaintenanceFees());
        }
        if (value.getUdoLeaseTerm() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUdoLeaseTerm());
        }
        if (value.getUdoFloorNumber() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUdoFloorNumber());
        }
        if (value.getUdoStackNumber() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUdoStackNumber());
        }
        if (value.getPfFurnishing() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPfFurnishing());
        }
        if (value.getPfFurnishingOptions() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPfFurnishingOptions());
        }
        if (value.getPfUnitFeatures() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPfUnitFeatures());
        }
        if (value.getPfFacilities() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPfFacilities());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDescription());
        }
        if (value.getHeadline() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getHeadline());
        }
        if (value.getOdKeysOnHand() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getOdKeysOnHand());
        }
        if (value.getOdNotesForCobrokers() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getOdNotesForCobrokers());
        }
        if (value.getOdPrivateNotes() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getOdPrivateNotes());
        }
        if (value.getUdHDBEstate() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getUdHDBEstate());
        }
        if (value.getUdLandSize() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getUdLandSize());
        }
        if (value.getUdoCentralAirConditioning() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getUdoCentralAirConditioning());
        }
        if (value.getUdoAirconOperatingHours() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getUdoAirconOperatingHours());
        }
        if (value.getUdoFloorLoading() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getUdoFloorLoading());
        }
        if (value.getUdoCeilingHeight() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getUdoCeilingHeight());
        }
        if (value.getUdoNumberOfCargoLift() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getUdoNumberOfCargoLift());
        }
        if (value.getUdoCargoLiftingCapacity() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getUdoCargoLiftingCapacity());
        }
        if (value.getUdoNumberOfPassengerLifts() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getUdoNumberOfPassengerLifts());
        }
        if (value.getUdoNumberOfParkingSpaces() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getUdoNumberOfParkingSpaces());
        }
        if (value.getUdoParkingFees() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getUdoParkingFees());
        }
        if (value.getUdoElectricityPhase() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getUdoElectricityPhase());
        }
        if (value.getUdAvailForLiveTour() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getUdAvailForLiveTour());
        }
        if (value.getUnitDetailsArrayList() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getUnitDetailsArrayList());
        }
        if (value.getUnitDetailsOptionalArrayList() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getUnitDetailsOptionalArrayList());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getLocation());
        }
        if (value.getPayloadPropertyGuru() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getPayloadPropertyGuru());
        }
        if (value.getSelectedCodesFurnishings() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getSelectedCodesFurnishings());
        }
        if (value.getSelectedCodesFurnishingsOptions() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getSelectedCodesFurnishingsOptions());
        }
        if (value.getSelectedCodesUnitFeatures() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getSelectedCodesUnitFeatures());
        }
        if (value.getSelectedCodesFacilities() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getSelectedCodesFacilities());
        }
        if (value.getImagesArrayList() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getImagesArrayList());
        }
        if (value.getFloorPlansArrayList() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getFloorPlansArrayList());
        }
        if (value.getVideosArrayList() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getVideosArrayList());
        }
        if (value.getVirtualToursArrayList() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getVirtualToursArrayList());
        }
        if (value.getDateLastPosted() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getDateLastPosted());
        }
        stmt.bindLong(58, value.getListingID());
        if (value.getPropertyGuruStatus() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getPropertyGuruStatus());
        }
      }
    };
    this.__insertionAdapterOfVideosPathTableBean = new EntityInsertionAdapter<VideosPathTableBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `videosPathTableBean` (`id`,`formId`,`videoPath`,`videoThumbnailData`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideosPathTableBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFormId());
        if (value.getVideoPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideoPath());
        }
        if (value.getVideoThumbnailData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getVideoThumbnailData());
        }
      }
    };
    this.__insertionAdapterOfVideoLinksTableBean = new EntityInsertionAdapter<VideoLinksTableBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `videoLinksTableBean` (`id`,`formId`,`youtubeLink`,`embedVideoLink`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoLinksTableBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFormId());
        if (value.getYoutubeLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getYoutubeLink());
        }
        if (value.getEmbedVideoLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmbedVideoLink());
        }
      }
    };
    this.__insertionAdapterOfVirtualToursPathTableBean = new EntityInsertionAdapter<VirtualToursPathTableBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `virtualToursPathTableBean` (`id`,`formId`,`virtualToursPath`,`virtualToursThumbnailData`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VirtualToursPathTableBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFormId());
        if (value.getVirtualToursPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVirtualToursPath());
        }
        if (value.getVirtualToursThumbnailData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getVirtualToursThumbnailData());
        }
      }
    };
    this.__insertionAdapterOfVirtualToursLinksTableBean = new EntityInsertionAdapter<VirtualToursLinksTableBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `virtualToursLinksTableBean` (`id`,`formId`,`embedVirtualToursLink`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VirtualToursLinksTableBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFormId());
        if (value.getEmbedVirtualToursLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmbedVirtualToursLink());
        }
      }
    };
    this.__insertionAdapterOfImagesPathBean = new EntityInsertionAdapter<ImagesPathBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `imagesPathBean` (`id`,`formId`,`imageOriginalPath`,`imageOriginalUri`,`imageCaption`,`watermarkArrayListURL`,`watermarkPortraitArrayListURL`,`watermarkPosition`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImagesPathBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFormId());
        if (value.getImageOriginalPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageOriginalPath());
        }
        if (value.getImageOriginalUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageOriginalUri());
        }
        if (value.getImageCaption() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageCaption());
        }
        if (value.getWatermarkArrayListURL() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWatermarkArrayListURL());
        }
        if (value.getWatermarkPortraitArrayListURL() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWatermarkPortraitArrayListURL());
        }
        stmt.bindLong(8, value.getWatermarkPosition());
      }
    };
    this.__insertionAdapterOfFloorPlansPathBean = new EntityInsertionAdapter<FloorPlansPathBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `floorPlansPathBean` (`id`,`formId`,`floorPlansPath`,`floorPlansOriginalUri`,`watermarkArrayListURL`,`watermarkPortraitArrayListURL`,`watermarkPosition`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FloorPlansPathBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFormId());
        if (value.getFloorPlansPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFloorPlansPath());
        }
        if (value.getFloorPlansOriginalUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFloorPlansOriginalUri());
        }
        if (value.getWatermarkArrayListURL() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getWatermarkArrayListURL());
        }
        if (value.getWatermarkPortraitArrayListURL() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWatermarkPortraitArrayListURL());
        }
        stmt.bindLong(7, value.getWatermarkPosition());
      }
    };
    this.__updateAdapterOfTableBean = new EntityDeletionOrUpdateAdapter<TableBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `table_bean` SET `id` = ?,`locationName` = ?,`propertyType` = ?,`codePropertyType` = ?,`propertyTypeSubCategoryID` = ?,`propertyTypeSubCategory` = ?,`propertyTypeDistrict` = ?,`unitDetailsSaleRentRmRent` = ?,`udAskingPrice` = ?,`udPriceTerms` = ?,`udNumberOfBedrooms` = ?,`udNumberOfBathrooms` = ?,`udFloorSize` = ?,`udFloorLevel` = ?,`udCurrentlyTenanted` = ?,`udDateTenanted` = ?,`udUnitAvailability` = ?,`udUnitAvailableFrom` = ?,`udoMaintenanceFees` = ?,`udoLeaseTerm` = ?,`udoFloorNumber` = ?,`udoStackNumber` = ?,`pfFurnishing` = ?,`pfFurnishingOptions` = ?,`pfUnitFeatures` = ?,`pfFacilities` = ?,`description` = ?,`headline` = ?,`odKeysOnHand` = ?,`odNotesForCobrokers` = ?,`odPrivateNotes` = ?,`udHDBEstate` = ?,`udLandSize` = ?,`udoCentralAirConditioning` = ?,`udoAirconOperatingHours` = ?,`udoFloorLoading` = ?,`udoCeilingHeight` = ?,`udoNumberOfCargoLift` = ?,`udoCargoLiftingCapacity` = ?,`udoNumberOfPassengerLifts` = ?,`udoNumberOfParkingSpaces` = ?,`udoParkingFees` = ?,`udoElectricityPhase` = ?,`udAvailForLiveTour` = ?,`unitDetailsArrayList` = ?,`unitDetailsOptionalArrayList` = ?,`location` = ?,`payloadPropertyGuru` = ?,`selectedCodesFurnishings` = ?,`selectedCodesFurnishingsOptions` = ?,`selectedCodesUnitFeatures` = ?,`selectedCodesFacilities` = ?,`imagesArrayList` = ?,`floorPlansArrayList` = ?,`videosArrayList` = ?,`virtualToursArrayList` = ?,`dateLastPosted` = ?,`listingID` = ?,`propertyGuruStatus` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getLocationName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocationName());
        }
        if (value.getPropertyType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPropertyType());
        }
        if (value.getCodePropertyType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCodePropertyType());
        }
        if (value.getPropertyTypeSubCategoryID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPropertyTypeSubCategoryID());
        }
        if (value.getPropertyTypeSubCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPropertyTypeSubCategory());
        }
        if (value.getPropertyTypeDistrict() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPropertyTypeDistrict());
        }
        if (value.getUnitDetailsSaleRentRmRent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUnitDetailsSaleRentRmRent());
        }
        if (value.getUdAskingPrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUdAskingPrice());
        }
        if (value.getUdPriceTerms() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUdPriceTerms());
        }
        if (value.getUdNumberOfBedrooms() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUdNumberOfBedrooms());
        }
        if (value.getUdNumberOfBathrooms() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUdNumberOfBathrooms());
        }
        if (value.getUdFloorSize() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUdFloorSize());
        }
        if (value.getUdFloorLevel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUdFloorLevel());
        }
        if (value.getUdCurrentlyTenanted() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUdCurrentlyTenanted());
        }
        if (value.getUdDateTenanted() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUdDateTenanted());
        }
        if (value.getUdUnitAvailability() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUdUnitAvailability());
        }
        if (value.getUdUnitAvailableFrom() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUdUnitAvailableFrom());
        }
        if (value.getUdoMaintenanceFees() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUdoMaintenanceFees());
        }
        if (value.getUdoLeaseTerm() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUdoLeaseTerm());
        }
        if (value.getUdoFloorNumber() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUdoFloorNumber());
        }
        if (value.getUdoStackNumber() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUdoStackNumber());
        }
        if (value.getPfFurnishing() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPfFurnishing());
        }
        if (value.getPfFurnishingOptions() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPfFurnishingOptions());
        }
        if (value.getPfUnitFeatures() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPfUnitFeatures());
        }
        if (value.getPfFacilities() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPfFacilities());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDescription());
        }
        if (value.getHeadline() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getHeadline());
        }
        if (value.getOdKeysOnHand() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getOdKeysOnHand());
        }
        if (value.getOdNotesForCobrokers() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getOdNotesForCobrokers());
        }
        if (value.getOdPrivateNotes() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getOdPrivateNotes());
        }
        if (value.getUdHDBEstate() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getUdHDBEstate());
        }
        if (value.getUdLandSize() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getUdLandSize());
        }
        if (value.getUdoCentralAirConditioning() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getUdoCentralAirConditioning());
        }
        if (value.getUdoAirconOperatingHours() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getUdoAirconOperatingHours());
        }
        if (value.getUdoFloorLoading() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getUdoFloorLoading());
        }
        if (value.getUdoCeilingHeight() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getUdoCeilingHeight());
        }
        if (value.getUdoNumberOfCargoLift() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getUdoNumberOfCargoLift());
        }
        if (value.getUdoCargoLiftingCapacity() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getUdoCargoLiftingCapacity());
        }
        if (value.getUdoNumberOfPassengerLifts() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getUdoNumberOfPassengerLifts());
        }
        if (value.getUdoNumberOfParkingSpaces() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getUdoNumberOfParkingSpaces());
        }
        if (value.getUdoParkingFees() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getUdoParkingFees());
        }
        if (value.getUdoElectricityPhase() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getUdoElectricityPhase());
        }
        if (value.getUdAvailForLiveTour() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getUdAvailForLiveTour());
        }
        if (value.getUnitDetailsArrayList() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getUnitDetailsArrayList());
        }
        if (value.getUnitDetailsOptionalArrayList() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getUnitDetailsOptionalArrayList());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getLocation());
        }
        if (value.getPayloadPropertyGuru() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getPayloadPropertyGuru());
        }
        if (value.getSelectedCodesFurnishings() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getSelectedCodesFurnishings());
        }
        if (value.getSelectedCodesFurnishingsOptions() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getSelectedCodesFurnishingsOptions());
        }
        if (value.getSelectedCodesUnitFeatures() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getSelectedCodesUnitFeatures());
        }
        if (value.getSelectedCodesFacilities() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getSelectedCodesFacilities());
        }
        if (value.getImagesArrayList() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getImagesArrayList());
        }
        if (value.getFloorPlansArrayList() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getFloorPlansArrayList());
        }
        if (value.getVideosArrayList() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getVideosArrayList());
        }
        if (value.getVirtualToursArrayList() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getVirtualToursArrayList());
        }
        if (value.getDateLastPosted() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getDateLastPosted());
        }
        stmt.bindLong(58, value.getListingID());
        if (value.getPropertyGuruStatus() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getPropertyGuruStatus());
        }
        stmt.bindLong(60, value.getId());
      }
    };
    this.__updateAdapterOfPGListingBean = new EntityDeletionOrUpdateAdapter<PGListingBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `pgListingBean` SET `id` = ?,`locationName` = ?,`propertyType` = ?,`propertyTypeCode` = ?,`propertyTypeSubCategoryID` = ?,`propertyTypeSubCategoryCode` = ?,`propertyTypeSubCategory` = ?,`propertyTypeDistrict` = ?,`unitDetailsSaleRentRmRent` = ?,`udAskingPrice` = ?,`udPriceTerms` = ?,`udNumberOfBedrooms` = ?,`udNumberOfBathrooms` = ?,`udFloorSize` = ?,`udFloorLevel` = ?,`udCurrentlyTenanted` = ?,`udDateTenanted` = ?,`udUnitAvailability` = ?,`udUnitAvailableFrom` = ?,`udoMaintenanceFees` = ?,`udoLeaseTerm` = ?,`udoFloorNumber` = ?,`udoStackNumber` = ?,`pfFurnishing` = ?,`pfFurnishingOptions` = ?,`pfUnitFeatures` = ?,`pfFacilities` = ?,`description` = ?,`headline` = ?,`odKeysOnHand` = ?,`odNotesForCobrokers` = ?,`odPrivateNotes` = ?,`udHDBEstate` = ?,`udLandSize` = ?,`udoCentralAirConditioning` = ?,`udoAirconOperatingHours` = ?,`udoFloorLoading` = ?,`udoCeilingHeight` = ?,`udoNumberOfCargoLift` = ?,`udoCargoLiftingCapacity` = ?,`udoNumberOfPassengerLifts` = ?,`udoNumberOfParkingSpaces` = ?,`udoParkingFees` = ?,`udoElectricityPhase` = ?,`udAvailForLiveTour` = ?,`unitDetailsArrayList` = ?,`unitDetailsOptionalArrayList` = ?,`location` = ?,`payloadPropertyGuru` = ?,`selectedCodesFurnishings` = ?,`selectedCodesFurnishingsOptions` = ?,`selectedCodesUnitFeatures` = ?,`selectedCodesFacilities` = ?,`imagesArrayList` = ?,`floorPlansArrayList` = ?,`videosArrayList` = ?,`virtualToursArrayList` = ?,`dateLastPosted` = ?,`stmProID` = ?,`listingID` = ?,`propertyGuruStatus` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PGListingBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getLocationName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocationName());
        }
        if (value.getPropertyType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPropertyType());
        }
        if (value.getPropertyTypeCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPropertyTypeCode());
        }
        if (value.getPropertyTypeSubCategoryID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPropertyTypeSubCategoryID());
        }
        if (value.getPropertyTypeSubCategoryCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPropertyTypeSubCategoryCode());
        }
        if (value.getPropertyTypeSubCategory() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPropertyTypeSubCategory());
        }
        if (value.getPropertyTypeDistrict() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPropertyTypeDistrict());
        }
        if (value.getUnitDetailsSaleRentRmRent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUnitDetailsSaleRentRmRent());
        }
        if (value.getUdAskingPrice() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUdAskingPrice());
        }
        if (value.getUdPriceTerms() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUdPriceTerms());
        }
        if (value.getUdNumberOfBedrooms() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUdNumberOfBedrooms());
        }
        if (value.getUdNumberOfBathrooms() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUdNumberOfBathrooms());
        }
        if (value.getUdFloorSize() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUdFloorSize());
        }
        if (value.getUdFloorLevel() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUdFloorLevel());
        }
        if (value.getUdCurrentlyTenanted() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUdCurrentlyTenanted());
        }
        if (value.getUdDateTenanted() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUdDateTenanted());
        }
        if (value.getUdUnitAvailability() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUdUnitAvailability());
        }
        if (value.getUdUnitAvailableFrom() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUdUnitAvailableFrom());
        }
        if (value.getUdoMaintenanceFees() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUdoMaintenanceFees());
        }
        if (value.getUdoLeaseTerm() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUdoLeaseTerm());
        }
        if (value.getUdoFloorNumber() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUdoFloorNumber());
        }
        if (value.getUdoStackNumber() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getUdoStackNumber());
        }
        if (value.getPfFurnishing() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPfFurnishing());
        }
        if (value.getPfFurnishingOptions() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPfFurnishingOptions());
        }
        if (value.getPfUnitFeatures() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPfUnitFeatures());
        }
        if (value.getPfFacilities() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getPfFacilities());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDescription());
        }
        if (value.getHeadline() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getHeadline());
        }
        if (value.getOdKeysOnHand() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getOdKeysOnHand());
        }
        if (value.getOdNotesForCobrokers() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getOdNotesForCobrokers());
        }
        if (value.getOdPrivateNotes() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getOdPrivateNotes());
        }
        if (value.getUdHDBEstate() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getUdHDBEstate());
        }
        if (value.getUdLandSize() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getUdLandSize());
        }
        if (value.getUdoCentralAirConditioning() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getUdoCentralAirConditioning());
        }
        if (value.getUdoAirconOperatingHours() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getUdoAirconOperatingHours());
        }
        if (value.getUdoFloorLoading() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getUdoFloorLoading());
        }
        if (value.getUdoCeilingHeight() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getUdoCeilingHeight());
        }
        if (value.getUdoNumberOfCargoLift() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getUdoNumberOfCargoLift());
        }
        if (value.getUdoCargoLiftingCapacity() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getUdoCargoLiftingCapacity());
        }
        if (value.getUdoNumberOfPassengerLifts() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getUdoNumberOfPassengerLifts());
        }
        if (value.getUdoNumberOfParkingSpaces() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getUdoNumberOfParkingSpaces());
        }
        if (value.getUdoParkingFees() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getUdoParkingFees());
        }
        if (value.getUdoElectricityPhase() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getUdoElectricityPhase());
        }
        if (value.getUdAvailForLiveTour() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getUdAvailForLiveTour());
        }
        if (value.getUnitDetailsArrayList() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getUnitDetailsArrayList());
        }
        if (value.getUnitDetailsOptionalArrayList() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getUnitDetailsOptionalArrayList());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getLocation());
        }
        if (value.getPayloadPropertyGuru() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getPayloadPropertyGuru());
        }
        if (value.getSelectedCodesFurnishings() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getSelectedCodesFurnishings());
        }
        if (value.getSelectedCodesFurnishingsOptions() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getSelectedCodesFurnishingsOptions());
        }
        if (value.getSelectedCodesUnitFeatures() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getSelectedCodesUnitFeatures());
        }
        if (value.getSelectedCodesFacilities() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getSelectedCodesFacilities());
        }
        if (value.getImagesArrayList() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getImagesArrayList());
        }
        if (value.getFloorPlansArrayList() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getFloorPlansArrayList());
        }
        if (value.getVideosArrayList() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getVideosArrayList());
        }
        if (value.getVirtualToursArrayList() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getVirtualToursArrayList());
        }
        if (value.getDateLastPosted() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getDateLastPosted());
        }
        stmt.bindLong(59, value.getStmProID());
        stmt.bindLong(60, value.getListingID());
        if (value.getPropertyGuruStatus() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getPropertyGuruStatus());
        }
        stmt.bindLong(62, value.getId());
      }
    };
    this.__updateAdapterOfVideosPathTableBean = new EntityDeletionOrUpdateAdapter<VideosPathTableBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `videosPathTableBean` SET `id` = ?,`formId` = ?,`videoPath` = ?,`videoThumbnailData` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideosPathTableBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFormId());
        if (value.getVideoPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideoPath());
        }
        if (value.getVideoThumbnailData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getVideoThumbnailData());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    this.__updateAdapterOfVideoLinksTableBean = new EntityDeletionOrUpdateAdapter<VideoLinksTableBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `videoLinksTableBean` SET `id` = ?,`formId` = ?,`youtubeLink` = ?,`embedVideoLink` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoLinksTableBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFormId());
        if (value.getYoutubeLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getYoutubeLink());
        }
        if (value.getEmbedVideoLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmbedVideoLink());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    this.__updateAdapterOfVirtualToursPathTableBean = new EntityDeletionOrUpdateAdapter<VirtualToursPathTableBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `virtualToursPathTableBean` SET `id` = ?,`formId` = ?,`virtualToursPath` = ?,`virtualToursThumbnailData` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VirtualToursPathTableBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFormId());
        if (value.getVirtualToursPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVirtualToursPath());
        }
        if (value.getVirtualToursThumbnailData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getVirtualToursThumbnailData());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    this.__updateAdapterOfVirtualToursLinksTableBean = new EntityDeletionOrUpdateAdapter<VirtualToursLinksTableBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `virtualToursLinksTableBean` SET `id` = ?,`formId` = ?,`embedVirtualToursLink` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VirtualToursLinksTableBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFormId());
        if (value.getEmbedVirtualToursLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmbedVirtualToursLink());
        }
        stmt.bindLong(4, value.getId());
      }
    };
    this.__updateAdapterOfImagesPathBean = new EntityDeletionOrUpdateAdapter<ImagesPathBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `imagesPathBean` SET `id` = ?,`formId` = ?,`imageOriginalPath` = ?,`imageOriginalUri` = ?,`imageCaption` = ?,`watermarkArrayListURL` = ?,`watermarkPortraitArrayListURL` = ?,`watermarkPosition` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImagesPathBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFormId());
        if (value.getImageOriginalPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageOriginalPath());
        }
        if (value.getImageOriginalUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageOriginalUri());
        }
        if (value.getImageCaption() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageCaption());
        }
        if (value.getWatermarkArrayListURL() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWatermarkArrayListURL());
        }
        if (value.getWatermarkPortraitArrayListURL() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWatermarkPortraitArrayListURL());
        }
        stmt.bindLong(8, value.getWatermarkPosition());
        stmt.bindLong(9, value.getId());
      }
    };
    this.__updateAdapterOfFloorPlansPathBean = new EntityDeletionOrUpdateAdapter<FloorPlansPathBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `floorPlansPathBean` SET `id` = ?,`formId` = ?,`floorPlansPath` = ?,`floorPlansOriginalUri` = ?,`watermarkArrayListURL` = ?,`watermarkPortraitArrayListURL` = ?,`watermarkPosition` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FloorPlansPathBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFormId());
        if (value.getFloorPlansPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFloorPlansPath());
        }
        if (value.getFloorPlansOriginalUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFloorPlansOriginalUri());
        }
        if (value.getWatermarkArrayListURL() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getWatermarkArrayListURL());
        }
        if (value.getWatermarkPortraitArrayListURL() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWatermarkPortraitArrayListURL());
        }
        stmt.bindLong(7, value.getWatermarkPosition());
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_bean";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePgUserPropertyTypeById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE pgListingBean SET propertyType = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePgUserPropertySubCategoryIDById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE pgListingBean SET propertyTypeSubCategoryID = ?, propertyTypeSubCategory = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePgUserPropertySubCategoryIDById_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE pgListingBean SET propertyTypeSubCategoryID = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePgUserDetailsById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE pgListingBean SET imagesArrayList = ?, floorPlansArrayList = ?, videosArrayList = ?, virtualToursArrayList = ?, udFloorLevel = ?, udCurrentlyTenanted = ?, udDateTenanted = ?, selectedCodesFurnishings = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserDetailsById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE table_bean SET locationName = ?, propertyType = ?, propertyTypeSubCategory = ?, propertyTypeDistrict = ?, unitDetailsSaleRentRmRent = ?, udAskingPrice = ?, udPriceTerms = ?, udNumberOfBedrooms = ?, udNumberOfBathrooms = ?, udFloorSize = ?, udFloorLevel = ?, udCurrentlyTenanted = ?, udDateTenanted = ?, udUnitAvailability = ?, udUnitAvailableFrom = ?, udoMaintenanceFees = ?, udoLeaseTerm = ?, udoFloorNumber = ?, udoStackNumber = ?, pfFurnishing = ?, pfFurnishingOptions = ?, pfUnitFeatures = ?, pfFacilities = ?, description = ?, headline = ?, odKeysOnHand = ?, odNotesForCobrokers = ?, odPrivateNotes = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_bean WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePgUserDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pgListingBean";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePgUserDetailsByStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pgListingBean WHERE propertyGuruStatus = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePgUserDetailsStatusByListingID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE pgListingBean SET propertyGuruStatus = ? WHERE listingID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVideosPathTableBeanByFormId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM videosPathTableBean WHERE formId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVideoLinksTableBeanByFormId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM videoLinksTableBean WHERE formId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVirtualToursPathTableBeanByFormId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM virtualToursPathTableBean WHERE formId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVirtualToursLinksTableBeanByFormId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM virtualToursLinksTableBean WHERE formId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteImagesPathBeanByFormId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM imagesPathBean WHERE formId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFloorPlansPathBeanByFormId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM floorPlansPathBean WHERE formId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePropertyTypeByPropertyTypeCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE pgListingBean SET propertyType = ? WHERE propertyTypeCode = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePropertyTypeSubCategoryIDByPropertyTypeSubCategoryCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE pgListingBean SET propertyTypeSubCategoryID = ? WHERE propertyTypeSubCategoryCode = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int fetchMaxRows() {
    final String _sql = "SELECT COUNT(*) FROM table_bean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int fetchPgMaxRows() {
    // Callers store the result + 1 as the next row's id, so this is the highest id in use (0 for
    // an empty table): a plain SELECT * read as an Int would give the first row's id instead.
    final String _sql = "SELECT MAX(id) FROM pgListingBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TableBean> getUserDetails() {
    final String _sql = "SELECT * FROM table_bean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
      final int _cursorIndexOfPropertyType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyType");
      final int _cursorIndexOfCodePropertyType = CursorUtil.getColumnIndexOrThrow(_cursor, "codePropertyType");
      final int _cursorIndexOfPropertyTypeSubCategoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategoryID");
      final int _cursorIndexOfPropertyTypeSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategory");
      final int _cursorIndexOfPropertyTypeDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeDistrict");
      final int _cursorIndexOfUnitDetailsSaleRentRmRent = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsSaleRentRmRent");
      final int _cursorIndexOfUdAskingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "udAskingPrice");
      final int _cursorIndexOfUdPriceTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "udPriceTerms");
      final int _cursorIndexOfUdNumberOfBedrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "udNumberOfBedrooms");
      final int _cursorIndexOfUdNumberOfBathrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "udNumberOfBathrooms");
      final int _cursorIndexOfUdFloorSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udFloorSize");
      final int _cursorIndexOfUdFloorLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "udFloorLevel");
      final int _cursorIndexOfUdCurrentlyTenanted = CursorUtil.getColumnIndexOrThrow(_cursor, "udCurrentlyTenanted");
      final int _cursorIndexOfUdDateTenanted = CursorUtil.getColumnIndexOrThrow(_cursor, "udDateTenanted");
      final int _cursorIndexOfUdUnitAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "udUnitAvailability");
      final int _cursorIndexOfUdUnitAvailableFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "udUnitAvailableFrom");
      final int _cursorIndexOfUdoMaintenanceFees = CursorUtil.getColumnIndexOrThrow(_cursor, "udoMaintenanceFees");
      final int _cursorIndexOfUdoLeaseTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "udoLeaseTerm");
      final int _cursorIndexOfUdoFloorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "udoFloorNumber");
      final int _cursorIndexOfUdoStackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "udoStackNumber");
      final int _cursorIndexOfPfFurnishing = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFurnishing");
      final int _cursorIndexOfPfFurnishingOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFurnishingOptions");
      final int _cursorIndexOfPfUnitFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "pfUnitFeatures");
      final int _cursorIndexOfPfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFacilities");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfOdKeysOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "odKeysOnHand");
      final int _cursorIndexOfOdNotesForCobrokers = CursorUtil.getColumnIndexOrThrow(_cursor, "odNotesForCobrokers");
      final int _cursorIndexOfOdPrivateNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "odPrivateNotes");
      final int _cursorIndexOfUdHDBEstate = CursorUtil.getColumnIndexOrThrow(_cursor, "udHDBEstate");
      final int _cursorIndexOfUdLandSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udLandSize");
      final int _cursorIndexOfUdoCentralAirConditioning = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCentralAirConditioning");
      final int _cursorIndexOfUdoAirconOperatingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "udoAirconOperatingHours");
      final int _cursorIndexOfUdoFloorLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "udoFloorLoading");
      final int _cursorIndexOfUdoCeilingHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCeilingHeight");
      final int _cursorIndexOfUdoNumberOfCargoLift = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfCargoLift");
      final int _cursorIndexOfUdoCargoLiftingCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCargoLiftingCapacity");
      final int _cursorIndexOfUdoNumberOfPassengerLifts = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfPassengerLifts");
      final int _cursorIndexOfUdoNumberOfParkingSpaces = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfParkingSpaces");
      final int _cursorIndexOfUdoParkingFees = CursorUtil.getColumnIndexOrThrow(_cursor, "udoParkingFees");
      final int _cursorIndexOfUdoElectricityPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "udoElectricityPhase");
      final int _cursorIndexOfUdAvailForLiveTour = CursorUtil.getColumnIndexOrThrow(_cursor, "udAvailForLiveTour");
      final int _cursorIndexOfUnitDetailsArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsArrayList");
      final int _cursorIndexOfUnitDetailsOptionalArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsOptionalArrayList");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfPayloadPropertyGuru = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadPropertyGuru");
      final int _cursorIndexOfSelectedCodesFurnishings = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFurnishings");
      final int _cursorIndexOfSelectedCodesFurnishingsOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFurnishingsOptions");
      final int _cursorIndexOfSelectedCodesUnitFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesUnitFeatures");
      final int _cursorIndexOfSelectedCodesFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFacilities");
      final int _cursorIndexOfImagesArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesArrayList");
      final int _cursorIndexOfFloorPlansArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "floorPlansArrayList");
      final int _cursorIndexOfVideosArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "videosArrayList");
      final int _cursorIndexOfVirtualToursArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualToursArrayList");
      final int _cursorIndexOfDateLastPosted = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastPosted");
      final int _cursorIndexOfListingID = CursorUtil.getColumnIndexOrThrow(_cursor, "listingID");
      final int _cursorIndexOfPropertyGuruStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyGuruStatus");
      final List<TableBean> _result = new ArrayList<TableBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLocationName;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocationName = null;
        } else {
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        final String _tmpPropertyType;
        if (_cursor.isNull(_cursorIndexOfPropertyType)) {
          _tmpPropertyType = null;
        } else {
          _tmpPropertyType = _cursor.getString(_cursorIndexOfPropertyType);
        }
        final String _tmpCodePropertyType;
        if (_cursor.isNull(_cursorIndexOfCodePropertyType)) {
          _tmpCodePropertyType = null;
        } else {
          _tmpCodePropertyType = _cursor.getString(_cursorIndexOfCodePropertyType);
        }
        final String _tmpPropertyTypeSubCategoryID;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategoryID)) {
          _tmpPropertyTypeSubCategoryID = null;
        } else {
          _tmpPropertyTypeSubCategoryID = _cursor.getString(_cursorIndexOfPropertyTypeSubCategoryID);
        }
        final String _tmpPropertyTypeSubCategory;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategory)) {
          _tmpPropertyTypeSubCategory = null;
        } else {
          _tmpPropertyTypeSubCategory = _cursor.getString(_cursorIndexOfPropertyTypeSubCategory);
        }
        final String _tmpPropertyTypeDistrict;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeDistrict)) {
          _tmpPropertyTypeDistrict = null;
        } else {
          _tmpPropertyTypeDistrict = _cursor.getString(_cursorIndexOfPropertyTypeDistrict);
        }
        final String _tmpUnitDetailsSaleRentRmRent;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsSaleRentRmRent)) {
          _tmpUnitDetailsSaleRentRmRent = null;
        } else {
          _tmpUnitDetailsSaleRentRmRent = _cursor.getString(_cursorIndexOfUnitDetailsSaleRentRmRent);
        }
        final String _tmpUdAskingPrice;
        if (_cursor.isNull(_cursorIndexOfUdAskingPrice)) {
          _tmpUdAskingPrice = null;
        } else {
          _tmpUdAskingPrice = _cursor.getString(_cursorIndexOfUdAskingPrice);
        }
        final String _tmpUdPriceTerms;
        if (_cursor.isNull(_cursorIndexOfUdPriceTerms)) {
          _tmpUdPriceTerms = null;
        } else {
          _tmpUdPriceTerms = _cursor.getString(_cursorIndexOfUdPriceTerms);
        }
        final String _tmpUdNumberOfBedrooms;
        if (_cursor.isNull(_cursorIndexOfUdNumberOfBedrooms)) {
          _tmpUdNumberOfBedrooms = null;
        } else {
          _tmpUdNumberOfBedrooms = _cursor.getString(_cursorIndexOfUdNumberOfBedrooms);
        }
        final String _tmpUdNumberOfBathrooms;
        if (_cursor.isNull(_cursorIndexOfUdNumberOfBathrooms)) {
          _tmpUdNumberOfBathrooms = null;
        } else {
          _tmpUdNumberOfBathrooms = _cursor.getString(_cursorIndexOfUdNumberOfBathrooms);
        }
        final String _tmpUdFloorSize;
        if (_cursor.isNull(_cursorIndexOfUdFloorSize)) {
          _tmpUdFloorSize = null;
        } else {
          _tmpUdFloorSize = _cursor.getString(_cursorIndexOfUdFloorSize);
        }
        final String _tmpUdFloorLevel;
        if (_cursor.isNull(_cursorIndexOfUdFloorLevel)) {
          _tmpUdFloorLevel = null;
        } else {
          _tmpUdFloorLevel = _cursor.getString(_cursorIndexOfUdFloorLevel);
        }
        final String _tmpUdCurrentlyTenanted;
        if (_cursor.isNull(_cursorIndexOfUdCurrentlyTenanted)) {
          _tmpUdCurrentlyTenanted = null;
        } else {
          _tmpUdCurrentlyTenanted = _cursor.getString(_cursorIndexOfUdCurrentlyTenanted);
        }
        final String _tmpUdDateTenanted;
        if (_cursor.isNull(_cursorIndexOfUdDateTenanted)) {
          _tmpUdDateTenanted = null;
        } else {
          _tmpUdDateTenanted = _cursor.getString(_cursorIndexOfUdDateTenanted);
        }
        final String _tmpUdUnitAvailability;
        if (_cursor.isNull(_cursorIndexOfUdUnitAvailability)) {
          _tmpUdUnitAvailability = null;
        } else {
          _tmpUdUnitAvailability = _cursor.getString(_cursorIndexOfUdUnitAvailability);
        }
        final String _tmpUdUnitAvailableFrom;
        if (_cursor.isNull(_cursorIndexOfUdUnitAvailableFrom)) {
          _tmpUdUnitAvailableFrom = null;
        } else {
          _tmpUdUnitAvailableFrom = _cursor.getString(_cursorIndexOfUdUnitAvailableFrom);
        }
        final String _tmpUdoMaintenanceFees;
        if (_cursor.isNull(_cursorIndexOfUdoMaintenanceFees)) {
          _tmpUdoMaintenanceFees = null;
        } else {
          _tmpUdoMaintenanceFees = _cursor.getString(_cursorIndexOfUdoMaintenanceFees);
        }
        final String _tmpUdoLeaseTerm;
        if (_cursor.isNull(_cursorIndexOfUdoLeaseTerm)) {
          _tmpUdoLeaseTerm = null;
        } else {
          _tmpUdoLeaseTerm = _cursor.getString(_cursorIndexOfUdoLeaseTerm);
        }
        final String _tmpUdoFloorNumber;
        if (_cursor.isNull(_cursorIndexOfUdoFloorNumber)) {
          _tmpUdoFloorNumber = null;
        } else {
          _tmpUdoFloorNumber = _cursor.getString(_cursorIndexOfUdoFloorNumber);
        }
        final String _tmpUdoStackNumber;
        if (_cursor.isNull(_cursorIndexOfUdoStackNumber)) {
          _tmpUdoStackNumber = null;
        } else {
          _tmpUdoStackNumber = _cursor.getString(_cursorIndexOfUdoStackNumber);
        }
        final String _tmpPfFurnishing;
        if (_cursor.isNull(_cursorIndexOfPfFurnishing)) {
          _tmpPfFurnishing = null;
        } else {
          _tmpPfFurnishing = _cursor.getString(_cursorIndexOfPfFurnishing);
        }
        final String _tmpPfFurnishingOptions;
        if (_cursor.isNull(_cursorIndexOfPfFurnishingOptions)) {
          _tmpPfFurnishingOptions = null;
        } else {
          _tmpPfFurnishingOptions = _cursor.getString(_cursorIndexOfPfFurnishingOptions);
        }
        final String _tmpPfUnitFeatures;
        if (_cursor.isNull(_cursorIndexOfPfUnitFeatures)) {
          _tmpPfUnitFeatures = null;
        } else {
          _tmpPfUnitFeatures = _cursor.getString(_cursorIndexOfPfUnitFeatures);
        }
        final String _tmpPfFacilities;
        if (_cursor.isNull(_cursorIndexOfPfFacilities)) {
          _tmpPfFacilities = null;
        } else {
          _tmpPfFacilities = _cursor.getString(_cursorIndexOfPfFacilities);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpHeadline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          _tmpHeadline = null;
        } else {
          _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        }
        final String _tmpOdKeysOnHand;
        if (_cursor.isNull(_cursorIndexOfOdKeysOnHand)) {
          _tmpOdKeysOnHand = null;
        } else {
          _tmpOdKeysOnHand = _cursor.getString(_cursorIndexOfOdKeysOnHand);
        }
        final String _tmpOdNotesForCobrokers;
        if (_cursor.isNull(_cursorIndexOfOdNotesForCobrokers)) {
          _tmpOdNotesForCobrokers = null;
        } else {
          _tmpOdNotesForCobrokers = _cursor.getString(_cursorIndexOfOdNotesForCobrokers);
        }
        final String _tmpOdPrivateNotes;
        if (_cursor.isNull(_cursorIndexOfOdPrivateNotes)) {
          _tmpOdPrivateNotes = null;
        } else {
          _tmpOdPrivateNotes = _cursor.getString(_cursorIndexOfOdPrivateNotes);
        }
        final String _tmpUdHDBEstate;
        if (_cursor.isNull(_cursorIndexOfUdHDBEstate)) {
          _tmpUdHDBEstate = null;
        } else {
          _tmpUdHDBEstate = _cursor.getString(_cursorIndexOfUdHDBEstate);
        }
        final String _tmpUdLandSize;
        if (_cursor.isNull(_cursorIndexOfUdLandSize)) {
          _tmpUdLandSize = null;
        } else {
          _tmpUdLandSize = _cursor.getString(_cursorIndexOfUdLandSize);
        }
        final String _tmpUdoCentralAirConditioning;
        if (_cursor.isNull(_cursorIndexOfUdoCentralAirConditioning)) {
          _tmpUdoCentralAirConditioning = null;
        } else {
          _tmpUdoCentralAirConditioning = _cursor.getString(_cursorIndexOfUdoCentralAirConditioning);
        }
        final String _tmpUdoAirconOperatingHours;
        if (_cursor.isNull(_cursorIndexOfUdoAirconOperatingHours)) {
          _tmpUdoAirconOperatingHours = null;
        } else {
          _tmpUdoAirconOperatingHours = _cursor.getString(_cursorIndexOfUdoAirconOperatingHours);
        }
        final String _tmpUdoFloorLoading;
        if (_cursor.isNull(_cursorIndexOfUdoFloorLoading)) {
          _tmpUdoFloorLoading = null;
        } else {
          _tmpUdoFloorLoading = _cursor.getString(_cursorIndexOfUdoFloorLoading);
        }
        final String _tmpUdoCeilingHeight;
        if (_cursor.isNull(_cursorIndexOfUdoCeilingHeight)) {
          _tmpUdoCeilingHeight = null;
        } else {
          _tmpUdoCeilingHeight = _cursor.getString(_cursorIndexOfUdoCeilingHeight);
        }
        final String _tmpUdoNumberOfCargoLift;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfCargoLift)) {
          _tmpUdoNumberOfCargoLift = null;
        } else {
          _tmpUdoNumberOfCargoLift = _cursor.getString(_cursorIndexOfUdoNumberOfCargoLift);
        }
        final String _tmpUdoCargoLiftingCapacity;
        if (_cursor.isNull(_cursorIndexOfUdoCargoLiftingCapacity)) {
          _tmpUdoCargoLiftingCapacity = null;
        } else {
          _tmpUdoCargoLiftingCapacity = _cursor.getString(_cursorIndexOfUdoCargoLiftingCapacity);
        }
        final String _tmpUdoNumberOfPassengerLifts;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfPassengerLifts)) {
          _tmpUdoNumberOfPassengerLifts = null;
        } else {
          _tmpUdoNumberOfPassengerLifts = _cursor.getString(_cursorIndexOfUdoNumberOfPassengerLifts);
        }
        final String _tmpUdoNumberOfParkingSpaces;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfParkingSpaces)) {
          _tmpUdoNumberOfParkingSpaces = null;
        } else {
          _tmpUdoNumberOfParkingSpaces = _cursor.getString(_cursorIndexOfUdoNumberOfParkingSpaces);
        }
        final String _tmpUdoParkingFees;
        if (_cursor.isNull(_cursorIndexOfUdoParkingFees)) {
          _tmpUdoParkingFees = null;
        } else {
          _tmpUdoParkingFees = _cursor.getString(_cursorIndexOfUdoParkingFees);
        }
        final String _tmpUdoElectricityPhase;
        if (_cursor.isNull(_cursorIndexOfUdoElectricityPhase)) {
          _tmpUdoElectricityPhase = null;
        } else {
          _tmpUdoElectricityPhase = _cursor.getString(_cursorIndexOfUdoElectricityPhase);
        }
        final String _tmpUdAvailForLiveTour;
        if (_cursor.isNull(_cursorIndexOfUdAvailForLiveTour)) {
          _tmpUdAvailForLiveTour = null;
        } else {
          _tmpUdAvailForLiveTour = _cursor.getString(_cursorIndexOfUdAvailForLiveTour);
        }
        final String _tmpUnitDetailsArrayList;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsArrayList)) {
          _tmpUnitDetailsArrayList = null;
        } else {
          _tmpUnitDetailsArrayList = _cursor.getString(_cursorIndexOfUnitDetailsArrayList);
        }
        final String _tmpUnitDetailsOptionalArrayList;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsOptionalArrayList)) {
          _tmpUnitDetailsOptionalArrayList = null;
        } else {
          _tmpUnitDetailsOptionalArrayList = _cursor.getString(_cursorIndexOfUnitDetailsOptionalArrayList);
        }
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final String _tmpPayloadPropertyGuru;
        if (_cursor.isNull(_cursorIndexOfPayloadPropertyGuru)) {
          _tmpPayloadPropertyGuru = null;
        } else {
          _tmpPayloadPropertyGuru = _cursor.getString(_cursorIndexOfPayloadPropertyGuru);
        }
        final String _tmpSelectedCodesFurnishings;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFurnishings)) {
          _tmpSelectedCodesFurnishings = null;
        } else {
          _tmpSelectedCodesFurnishings = _cursor.getString(_cursorIndexOfSelectedCodesFurnishings);
        }
        final String _tmpSelectedCodesFurnishingsOptions;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFurnishingsOptions)) {
          _tmpSelectedCodesFurnishingsOptions = null;
        } else {
          _tmpSelectedCodesFurnishingsOptions = _cursor.getString(_cursorIndexOfSelectedCodesFurnishingsOptions);
        }
        final String _tmpSelectedCodesUnitFeatures;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesUnitFeatures)) {
          _tmpSelectedCodesUnitFeatures = null;
        } else {
          _tmpSelectedCodesUnitFeatures = _cursor.getString(_cursorIndexOfSelectedCodesUnitFeatures);
        }
        final String _tmpSelectedCodesFacilities;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFacilities)) {
          _tmpSelectedCodesFacilities = null;
        } else {
          _tmpSelectedCodesFacilities = _cursor.getString(_cursorIndexOfSelectedCodesFacilities);
        }
        final String _tmpImagesArrayList;
        if (_cursor.isNull(_cursorIndexOfImagesArrayList)) {
          _tmpImagesArrayList = null;
        } else {
          _tmpImagesArrayList = _cursor.getString(_cursorIndexOfImagesArrayList);
        }
        final String _tmpFloorPlansArrayList;
        if (_cursor.isNull(_cursorIndexOfFloorPlansArrayList)) {
          _tmpFloorPlansArrayList = null;
        } else {
          _tmpFloorPlansArrayList = _cursor.getString(_cursorIndexOfFloorPlansArrayList);
        }
        final String _tmpVideosArrayList;
        if (_cursor.isNull(_cursorIndexOfVideosArrayList)) {
          _tmpVideosArrayList = null;
        } else {
          _tmpVideosArrayList = _cursor.getString(_cursorIndexOfVideosArrayList);
        }
        final String _tmpVirtualToursArrayList;
        if (_cursor.isNull(_cursorIndexOfVirtualToursArrayList)) {
          _tmpVirtualToursArrayList = null;
        } else {
          _tmpVirtualToursArrayList = _cursor.getString(_cursorIndexOfVirtualToursArrayList);
        }
        final String _tmpDateLastPosted;
        if (_cursor.isNull(_cursorIndexOfDateLastPosted)) {
          _tmpDateLastPosted = null;
        } else {
          _tmpDateLastPosted = _cursor.getString(_cursorIndexOfDateLastPosted);
        }
        final int _tmpListingID;
        _tmpListingID = _cursor.getInt(_cursorIndexOfListingID);
        final String _tmpPropertyGuruStatus;
        if (_cursor.isNull(_cursorIndexOfPropertyGuruStatus)) {
          _tmpPropertyGuruStatus = null;
        } else {
          _tmpPropertyGuruStatus = _cursor.getString(_cursorIndexOfPropertyGuruStatus);
        }
        _item = new TableBean(_tmpId,_tmpLocationName,_tmpPropertyType,_tmpCodePropertyType,_tmpPropertyTypeSubCategoryID,_tmpPropertyTypeSubCategory,_tmpPropertyTypeDistrict,_tmpUnitDetailsSaleRentRmRent,_tmpUdAskingPrice,_tmpUdPriceTerms,_tmpUdNumberOfBedrooms,_tmpUdNumberOfBathrooms,_tmpUdFloorSize,_tmpUdFloorLevel,_tmpUdCurrentlyTenanted,_tmpUdDateTenanted,_tmpUdUnitAvailability,_tmpUdUnitAvailableFrom,_tmpUdoMaintenanceFees,_tmpUdoLeaseTerm,_tmpUdoFloorNumber,_tmpUdoStackNumber,_tmpPfFurnishing,_tmpPfFurnishingOptions,_tmpPfUnitFeatures,_tmpPfFacilities,_tmpDescription,_tmpHeadline,_tmpOdKeysOnHand,_tmpOdNotesForCobrokers,_tmpOdPrivateNotes,_tmpUdHDBEstate,_tmpUdLandSize,_tmpUdoCentralAirConditioning,_tmpUdoAirconOperatingHours,_tmpUdoFloorLoading,_tmpUdoCeilingHeight,_tmpUdoNumberOfCargoLift,_tmpUdoCargoLiftingCapacity,_tmpUdoNumberOfPassengerLifts,_tmpUdoNumberOfParkingSpaces,_tmpUdoParkingFees,_tmpUdoElectricityPhase,_tmpUdAvailForLiveTour,_tmpUnitDetailsArrayList,_tmpUnitDetailsOptionalArrayList,_tmpLocation,_tmpPayloadPropertyGuru,_tmpSelectedCodesFurnishings,_tmpSelectedCodesFurnishingsOptions,_tmpSelectedCodesUnitFeatures,_tmpSelectedCodesFacilities,_tmpImagesArrayList,_tmpFloorPlansArrayList,_tmpVideosArrayList,_tmpVirtualToursArrayList,_tmpDateLastPosted,_tmpListingID,_tmpPropertyGuruStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TableBean fetchTableBeanById(final int id) {
    // Every column, since the bean is built from all of them.
    final String _sql = "SELECT * FROM table_bean WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
      final int _cursorIndexOfPropertyType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyType");
      final int _cursorIndexOfCodePropertyType = CursorUtil.getColumnIndexOrThrow(_cursor, "codePropertyType");
      final int _cursorIndexOfPropertyTypeSubCategoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategoryID");
      final int _cursorIndexOfPropertyTypeSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategory");
      final int _cursorIndexOfPropertyTypeDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeDistrict");
      final int _cursorIndexOfUnitDetailsSaleRentRmRent = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsSaleRentRmRent");
      final int _cursorIndexOfUdAskingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "udAskingPrice");
      final int _cursorIndexOfUdPriceTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "udPriceTerms");
      final int _cursorIndexOfUdNumberOfBedrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "udNumberOfBedrooms");
      final int _cursorIndexOfUdNumberOfBathrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "udNumberOfBathrooms");
      final int _cursorIndexOfUdFloorSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udFloorSize");
      final int _cursorIndexOfUdFloorLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "udFloorLevel");
      final int _cursorIndexOfUdCurrentlyTenanted = CursorUtil.getColumnIndexOrThrow(_cursor, "udCurrentlyTenanted");
      final int _cursorIndexOfUdDateTenanted = CursorUtil.getColumnIndexOrThrow(_cursor, "udDateTenanted");
      final int _cursorIndexOfUdUnitAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "udUnitAvailability");
      final int _cursorIndexOfUdUnitAvailableFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "udUnitAvailableFrom");
      final int _cursorIndexOfUdoMaintenanceFees = CursorUtil.getColumnIndexOrThrow(_cursor, "udoMaintenanceFees");
      final int _cursorIndexOfUdoLeaseTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "udoLeaseTerm");
      final int _cursorIndexOfUdoFloorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "udoFloorNumber");
      final int _cursorIndexOfUdoStackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "udoStackNumber");
      final int _cursorIndexOfPfFurnishing = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFurnishing");
      final int _cursorIndexOfPfFurnishingOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFurnishingOptions");
      final int _cursorIndexOfPfUnitFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "pfUnitFeatures");
      final int _cursorIndexOfPfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFacilities");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfOdKeysOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "odKeysOnHand");
      final int _cursorIndexOfOdNotesForCobrokers = CursorUtil.getColumnIndexOrThrow(_cursor, "odNotesForCobrokers");
      final int _cursorIndexOfOdPrivateNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "odPrivateNotes");
      final int _cursorIndexOfUdHDBEstate = CursorUtil.getColumnIndexOrThrow(_cursor, "udHDBEstate");
      final int _cursorIndexOfUdLandSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udLandSize");
      final int _cursorIndexOfUdoCentralAirConditioning = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCentralAirConditioning");
      final int _cursorIndexOfUdoAirconOperatingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "udoAirconOperatingHours");
      final int _cursorIndexOfUdoFloorLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "udoFloorLoading");
      final int _cursorIndexOfUdoCeilingHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCeilingHeight");
      final int _cursorIndexOfUdoNumberOfCargoLift = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfCargoLift");
      final int _cursorIndexOfUdoCargoLiftingCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCargoLiftingCapacity");
      final int _cursorIndexOfUdoNumberOfPassengerLifts = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfPassengerLifts");
      final int _cursorIndexOfUdoNumberOfParkingSpaces = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfParkingSpaces");
      final int _cursorIndexOfUdoParkingFees = CursorUtil.getColumnIndexOrThrow(_cursor, "udoParkingFees");
      final int _cursorIndexOfUdoElectricityPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "udoElectricityPhase");
      final int _cursorIndexOfUdAvailForLiveTour = CursorUtil.getColumnIndexOrThrow(_cursor, "udAvailForLiveTour");
      final int _cursorIndexOfUnitDetailsArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsArrayList");
      final int _cursorIndexOfUnitDetailsOptionalArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsOptionalArrayList");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfPayloadPropertyGuru = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadPropertyGuru");
      final int _cursorIndexOfSelectedCodesFurnishings = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFurnishings");
      final int _cursorIndexOfSelectedCodesFurnishingsOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFurnishingsOptions");
      final int _cursorIndexOfSelectedCodesUnitFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesUnitFeatures");
      final int _cursorIndexOfSelectedCodesFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFacilities");
      final int _cursorIndexOfImagesArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesArrayList");
      final int _cursorIndexOfFloorPlansArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "floorPlansArrayList");
      final int _cursorIndexOfVideosArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "videosArrayList");
      final int _cursorIndexOfVirtualToursArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualToursArrayList");
      final int _cursorIndexOfDateLastPosted = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastPosted");
      final int _cursorIndexOfListingID = CursorUtil.getColumnIndexOrThrow(_cursor, "listingID");
      final int _cursorIndexOfPropertyGuruStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyGuruStatus");
      final TableBean _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLocationName;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocationName = null;
        } else {
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        final String _tmpPropertyType;
        if (_cursor.isNull(_cursorIndexOfPropertyType)) {
          _tmpPropertyType = null;
        } else {
          _tmpPropertyType = _cursor.getString(_cursorIndexOfPropertyType);
        }
        final String _tmpCodePropertyType;
        if (_cursor.isNull(_cursorIndexOfCodePropertyType)) {
          _tmpCodePropertyType = null;
        } else {
          _tmpCodePropertyType = _cursor.getString(_cursorIndexOfCodePropertyType);
        }
        final String _tmpPropertyTypeSubCategoryID;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategoryID)) {
          _tmpPropertyTypeSubCategoryID = null;
        } else {
          _tmpPropertyTypeSubCategoryID = _cursor.getString(_cursorIndexOfPropertyTypeSubCategoryID);
        }
        final String _tmpPropertyTypeSubCategory;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategory)) {
          _tmpPropertyTypeSubCategory = null;
        } else {
          _tmpPropertyTypeSubCategory = _cursor.getString(_cursorIndexOfPropertyTypeSubCategory);
        }
        final String _tmpPropertyTypeDistrict;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeDistrict)) {
          _tmpPropertyTypeDistrict = null;
        } else {
          _tmpPropertyTypeDistrict = _cursor.getString(_cursorIndexOfPropertyTypeDistrict);
        }
        final String _tmpUnitDetailsSaleRentRmRent;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsSaleRentRmRent)) {
          _tmpUnitDetailsSaleRentRmRent = null;
        } else {
          _tmpUnitDetailsSaleRentRmRent = _cursor.getString(_cursorIndexOfUnitDetailsSaleRentRmRent);
        }
        final String _tmpUdAskingPrice;
        if (_cursor.isNull(_cursorIndexOfUdAskingPrice)) {
          _tmpUdAskingPrice = null;
        } else {
          _tmpUdAskingPrice = _cursor.getString(_cursorIndexOfUdAskingPrice);
        }
        final String _tmpUdPriceTerms;
        if (_cursor.isNull(_cursorIndexOfUdPriceTerms)) {
          _tmpUdPriceTerms = null;
        } else {
          _tmpUdPriceTerms = _cursor.getString(_cursorIndexOfUdPriceTerms);
        }
        final String _tmpUdNumberOfBedrooms;
        if (_cursor.isNull(_cursorIndexOfUdNumberOfBedrooms)) {
          _tmpUdNumberOfBedrooms = null;
        } else {
          _tmpUdNumberOfBedrooms = _cursor.getString(_cursorIndexOfUdNumberOfBedrooms);
        }
        final String _tmpUdNumberOfBathrooms;
        if (_cursor.isNull(_cursorIndexOfUdNumberOfBathrooms)) {
          _tmpUdNumberOfBathrooms = null;
        } else {
          _tmpUdNumberOfBathrooms = _cursor.getString(_cursorIndexOfUdNumberOfBathrooms);
        }
        final String _tmpUdFloorSize;
        if (_cursor.isNull(_cursorIndexOfUdFloorSize)) {
          _tmpUdFloorSize = null;
        } else {
          _tmpUdFloorSize = _cursor.getString(_cursorIndexOfUdFloorSize);
        }
        final String _tmpUdFloorLevel;
        if (_cursor.isNull(_cursorIndexOfUdFloorLevel)) {
          _tmpUdFloorLevel = null;
        } else {
          _tmpUdFloorLevel = _cursor.getString(_cursorIndexOfUdFloorLevel);
        }
        final String _tmpUdCurrentlyTenanted;
        if (_cursor.isNull(_cursorIndexOfUdCurrentlyTenanted)) {
          _tmpUdCurrentlyTenanted = null;
        } else {
          _tmpUdCurrentlyTenanted = _cursor.getString(_cursorIndexOfUdCurrentlyTenanted);
        }
        final String _tmpUdDateTenanted;
        if (_cursor.isNull(_cursorIndexOfUdDateTenanted)) {
          _tmpUdDateTenanted = null;
        } else {
          _tmpUdDateTenanted = _cursor.getString(_cursorIndexOfUdDateTenanted);
        }
        final String _tmpUdUnitAvailability;
        if (_cursor.isNull(_cursorIndexOfUdUnitAvailability)) {
          _tmpUdUnitAvailability = null;
        } else {
          _tmpUdUnitAvailability = _cursor.getString(_cursorIndexOfUdUnitAvailability);
        }
        final String _tmpUdUnitAvailableFrom;
        if (_cursor.isNull(_cursorIndexOfUdUnitAvailableFrom)) {
          _tmpUdUnitAvailableFrom = null;
        } else {
          _tmpUdUnitAvailableFrom = _cursor.getString(_cursorIndexOfUdUnitAvailableFrom);
        }
        final String _tmpUdoMaintenanceFees;
        if (_cursor.isNull(_cursorIndexOfUdoMaintenanceFees)) {
          _tmpUdoMaintenanceFees = null;
        } else {
          _tmpUdoMaintenanceFees = _cursor.getString(_cursorIndexOfUdoMaintenanceFees);
        }
        final String _tmpUdoLeaseTerm;
        if (_cursor.isNull(_cursorIndexOfUdoLeaseTerm)) {
          _tmpUdoLeaseTerm = null;
        } else {
          _tmpUdoLeaseTerm = _cursor.getString(_cursorIndexOfUdoLeaseTerm);
        }
        final String _tmpUdoFloorNumber;
        if (_cursor.isNull(_cursorIndexOfUdoFloorNumber)) {
          _tmpUdoFloorNumber = null;
        } else {
          _tmpUdoFloorNumber = _cursor.getString(_cursorIndexOfUdoFloorNumber);
        }
        final String _tmpUdoStackNumber;
        if (_cursor.isNull(_cursorIndexOfUdoStackNumber)) {
          _tmpUdoStackNumber = null;
        } else {
          _tmpUdoStackNumber = _cursor.getString(_cursorIndexOfUdoStackNumber);
        }
        final String _tmpPfFurnishing;
        if (_cursor.isNull(_cursorIndexOfPfFurnishing)) {
          _tmpPfFurnishing = null;
        } else {
          _tmpPfFurnishing = _cursor.getString(_cursorIndexOfPfFurnishing);
        }
        final String _tmpPfFurnishingOptions;
        if (_cursor.isNull(_cursorIndexOfPfFurnishingOptions)) {
          _tmpPfFurnishingOptions = null;
        } else {
          _tmpPfFurnishingOptions = _cursor.getString(_cursorIndexOfPfFurnishingOptions);
        }
        final String _tmpPfUnitFeatures;
        if (_cursor.isNull(_cursorIndexOfPfUnitFeatures)) {
          _tmpPfUnitFeatures = null;
        } else {
          _tmpPfUnitFeatures = _cursor.getString(_cursorIndexOfPfUnitFeatures);
        }
        final String _tmpPfFacilities;
        if (_cursor.isNull(_cursorIndexOfPfFacilities)) {
          _tmpPfFacilities = null;
        } else {
          _tmpPfFacilities = _cursor.getString(_cursorIndexOfPfFacilities);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpHeadline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          _tmpHeadline = null;
        } else {
          _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        }
        final String _tmpOdKeysOnHand;
        if (_cursor.isNull(_cursorIndexOfOdKeysOnHand)) {
          _tmpOdKeysOnHand = null;
        } else {
          _tmpOdKeysOnHand = _cursor.getString(_cursorIndexOfOdKeysOnHand);
        }
        final String _tmpOdNotesForCobrokers;
        if (_cursor.isNull(_cursorIndexOfOdNotesForCobrokers)) {
          _tmpOdNotesForCobrokers = null;
        } else {
          _tmpOdNotesForCobrokers = _cursor.getString(_cursorIndexOfOdNotesForCobrokers);
        }
        final String _tmpOdPrivateNotes;
        if (_cursor.isNull(_cursorIndexOfOdPrivateNotes)) {
          _tmpOdPrivateNotes = null;
        } else {
          _tmpOdPrivateNotes = _cursor.getString(_cursorIndexOfOdPrivateNotes);
        }
        final String _tmpUdHDBEstate;
        if (_cursor.isNull(_cursorIndexOfUdHDBEstate)) {
          _tmpUdHDBEstate = null;
        } else {
          _tmpUdHDBEstate = _cursor.getString(_cursorIndexOfUdHDBEstate);
        }
        final String _tmpUdLandSize;
        if (_cursor.isNull(_cursorIndexOfUdLandSize)) {
          _tmpUdLandSize = null;
        } else {
          _tmpUdLandSize = _cursor.getString(_cursorIndexOfUdLandSize);
        }
        final String _tmpUdoCentralAirConditioning;
        if (_cursor.isNull(_cursorIndexOfUdoCentralAirConditioning)) {
          _tmpUdoCentralAirConditioning = null;
        } else {
          _tmpUdoCentralAirConditioning = _cursor.getString(_cursorIndexOfUdoCentralAirConditioning);
        }
        final String _tmpUdoAirconOperatingHours;
        if (_cursor.isNull(_cursorIndexOfUdoAirconOperatingHours)) {
          _tmpUdoAirconOperatingHours = null;
        } else {
          _tmpUdoAirconOperatingHours = _cursor.getString(_cursorIndexOfUdoAirconOperatingHours);
        }
        final String _tmpUdoFloorLoading;
        if (_cursor.isNull(_cursorIndexOfUdoFloorLoading)) {
          _tmpUdoFloorLoading = null;
        } else {
          _tmpUdoFloorLoading = _cursor.getString(_cursorIndexOfUdoFloorLoading);
        }
        final String _tmpUdoCeilingHeight;
        if (_cursor.isNull(_cursorIndexOfUdoCeilingHeight)) {
          _tmpUdoCeilingHeight = null;
        } else {
          _tmpUdoCeilingHeight = _cursor.getString(_cursorIndexOfUdoCeilingHeight);
        }
        final String _tmpUdoNumberOfCargoLift;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfCargoLift)) {
          _tmpUdoNumberOfCargoLift = null;
        } else {
          _tmpUdoNumberOfCargoLift = _cursor.getString(_cursorIndexOfUdoNumberOfCargoLift);
        }
        final String _tmpUdoCargoLiftingCapacity;
        if (_cursor.isNull(_cursorIndexOfUdoCargoLiftingCapacity)) {
          _tmpUdoCargoLiftingCapacity = null;
        } else {
          _tmpUdoCargoLiftingCapacity = _cursor.getString(_cursorIndexOfUdoCargoLiftingCapacity);
        }
        final String _tmpUdoNumberOfPassengerLifts;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfPassengerLifts)) {
          _tmpUdoNumberOfPassengerLifts = null;
        } else {
          _tmpUdoNumberOfPassengerLifts = _cursor.getString(_cursorIndexOfUdoNumberOfPassengerLifts);
        }
        final String _tmpUdoNumberOfParkingSpaces;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfParkingSpaces)) {
          _tmpUdoNumberOfParkingSpaces = null;
        } else {
          _tmpUdoNumberOfParkingSpaces = _cursor.getString(_cursorIndexOfUdoNumberOfParkingSpaces);
        }
        final String _tmpUdoParkingFees;
        if (_cursor.isNull(_cursorIndexOfUdoParkingFees)) {
          _tmpUdoParkingFees = null;
        } else {
          _tmpUdoParkingFees = _cursor.getString(_cursorIndexOfUdoParkingFees);
        }
        final String _tmpUdoElectricityPhase;
        if (_cursor.isNull(_cursorIndexOfUdoElectricityPhase)) {
          _tmpUdoElectricityPhase = null;
        } else {
          _tmpUdoElectricityPhase = _cursor.getString(_cursorIndexOfUdoElectricityPhase);
        }
        final String _tmpUdAvailForLiveTour;
        if (_cursor.isNull(_cursorIndexOfUdAvailForLiveTour)) {
          _tmpUdAvailForLiveTour = null;
        } else {
          _tmpUdAvailForLiveTour = _cursor.getString(_cursorIndexOfUdAvailForLiveTour);
        }
        final String _tmpUnitDetailsArrayList;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsArrayList)) {
          _tmpUnitDetailsArrayList = null;
        } else {
          _tmpUnitDetailsArrayList = _cursor.getString(_cursorIndexOfUnitDetailsArrayList);
        }
        final String _tmpUnitDetailsOptionalArrayList;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsOptionalArrayList)) {
          _tmpUnitDetailsOptionalArrayList = null;
        } else {
          _tmpUnitDetailsOptionalArrayList = _cursor.getString(_cursorIndexOfUnitDetailsOptionalArrayList);
        }
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final String _tmpPayloadPropertyGuru;
        if (_cursor.isNull(_cursorIndexOfPayloadPropertyGuru)) {
          _tmpPayloadPropertyGuru = null;
        } else {
          _tmpPayloadPropertyGuru = _cursor.getString(_cursorIndexOfPayloadPropertyGuru);
        }
        final String _tmpSelectedCodesFurnishings;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFurnishings)) {
          _tmpSelectedCodesFurnishings = null;
        } else {
          _tmpSelectedCodesFurnishings = _cursor.getString(_cursorIndexOfSelectedCodesFurnishings);
        }
        final String _tmpSelectedCodesFurnishingsOptions;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFurnishingsOptions)) {
          _tmpSelectedCodesFurnishingsOptions = null;
        } else {
          _tmpSelectedCodesFurnishingsOptions = _cursor.getString(_cursorIndexOfSelectedCodesFurnishingsOptions);
        }
        final String _tmpSelectedCodesUnitFeatures;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesUnitFeatures)) {
          _tmpSelectedCodesUnitFeatures = null;
        } else {
          _tmpSelectedCodesUnitFeatures = _cursor.getString(_cursorIndexOfSelectedCodesUnitFeatures);
        }
        final String _tmpSelectedCodesFacilities;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFacilities)) {
          _tmpSelectedCodesFacilities = null;
        } else {
          _tmpSelectedCodesFacilities = _cursor.getString(_cursorIndexOfSelectedCodesFacilities);
        }
        final String _tmpImagesArrayList;
        if (_cursor.isNull(_cursorIndexOfImagesArrayList)) {
          _tmpImagesArrayList = null;
        } else {
          _tmpImagesArrayList = _cursor.getString(_cursorIndexOfImagesArrayList);
        }
        final String _tmpFloorPlansArrayList;
        if (_cursor.isNull(_cursorIndexOfFloorPlansArrayList)) {
          _tmpFloorPlansArrayList = null;
        } else {
          _tmpFloorPlansArrayList = _cursor.getString(_cursorIndexOfFloorPlansArrayList);
        }
        final String _tmpVideosArrayList;
        if (_cursor.isNull(_cursorIndexOfVideosArrayList)) {
          _tmpVideosArrayList = null;
        } else {
          _tmpVideosArrayList = _cursor.getString(_cursorIndexOfVideosArrayList);
        }
        final String _tmpVirtualToursArrayList;
        if (_cursor.isNull(_cursorIndexOfVirtualToursArrayList)) {
          _tmpVirtualToursArrayList = null;
        } else {
          _tmpVirtualToursArrayList = _cursor.getString(_cursorIndexOfVirtualToursArrayList);
        }
        final String _tmpDateLastPosted;
        if (_cursor.isNull(_cursorIndexOfDateLastPosted)) {
          _tmpDateLastPosted = null;
        } else {
          _tmpDateLastPosted = _cursor.getString(_cursorIndexOfDateLastPosted);
        }
        final int _tmpListingID;
        _tmpListingID = _cursor.getInt(_cursorIndexOfListingID);
        final String _tmpPropertyGuruStatus;
        if (_cursor.isNull(_cursorIndexOfPropertyGuruStatus)) {
          _tmpPropertyGuruStatus = null;
        } else {
          _tmpPropertyGuruStatus = _cursor.getString(_cursorIndexOfPropertyGuruStatus);
        }
        _result = new TableBean(_tmpId,_tmpLocationName,_tmpPropertyType,_tmpCodePropertyType,_tmpPropertyTypeSubCategoryID,_tmpPropertyTypeSubCategory,_tmpPropertyTypeDistrict,_tmpUnitDetailsSaleRentRmRent,_tmpUdAskingPrice,_tmpUdPriceTerms,_tmpUdNumberOfBedrooms,_tmpUdNumberOfBathrooms,_tmpUdFloorSize,_tmpUdFloorLevel,_tmpUdCurrentlyTenanted,_tmpUdDateTenanted,_tmpUdUnitAvailability,_tmpUdUnitAvailableFrom,_tmpUdoMaintenanceFees,_tmpUdoLeaseTerm,_tmpUdoFloorNumber,_tmpUdoStackNumber,_tmpPfFurnishing,_tmpPfFurnishingOptions,_tmpPfUnitFeatures,_tmpPfFacilities,_tmpDescription,_tmpHeadline,_tmpOdKeysOnHand,_tmpOdNotesForCobrokers,_tmpOdPrivateNotes,_tmpUdHDBEstate,_tmpUdLandSize,_tmpUdoCentralAirConditioning,_tmpUdoAirconOperatingHours,_tmpUdoFloorLoading,_tmpUdoCeilingHeight,_tmpUdoNumberOfCargoLift,_tmpUdoCargoLiftingCapacity,_tmpUdoNumberOfPassengerLifts,_tmpUdoNumberOfParkingSpaces,_tmpUdoParkingFees,_tmpUdoElectricityPhase,_tmpUdAvailForLiveTour,_tmpUnitDetailsArrayList,_tmpUnitDetailsOptionalArrayList,_tmpLocation,_tmpPayloadPropertyGuru,_tmpSelectedCodesFurnishings,_tmpSelectedCodesFurnishingsOptions,_tmpSelectedCodesUnitFeatures,_tmpSelectedCodesFacilities,_tmpImagesArrayList,_tmpFloorPlansArrayList,_tmpVideosArrayList,_tmpVirtualToursArrayList,_tmpDateLastPosted,_tmpListingID,_tmpPropertyGuruStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertPgUserDetails(final PGListingBean userDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPGListingBean.insert(userDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePgUserPropertyTypeById(final String propType, final Integer id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePgUserPropertyTypeById.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, propType);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePgUserPropertyTypeById.release(_stmt);
    }
  }

  @Override
  public void updatePgUserPropertySubCategoryIDById(final String propTypeID, final String propName, final Integer id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePgUserPropertySubCategoryIDById.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, propTypeID);
    _argIndex = 2;
    _stmt.bindString(_argIndex, propName);
    _argIndex = 3;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePgUserPropertySubCategoryIDById.release(_stmt);
    }
  }

  @Override
  public void updatePgUserPropertySubCategoryIDById(final String propertyTypeSubCategoryID, final Integer id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePgUserPropertySubCategoryIDById_1.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, propertyTypeSubCategoryID);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePgUserPropertySubCategoryIDById_1.release(_stmt);
    }
  }

  @Override
  public void updatePgUserDetailsById(final String imagesArrayList, final String floorPlansArrayList, final String videosArrayList, final String virtualToursArrayList, final Integer id, final String udFloorLevel, final String udCurrentlyTenanted, final String udDateTenanted, final String furnishingCodeArrayList) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePgUserDetailsById.acquire();
    int _argIndex = 1;
    if (imagesArrayList == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imagesArrayList);
    }
    _argIndex = 2;
    if (floorPlansArrayList == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, floorPlansArrayList);
    }
    _argIndex = 3;
    if (videosArrayList == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videosArrayList);
    }
    _argIndex = 4;
    if (virtualToursArrayList == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, virtualToursArrayList);
    }
    _argIndex = 5;
    if (udFloorLevel == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, udFloorLevel);
    }
    _argIndex = 6;
    if (udCurrentlyTenanted == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, udCurrentlyTenanted);
    }
    _argIndex = 7;
    if (udDateTenanted == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, udDateTenanted);
    }
    _argIndex = 8;
    if (furnishingCodeArrayList == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, furnishingCodeArrayList);
    }
    _argIndex = 9;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePgUserDetailsById.release(_stmt);
    }
  }

  @Override
  public String fetchImagesArraylistByIdFromPGListingBean(final int id) {
    final String _sql = "SELECT imagesArrayList FROM pgListingBean WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String fetchFloorPlansArraylistByIdFromPGListingBean(final int id) {
    final String _sql = "SELECT floorPlansArrayList FROM pgListingBean WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String fetchVideosArraylistByIdFromPGListingBean(final int id) {
    final String _sql = "SELECT videosArrayList FROM pgListingBean WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String fetchVirtualToursArraylistByIdFromPGListingBean(final int id) {
    final String _sql = "SELECT virtualToursArrayList FROM pgListingBean WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertUserDetails(final TableBean userDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableBean.insert(userDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserDetails(final TableBean userDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTableBean.handle(userDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TableBean loadUserDetailsById(final int id) {
    final String _sql = "SELECT * FROM table_bean WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
      final int _cursorIndexOfPropertyType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyType");
      final int _cursorIndexOfCodePropertyType = CursorUtil.getColumnIndexOrThrow(_cursor, "codePropertyType");
      final int _cursorIndexOfPropertyTypeSubCategoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategoryID");
      final int _cursorIndexOfPropertyTypeSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategory");
      final int _cursorIndexOfPropertyTypeDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeDistrict");
      final int _cursorIndexOfUnitDetailsSaleRentRmRent = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsSaleRentRmRent");
      final int _cursorIndexOfUdAskingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "udAskingPrice");
      final int _cursorIndexOfUdPriceTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "udPriceTerms");
      final int _cursorIndexOfUdNumberOfBedrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "udNumberOfBedrooms");
      final int _cursorIndexOfUdNumberOfBathrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "udNumberOfBathrooms");
      final int _cursorIndexOfUdFloorSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udFloorSize");
      final int _cursorIndexOfUdFloorLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "udFloorLevel");
      final int _cursorIndexOfUdCurrentlyTenanted = CursorUtil.getColumnIndexOrThrow(_cursor, "udCurrentlyTenanted");
      final int _cursorIndexOfUdDateTenanted = CursorUtil.getColumnIndexOrThrow(_cursor, "udDateTenanted");
      final int _cursorIndexOfUdUnitAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "udUnitAvailability");
      final int _cursorIndexOfUdUnitAvailableFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "udUnitAvailableFrom");
      final int _cursorIndexOfUdoMaintenanceFees = CursorUtil.getColumnIndexOrThrow(_cursor, "udoMaintenanceFees");
      final int _cursorIndexOfUdoLeaseTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "udoLeaseTerm");
      final int _cursorIndexOfUdoFloorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "udoFloorNumber");
      final int _cursorIndexOfUdoStackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "udoStackNumber");
      final int _cursorIndexOfPfFurnishing = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFurnishing");
      final int _cursorIndexOfPfFurnishingOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFurnishingOptions");
      final int _cursorIndexOfPfUnitFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "pfUnitFeatures");
      final int _cursorIndexOfPfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFacilities");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfOdKeysOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "odKeysOnHand");
      final int _cursorIndexOfOdNotesForCobrokers = CursorUtil.getColumnIndexOrThrow(_cursor, "odNotesForCobrokers");
      final int _cursorIndexOfOdPrivateNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "odPrivateNotes");
      final int _cursorIndexOfUdHDBEstate = CursorUtil.getColumnIndexOrThrow(_cursor, "udHDBEstate");
      final int _cursorIndexOfUdLandSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udLandSize");
      final int _cursorIndexOfUdoCentralAirConditioning = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCentralAirConditioning");
      final int _cursorIndexOfUdoAirconOperatingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "udoAirconOperatingHours");
      final int _cursorIndexOfUdoFloorLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "udoFloorLoading");
      final int _cursorIndexOfUdoCeilingHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCeilingHeight");
      final int _cursorIndexOfUdoNumberOfCargoLift = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfCargoLift");
      final int _cursorIndexOfUdoCargoLiftingCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCargoLiftingCapacity");
      final int _cursorIndexOfUdoNumberOfPassengerLifts = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfPassengerLifts");
      final int _cursorIndexOfUdoNumberOfParkingSpaces = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfParkingSpaces");
      final int _cursorIndexOfUdoParkingFees = CursorUtil.getColumnIndexOrThrow(_cursor, "udoParkingFees");
      final int _cursorIndexOfUdoElectricityPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "udoElectricityPhase");
      final int _cursorIndexOfUdAvailForLiveTour = CursorUtil.getColumnIndexOrThrow(_cursor, "udAvailForLiveTour");
      final int _cursorIndexOfUnitDetailsArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsArrayList");
      final int _cursorIndexOfUnitDetailsOptionalArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsOptionalArrayList");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfPayloadPropertyGuru = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadPropertyGuru");
      final int _cursorIndexOfSelectedCodesFurnishings = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFurnishings");
      final int _cursorIndexOfSelectedCodesFurnishingsOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFurnishingsOptions");
      final int _cursorIndexOfSelectedCodesUnitFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesUnitFeatures");
      final int _cursorIndexOfSelectedCodesFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFacilities");
      final int _cursorIndexOfImagesArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesArrayList");
      final int _cursorIndexOfFloorPlansArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "floorPlansArrayList");
      final int _cursorIndexOfVideosArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "videosArrayList");
      final int _cursorIndexOfVirtualToursArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualToursArrayList");
      final int _cursorIndexOfDateLastPosted = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastPosted");
      final int _cursorIndexOfListingID = CursorUtil.getColumnIndexOrThrow(_cursor, "listingID");
      final int _cursorIndexOfPropertyGuruStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyGuruStatus");
      final TableBean _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLocationName;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocationName = null;
        } else {
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        final String _tmpPropertyType;
        if (_cursor.isNull(_cursorIndexOfPropertyType)) {
          _tmpPropertyType = null;
        } else {
          _tmpPropertyType = _cursor.getString(_cursorIndexOfPropertyType);
        }
        final String _tmpCodePropertyType;
        if (_cursor.isNull(_cursorIndexOfCodePropertyType)) {
          _tmpCodePropertyType = null;
        } else {
          _tmpCodePropertyType = _cursor.getString(_cursorIndexOfCodePropertyType);
        }
        final String _tmpPropertyTypeSubCategoryID;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategoryID)) {
          _tmpPropertyTypeSubCategoryID = null;
        } else {
          _tmpPropertyTypeSubCategoryID = _cursor.getString(_cursorIndexOfPropertyTypeSubCategoryID);
        }
        final String _tmpPropertyTypeSubCategory;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategory)) {
          _tmpPropertyTypeSubCategory = null;
        } else {
          _tmpPropertyTypeSubCategory = _cursor.getString(_cursorIndexOfPropertyTypeSubCategory);
        }
        final String _tmpPropertyTypeDistrict;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeDistrict)) {
          _tmpPropertyTypeDistrict = null;
        } else {
          _tmpPropertyTypeDistrict = _cursor.getString(_cursorIndexOfPropertyTypeDistrict);
        }
        final String _tmpUnitDetailsSaleRentRmRent;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsSaleRentRmRent)) {
          _tmpUnitDetailsSaleRentRmRent = null;
        } else {
          _tmpUnitDetailsSaleRentRmRent = _cursor.getString(_cursorIndexOfUnitDetailsSaleRentRmRent);
        }
        final String _tmpUdAskingPrice;
        if (_cursor.isNull(_cursorIndexOfUdAskingPrice)) {
          _tmpUdAskingPrice = null;
        } else {
          _tmpUdAskingPrice = _cursor.getString(_cursorIndexOfUdAskingPrice);
        }
        final String _tmpUdPriceTerms;
        if (_cursor.isNull(_cursorIndexOfUdPriceTerms)) {
          _tmpUdPriceTerms = null;
        } else {
          _tmpUdPriceTerms = _cursor.getString(_cursorIndexOfUdPriceTerms);
        }
        final String _tmpUdNumberOfBedrooms;
        if (_cursor.isNull(_cursorIndexOfUdNumberOfBedrooms)) {
          _tmpUdNumberOfBedrooms = null;
        } else {
          _tmpUdNumberOfBedrooms = _cursor.getString(_cursorIndexOfUdNumberOfBedrooms);
        }
        final String _tmpUdNumberOfBathrooms;
        if (_cursor.isNull(_cursorIndexOfUdNumberOfBathrooms)) {
          _tmpUdNumberOfBathrooms = null;
        } else {
          _tmpUdNumberOfBathrooms = _cursor.getString(_cursorIndexOfUdNumberOfBathrooms);
        }
        final String _tmpUdFloorSize;
        if (_cursor.isNull(_cursorIndexOfUdFloorSize)) {
          _tmpUdFloorSize = null;
        } else {
          _tmpUdFloorSize = _cursor.getString(_cursorIndexOfUdFloorSize);
        }
        final String _tmpUdFloorLevel;
        if (_cursor.isNull(_cursorIndexOfUdFloorLevel)) {
          _tmpUdFloorLevel = null;
        } else {
          _tmpUdFloorLevel = _cursor.getString(_cursorIndexOfUdFloorLevel);
        }
        final String _tmpUdCurrentlyTenanted;
        if (_cursor.isNull(_cursorIndexOfUdCurrentlyTenanted)) {
          _tmpUdCurrentlyTenanted = null;
        } else {
          _tmpUdCurrentlyTenanted = _cursor.getString(_cursorIndexOfUdCurrentlyTenanted);
        }
        final String _tmpUdDateTenanted;
        if (_cursor.isNull(_cursorIndexOfUdDateTenanted)) {
          _tmpUdDateTenanted = null;
        } else {
          _tmpUdDateTenanted = _cursor.getString(_cursorIndexOfUdDateTenanted);
        }
        final String _tmpUdUnitAvailability;
        if (_cursor.isNull(_cursorIndexOfUdUnitAvailability)) {
          _tmpUdUnitAvailability = null;
        } else {
          _tmpUdUnitAvailability = _cursor.getString(_cursorIndexOfUdUnitAvailability);
        }
        final String _tmpUdUnitAvailableFrom;
        if (_cursor.isNull(_cursorIndexOfUdUnitAvailableFrom)) {
          _tmpUdUnitAvailableFrom = null;
        } else {
          _tmpUdUnitAvailableFrom = _cursor.getString(_cursorIndexOfUdUnitAvailableFrom);
        }
        final String _tmpUdoMaintenanceFees;
        if (_cursor.isNull(_cursorIndexOfUdoMaintenanceFees)) {
          _tmpUdoMaintenanceFees = null;
        } else {
          _tmpUdoMaintenanceFees = _cursor.getString(_cursorIndexOfUdoMaintenanceFees);
        }
        final String _tmpUdoLeaseTerm;
        if (_cursor.isNull(_cursorIndexOfUdoLeaseTerm)) {
          _tmpUdoLeaseTerm = null;
        } else {
          _tmpUdoLeaseTerm = _cursor.getString(_cursorIndexOfUdoLeaseTerm);
        }
        final String _tmpUdoFloorNumber;
        if (_cursor.isNull(_cursorIndexOfUdoFloorNumber)) {
          _tmpUdoFloorNumber = null;
        } else {
          _tmpUdoFloorNumber = _cursor.getString(_cursorIndexOfUdoFloorNumber);
        }
        final String _tmpUdoStackNumber;
        if (_cursor.isNull(_cursorIndexOfUdoStackNumber)) {
          _tmpUdoStackNumber = null;
        } else {
          _tmpUdoStackNumber = _cursor.getString(_cursorIndexOfUdoStackNumber);
        }
        final String _tmpPfFurnishing;
        if (_cursor.isNull(_cursorIndexOfPfFurnishing)) {
          _tmpPfFurnishing = null;
        } else {
          _tmpPfFurnishing = _cursor.getString(_cursorIndexOfPfFurnishing);
        }
        final String _tmpPfFurnishingOptions;
        if (_cursor.isNull(_cursorIndexOfPfFurnishingOptions)) {
          _tmpPfFurnishingOptions = null;
        } else {
          _tmpPfFurnishingOptions = _cursor.getString(_cursorIndexOfPfFurnishingOptions);
        }
        final String _tmpPfUnitFeatures;
        if (_cursor.isNull(_cursorIndexOfPfUnitFeatures)) {
          _tmpPfUnitFeatures = null;
        } else {
          _tmpPfUnitFeatures = _cursor.getString(_cursorIndexOfPfUnitFeatures);
        }
        final String _tmpPfFacilities;
        if (_cursor.isNull(_cursorIndexOfPfFacilities)) {
          _tmpPfFacilities = null;
        } else {
          _tmpPfFacilities = _cursor.getString(_cursorIndexOfPfFacilities);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpHeadline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          _tmpHeadline = null;
        } else {
          _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        }
        final String _tmpOdKeysOnHand;
        if (_cursor.isNull(_cursorIndexOfOdKeysOnHand)) {
          _tmpOdKeysOnHand = null;
        } else {
          _tmpOdKeysOnHand = _cursor.getString(_cursorIndexOfOdKeysOnHand);
        }
        final String _tmpOdNotesForCobrokers;
        if (_cursor.isNull(_cursorIndexOfOdNotesForCobrokers)) {
          _tmpOdNotesForCobrokers = null;
        } else {
          _tmpOdNotesForCobrokers = _cursor.getString(_cursorIndexOfOdNotesForCobrokers);
        }
        final String _tmpOdPrivateNotes;
        if (_cursor.isNull(_cursorIndexOfOdPrivateNotes)) {
          _tmpOdPrivateNotes = null;
        } else {
          _tmpOdPrivateNotes = _cursor.getString(_cursorIndexOfOdPrivateNotes);
        }
        final String _tmpUdHDBEstate;
        if (_cursor.isNull(_cursorIndexOfUdHDBEstate)) {
          _tmpUdHDBEstate = null;
        } else {
          _tmpUdHDBEstate = _cursor.getString(_cursorIndexOfUdHDBEstate);
        }
        final String _tmpUdLandSize;
        if (_cursor.isNull(_cursorIndexOfUdLandSize)) {
          _tmpUdLandSize = null;
        } else {
          _tmpUdLandSize = _cursor.getString(_cursorIndexOfUdLandSize);
        }
        final String _tmpUdoCentralAirConditioning;
        if (_cursor.isNull(_cursorIndexOfUdoCentralAirConditioning)) {
          _tmpUdoCentralAirConditioning = null;
        } else {
          _tmpUdoCentralAirConditioning = _cursor.getString(_cursorIndexOfUdoCentralAirConditioning);
        }
        final String _tmpUdoAirconOperatingHours;
        if (_cursor.isNull(_cursorIndexOfUdoAirconOperatingHours)) {
          _tmpUdoAirconOperatingHours = null;
        } else {
          _tmpUdoAirconOperatingHours = _cursor.getString(_cursorIndexOfUdoAirconOperatingHours);
        }
        final String _tmpUdoFloorLoading;
        if (_cursor.isNull(_cursorIndexOfUdoFloorLoading)) {
          _tmpUdoFloorLoading = null;
        } else {
          _tmpUdoFloorLoading = _cursor.getString(_cursorIndexOfUdoFloorLoading);
        }
        final String _tmpUdoCeilingHeight;
        if (_cursor.isNull(_cursorIndexOfUdoCeilingHeight)) {
          _tmpUdoCeilingHeight = null;
        } else {
          _tmpUdoCeilingHeight = _cursor.getString(_cursorIndexOfUdoCeilingHeight);
        }
        final String _tmpUdoNumberOfCargoLift;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfCargoLift)) {
          _tmpUdoNumberOfCargoLift = null;
        } else {
          _tmpUdoNumberOfCargoLift = _cursor.getString(_cursorIndexOfUdoNumberOfCargoLift);
        }
        final String _tmpUdoCargoLiftingCapacity;
        if (_cursor.isNull(_cursorIndexOfUdoCargoLiftingCapacity)) {
          _tmpUdoCargoLiftingCapacity = null;
        } else {
          _tmpUdoCargoLiftingCapacity = _cursor.getString(_cursorIndexOfUdoCargoLiftingCapacity);
        }
        final String _tmpUdoNumberOfPassengerLifts;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfPassengerLifts)) {
          _tmpUdoNumberOfPassengerLifts = null;
        } else {
          _tmpUdoNumberOfPassengerLifts = _cursor.getString(_cursorIndexOfUdoNumberOfPassengerLifts);
        }
        final String _tmpUdoNumberOfParkingSpaces;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfParkingSpaces)) {
          _tmpUdoNumberOfParkingSpaces = null;
        } else {
          _tmpUdoNumberOfParkingSpaces = _cursor.getString(_cursorIndexOfUdoNumberOfParkingSpaces);
        }
        final String _tmpUdoParkingFees;
        if (_cursor.isNull(_cursorIndexOfUdoParkingFees)) {
          _tmpUdoParkingFees = null;
        } else {
          _tmpUdoParkingFees = _cursor.getString(_cursorIndexOfUdoParkingFees);
        }
        final String _tmpUdoElectricityPhase;
        if (_cursor.isNull(_cursorIndexOfUdoElectricityPhase)) {
          _tmpUdoElectricityPhase = null;
        } else {
          _tmpUdoElectricityPhase = _cursor.getString(_cursorIndexOfUdoElectricityPhase);
        }
        final String _tmpUdAvailForLiveTour;
        if (_cursor.isNull(_cursorIndexOfUdAvailForLiveTour)) {
          _tmpUdAvailForLiveTour = null;
        } else {
          _tmpUdAvailForLiveTour = _cursor.getString(_cursorIndexOfUdAvailForLiveTour);
        }
        final String _tmpUnitDetailsArrayList;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsArrayList)) {
          _tmpUnitDetailsArrayList = null;
        } else {
          _tmpUnitDetailsArrayList = _cursor.getString(_cursorIndexOfUnitDetailsArrayList);
        }
        final String _tmpUnitDetailsOptionalArrayList;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsOptionalArrayList)) {
          _tmpUnitDetailsOptionalArrayList = null;
        } else {
          _tmpUnitDetailsOptionalArrayList = _cursor.getString(_cursorIndexOfUnitDetailsOptionalArrayList);
        }
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final String _tmpPayloadPropertyGuru;
        if (_cursor.isNull(_cursorIndexOfPayloadPropertyGuru)) {
          _tmpPayloadPropertyGuru = null;
        } else {
          _tmpPayloadPropertyGuru = _cursor.getString(_cursorIndexOfPayloadPropertyGuru);
        }
        final String _tmpSelectedCodesFurnishings;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFurnishings)) {
          _tmpSelectedCodesFurnishings = null;
        } else {
          _tmpSelectedCodesFurnishings = _cursor.getString(_cursorIndexOfSelectedCodesFurnishings);
        }
        final String _tmpSelectedCodesFurnishingsOptions;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFurnishingsOptions)) {
          _tmpSelectedCodesFurnishingsOptions = null;
        } else {
          _tmpSelectedCodesFurnishingsOptions = _cursor.getString(_cursorIndexOfSelectedCodesFurnishingsOptions);
        }
        final String _tmpSelectedCodesUnitFeatures;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesUnitFeatures)) {
          _tmpSelectedCodesUnitFeatures = null;
        } else {
          _tmpSelectedCodesUnitFeatures = _cursor.getString(_cursorIndexOfSelectedCodesUnitFeatures);
        }
        final String _tmpSelectedCodesFacilities;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFacilities)) {
          _tmpSelectedCodesFacilities = null;
        } else {
          _tmpSelectedCodesFacilities = _cursor.getString(_cursorIndexOfSelectedCodesFacilities);
        }
        final String _tmpImagesArrayList;
        if (_cursor.isNull(_cursorIndexOfImagesArrayList)) {
          _tmpImagesArrayList = null;
        } else {
          _tmpImagesArrayList = _cursor.getString(_cursorIndexOfImagesArrayList);
        }
        final String _tmpFloorPlansArrayList;
        if (_cursor.isNull(_cursorIndexOfFloorPlansArrayList)) {
          _tmpFloorPlansArrayList = null;
        } else {
          _tmpFloorPlansArrayList = _cursor.getString(_cursorIndexOfFloorPlansArrayList);
        }
        final String _tmpVideosArrayList;
        if (_cursor.isNull(_cursorIndexOfVideosArrayList)) {
          _tmpVideosArrayList = null;
        } else {
          _tmpVideosArrayList = _cursor.getString(_cursorIndexOfVideosArrayList);
        }
        final String _tmpVirtualToursArrayList;
        if (_cursor.isNull(_cursorIndexOfVirtualToursArrayList)) {
          _tmpVirtualToursArrayList = null;
        } else {
          _tmpVirtualToursArrayList = _cursor.getString(_cursorIndexOfVirtualToursArrayList);
        }
        final String _tmpDateLastPosted;
        if (_cursor.isNull(_cursorIndexOfDateLastPosted)) {
          _tmpDateLastPosted = null;
        } else {
          _tmpDateLastPosted = _cursor.getString(_cursorIndexOfDateLastPosted);
        }
        final int _tmpListingID;
        _tmpListingID = _cursor.getInt(_cursorIndexOfListingID);
        final String _tmpPropertyGuruStatus;
        if (_cursor.isNull(_cursorIndexOfPropertyGuruStatus)) {
          _tmpPropertyGuruStatus = null;
        } else {
          _tmpPropertyGuruStatus = _cursor.getString(_cursorIndexOfPropertyGuruStatus);
        }
        _result = new TableBean(_tmpId,_tmpLocationName,_tmpPropertyType,_tmpCodePropertyType,_tmpPropertyTypeSubCategoryID,_tmpPropertyTypeSubCategory,_tmpPropertyTypeDistrict,_tmpUnitDetailsSaleRentRmRent,_tmpUdAskingPrice,_tmpUdPriceTerms,_tmpUdNumberOfBedrooms,_tmpUdNumberOfBathrooms,_tmpUdFloorSize,_tmpUdFloorLevel,_tmpUdCurrentlyTenanted,_tmpUdDateTenanted,_tmpUdUnitAvailability,_tmpUdUnitAvailableFrom,_tmpUdoMaintenanceFees,_tmpUdoLeaseTerm,_tmpUdoFloorNumber,_tmpUdoStackNumber,_tmpPfFurnishing,_tmpPfFurnishingOptions,_tmpPfUnitFeatures,_tmpPfFacilities,_tmpDescription,_tmpHeadline,_tmpOdKeysOnHand,_tmpOdNotesForCobrokers,_tmpOdPrivateNotes,_tmpUdHDBEstate,_tmpUdLandSize,_tmpUdoCentralAirConditioning,_tmpUdoAirconOperatingHours,_tmpUdoFloorLoading,_tmpUdoCeilingHeight,_tmpUdoNumberOfCargoLift,_tmpUdoCargoLiftingCapacity,_tmpUdoNumberOfPassengerLifts,_tmpUdoNumberOfParkingSpaces,_tmpUdoParkingFees,_tmpUdoElectricityPhase,_tmpUdAvailForLiveTour,_tmpUnitDetailsArrayList,_tmpUnitDetailsOptionalArrayList,_tmpLocation,_tmpPayloadPropertyGuru,_tmpSelectedCodesFurnishings,_tmpSelectedCodesFurnishingsOptions,_tmpSelectedCodesUnitFeatures,_tmpSelectedCodesFacilities,_tmpImagesArrayList,_tmpFloorPlansArrayList,_tmpVideosArrayList,_tmpVirtualToursArrayList,_tmpDateLastPosted,_tmpListingID,_tmpPropertyGuruStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateUserDetailsById(final long tid, final String locationName, final String propertyType, final String propertyTypeSubCategory, final String propertyTypeDistrict, final String unitDetailsSaleRentRmRent, final String udAskingPrice, final String udPriceTerms, final String udNumberOfBedrooms, final String udNumberOfBathrooms, final String udFloorSize, final String udFloorLevel, final String udCurrentlyTenanted, final String udDateTenanted, final String udUnitAvailability, final String udUnitAvailableFrom, final String oMaintenanceFees, final String oLeaseTerm, final String oFloorNumber, final String oStackNumber, final String pfFurnishing, final String pfFurnishingOptions, final String pfUnitFeatures, final String pfFacilities, final String description, final String headline, final String odKeysOnHand, final String odNotesForCobrokers, final String odPrivateNotes) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserDetailsById.acquire();
    int _argIndex = 1;
    if (locationName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, locationName);
    }
    _argIndex = 2;
    if (propertyType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, propertyType);
    }
    _argIndex = 3;
    if (propertyTypeSubCategory == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, propertyTypeSubCategory);
    }
    _argIndex = 4;
    if (propertyTypeDistrict == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, propertyTypeDistrict);
    }
    _argIndex = 5;
    if (unitDetailsSaleRentRmRent == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, unitDetailsSaleRentRmRent);
    }
    _argIndex = 6;
    if (udAskingPrice == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, udAskingPrice);
    }
    _argIndex = 7;
    if (udPriceTerms == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, udPriceTerms);
    }
    _argIndex = 8;
    if (udNumberOfBedrooms == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, udNumberOfBedrooms);
    }
    _argIndex = 9;
    if (udNumberOfBathrooms == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, udNumberOfBathrooms);
    }
    _argIndex = 10;
    if (udFloorSize == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, udFloorSize);
    }
    _argIndex = 11;
    if (udFloorLevel == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, udFloorLevel);
    }
    _argIndex = 12;
    if (udCurrentlyTenanted == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, udCurrentlyTenanted);
    }
    _argIndex = 13;
    if (udDateTenanted == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, udDateTenanted);
    }
    _argIndex = 14;
    if (udUnitAvailability == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, udUnitAvailability);
    }
    _argIndex = 15;
    if (udUnitAvailableFrom == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, udUnitAvailableFrom);
    }
    _argIndex = 16;
    if (oMaintenanceFees == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oMaintenanceFees);
    }
    _argIndex = 17;
    if (oLeaseTerm == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oLeaseTerm);
    }
    _argIndex = 18;
    if (oFloorNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oFloorNumber);
    }
    _argIndex = 19;
    if (oStackNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oStackNumber);
    }
    _argIndex = 20;
    if (pfFurnishing == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pfFurnishing);
    }
    _argIndex = 21;
    if (pfFurnishingOptions == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pfFurnishingOptions);
    }
    _argIndex = 22;
    if (pfUnitFeatures == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pfUnitFeatures);
    }
    _argIndex = 23;
    if (pfFacilities == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pfFacilities);
    }
    _argIndex = 24;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    _argIndex = 25;
    if (headline == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, headline);
    }
    _argIndex = 26;
    if (odKeysOnHand == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, odKeysOnHand);
    }
    _argIndex = 27;
    if (odNotesForCobrokers == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, odNotesForCobrokers);
    }
    _argIndex = 28;
    if (odPrivateNotes == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, odPrivateNotes);
    }
    _argIndex = 29;
    _stmt.bindLong(_argIndex, tid);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserDetailsById.release(_stmt);
    }
  }

  @Override
  public List<PGListingBean> getPGListingDetails1(final String udSaleRent, final String status) {
    final String _sql = "SELECT * FROM pgListingBean WHERE unitDetailsSaleRentRmRent = ? AND propertyGuruStatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, udSaleRent);
    _argIndex = 2;
    _statement.bindString(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
      final int _cursorIndexOfPropertyType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyType");
      final int _cursorIndexOfPropertyTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeCode");
      final int _cursorIndexOfPropertyTypeSubCategoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategoryID");
      final int _cursorIndexOfPropertyTypeSubCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategoryCode");
      final int _cursorIndexOfPropertyTypeSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategory");
      final int _cursorIndexOfPropertyTypeDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeDistrict");
      final int _cursorIndexOfUnitDetailsSaleRentRmRent = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsSaleRentRmRent");
      final int _cursorIndexOfUdAskingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "udAskingPrice");
      final int _cursorIndexOfUdPriceTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "udPriceTerms");
      final int _cursorIndexOfUdNumberOfBedrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "udNumberOfBedrooms");
      final int _cursorIndexOfUdNumberOfBathrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "udNumberOfBathrooms");
      final int _cursorIndexOfUdFloorSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udFloorSize");
      final int _cursorIndexOfUdFloorLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "udFloorLevel");
      final int _cursorIndexOfUdCurrentlyTenanted = CursorUtil.getColumnIndexOrThrow(_cursor, "udCurrentlyTenanted");
      final int _cursorIndexOfUdDateTenanted = CursorUtil.getColumnIndexOrThrow(_cursor, "udDateTenanted");
      final int _cursorIndexOfUdUnitAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "udUnitAvailability");
      final int _cursorIndexOfUdUnitAvailableFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "udUnitAvailableFrom");
      final int _cursorIndexOfUdoMaintenanceFees = CursorUtil.getColumnIndexOrThrow(_cursor, "udoMaintenanceFees");
      final int _cursorIndexOfUdoLeaseTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "udoLeaseTerm");
      final int _cursorIndexOfUdoFloorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "udoFloorNumber");
      final int _cursorIndexOfUdoStackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "udoStackNumber");
      final int _cursorIndexOfPfFurnishing = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFurnishing");
      final int _cursorIndexOfPfFurnishingOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFurnishingOptions");
      final int _cursorIndexOfPfUnitFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "pfUnitFeatures");
      final int _cursorIndexOfPfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFacilities");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfOdKeysOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "odKeysOnHand");
      final int _cursorIndexOfOdNotesForCobrokers = CursorUtil.getColumnIndexOrThrow(_cursor, "odNotesForCobrokers");
      final int _cursorIndexOfOdPrivateNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "odPrivateNotes");
      final int _cursorIndexOfUdHDBEstate = CursorUtil.getColumnIndexOrThrow(_cursor, "udHDBEstate");
      final int _cursorIndexOfUdLandSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udLandSize");
      final int _cursorIndexOfUdoCentralAirConditioning = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCentralAirConditioning");
      final int _cursorIndexOfUdoAirconOperatingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "udoAirconOperatingHours");
      final int _cursorIndexOfUdoFloorLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "udoFloorLoading");
      final int _cursorIndexOfUdoCeilingHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCeilingHeight");
      final int _cursorIndexOfUdoNumberOfCargoLift = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfCargoLift");
      final int _cursorIndexOfUdoCargoLiftingCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCargoLiftingCapacity");
      final int _cursorIndexOfUdoNumberOfPassengerLifts = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfPassengerLifts");
      final int _cursorIndexOfUdoNumberOfParkingSpaces = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfParkingSpaces");
      final int _cursorIndexOfUdoParkingFees = CursorUtil.getColumnIndexOrThrow(_cursor, "udoParkingFees");
      final int _cursorIndexOfUdoElectricityPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "udoElectricityPhase");
      final int _cursorIndexOfUdAvailForLiveTour = CursorUtil.getColumnIndexOrThrow(_cursor, "udAvailForLiveTour");
      final int _cursorIndexOfUnitDetailsArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsArrayList");
      final int _cursorIndexOfUnitDetailsOptionalArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsOptionalArrayList");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfPayloadPropertyGuru = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadPropertyGuru");
      final int _cursorIndexOfSelectedCodesFurnishings = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFurnishings");
      final int _cursorIndexOfSelectedCodesFurnishingsOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFurnishingsOptions");
      final int _cursorIndexOfSelectedCodesUnitFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesUnitFeatures");
      final int _cursorIndexOfSelectedCodesFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFacilities");
      final int _cursorIndexOfImagesArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesArrayList");
      final int _cursorIndexOfFloorPlansArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "floorPlansArrayList");
      final int _cursorIndexOfVideosArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "videosArrayList");
      final int _cursorIndexOfVirtualToursArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualToursArrayList");
      final int _cursorIndexOfDateLastPosted = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastPosted");
      final int _cursorIndexOfStmProID = CursorUtil.getColumnIndexOrThrow(_cursor, "stmProID");
      final int _cursorIndexOfListingID = CursorUtil.getColumnIndexOrThrow(_cursor, "listingID");
      final int _cursorIndexOfPropertyGuruStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyGuruStatus");
      final List<PGListingBean> _result = new ArrayList<PGListingBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PGListingBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLocationName;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocationName = null;
        } else {
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        final String _tmpPropertyType;
        if (_cursor.isNull(_cursorIndexOfPropertyType)) {
          _tmpPropertyType = null;
        } else {
          _tmpPropertyType = _cursor.getString(_cursorIndexOfPropertyType);
        }
        final String _tmpPropertyTypeCode;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeCode)) {
          _tmpPropertyTypeCode = null;
        } else {
          _tmpPropertyTypeCode = _cursor.getString(_cursorIndexOfPropertyTypeCode);
        }
        final String _tmpPropertyTypeSubCategoryID;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategoryID)) {
          _tmpPropertyTypeSubCategoryID = null;
        } else {
          _tmpPropertyTypeSubCategoryID = _cursor.getString(_cursorIndexOfPropertyTypeSubCategoryID);
        }
        final String _tmpPropertyTypeSubCategoryCode;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategoryCode)) {
          _tmpPropertyTypeSubCategoryCode = null;
        } else {
          _tmpPropertyTypeSubCategoryCode = _cursor.getString(_cursorIndexOfPropertyTypeSubCategoryCode);
        }
        final String _tmpPropertyTypeSubCategory;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategory)) {
          _tmpPropertyTypeSubCategory = null;
        } else {
          _tmpPropertyTypeSubCategory = _cursor.getString(_cursorIndexOfPropertyTypeSubCategory);
        }
        final String _tmpPropertyTypeDistrict;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeDistrict)) {
          _tmpPropertyTypeDistrict = null;
        } else {
          _tmpPropertyTypeDistrict = _cursor.getString(_cursorIndexOfPropertyTypeDistrict);
        }
        final String _tmpUnitDetailsSaleRentRmRent;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsSaleRentRmRent)) {
          _tmpUnitDetailsSaleRentRmRent = null;
        } else {
          _tmpUnitDetailsSaleRentRmRent = _cursor.getString(_cursorIndexOfUnitDetailsSaleRentRmRent);
        }
        final String _tmpUdAskingPrice;
        if (_cursor.isNull(_cursorIndexOfUdAskingPrice)) {
          _tmpUdAskingPrice = null;
        } else {
          _tmpUdAskingPrice = _cursor.getString(_cursorIndexOfUdAskingPrice);
        }
        final String _tmpUdPriceTerms;
        if (_cursor.isNull(_cursorIndexOfUdPriceTerms)) {
          _tmpUdPriceTerms = null;
        } else {
          _tmpUdPriceTerms = _cursor.getString(_cursorIndexOfUdPriceTerms);
        }
        final String _tmpUdNumberOfBedrooms;
        if (_cursor.isNull(_cursorIndexOfUdNumberOfBedrooms)) {
          _tmpUdNumberOfBedrooms = null;
        } else {
          _tmpUdNumberOfBedrooms = _cursor.getString(_cursorIndexOfUdNumberOfBedrooms);
        }
        final String _tmpUdNumberOfBathrooms;
        if (_cursor.isNull(_cursorIndexOfUdNumberOfBathrooms)) {
          _tmpUdNumberOfBathrooms = null;
        } else {
          _tmpUdNumberOfBathrooms = _cursor.getString(_cursorIndexOfUdNumberOfBathrooms);
        }
        final String _tmpUdFloorSize;
        if (_cursor.isNull(_cursorIndexOfUdFloorSize)) {
          _tmpUdFloorSize = null;
        } else {
          _tmpUdFloorSize = _cursor.getString(_cursorIndexOfUdFloorSize);
        }
        final String _tmpUdFloorLevel;
        if (_cursor.isNull(_cursorIndexOfUdFloorLevel)) {
          _tmpUdFloorLevel = null;
        } else {
          _tmpUdFloorLevel = _cursor.getString(_cursorIndexOfUdFloorLevel);
        }
        final String _tmpUdCurrentlyTenanted;
        if (_cursor.isNull(_cursorIndexOfUdCurrentlyTenanted)) {
          _tmpUdCurrentlyTenanted = null;
        } else {
          _tmpUdCurrentlyTenanted = _cursor.getString(_cursorIndexOfUdCurrentlyTenanted);
        }
        final String _tmpUdDateTenanted;
        if (_cursor.isNull(_cursorIndexOfUdDateTenanted)) {
          _tmpUdDateTenanted = null;
        } else {
          _tmpUdDateTenanted = _cursor.getString(_cursorIndexOfUdDateTenanted);
        }
        final String _tmpUdUnitAvailability;
        if (_cursor.isNull(_cursorIndexOfUdUnitAvailability)) {
          _tmpUdUnitAvailability = null;
        } else {
          _tmpUdUnitAvailability = _cursor.getString(_cursorIndexOfUdUnitAvailability);
        }
        final String _tmpUdUnitAvailableFrom;
        if (_cursor.isNull(_cursorIndexOfUdUnitAvailableFrom)) {
          _tmpUdUnitAvailableFrom = null;
        } else {
          _tmpUdUnitAvailableFrom = _cursor.getString(_cursorIndexOfUdUnitAvailableFrom);
        }
        final String _tmpUdoMaintenanceFees;
        if (_cursor.isNull(_cursorIndexOfUdoMaintenanceFees)) {
          _tmpUdoMaintenanceFees = null;
        } else {
          _tmpUdoMaintenanceFees = _cursor.getString(_cursorIndexOfUdoMaintenanceFees);
        }
        final String _tmpUdoLeaseTerm;
        if (_cursor.isNull(_cursorIndexOfUdoLeaseTerm)) {
          _tmpUdoLeaseTerm = null;
        } else {
          _tmpUdoLeaseTerm = _cursor.getString(_cursorIndexOfUdoLeaseTerm);
        }
        final String _tmpUdoFloorNumber;
        if (_cursor.isNull(_cursorIndexOfUdoFloorNumber)) {
          _tmpUdoFloorNumber = null;
        } else {
          _tmpUdoFloorNumber = _cursor.getString(_cursorIndexOfUdoFloorNumber);
        }
        final String _tmpUdoStackNumber;
        if (_cursor.isNull(_cursorIndexOfUdoStackNumber)) {
          _tmpUdoStackNumber = null;
        } else {
          _tmpUdoStackNumber = _cursor.getString(_cursorIndexOfUdoStackNumber);
        }
        final String _tmpPfFurnishing;
        if (_cursor.isNull(_cursorIndexOfPfFurnishing)) {
          _tmpPfFurnishing = null;
        } else {
          _tmpPfFurnishing = _cursor.getString(_cursorIndexOfPfFurnishing);
        }
        final String _tmpPfFurnishingOptions;
        if (_cursor.isNull(_cursorIndexOfPfFurnishingOptions)) {
          _tmpPfFurnishingOptions = null;
        } else {
          _tmpPfFurnishingOptions = _cursor.getString(_cursorIndexOfPfFurnishingOptions);
        }
        final String _tmpPfUnitFeatures;
        if (_cursor.isNull(_cursorIndexOfPfUnitFeatures)) {
          _tmpPfUnitFeatures = null;
        } else {
          _tmpPfUnitFeatures = _cursor.getString(_cursorIndexOfPfUnitFeatures);
        }
        final String _tmpPfFacilities;
        if (_cursor.isNull(_cursorIndexOfPfFacilities)) {
          _tmpPfFacilities = null;
        } else {
          _tmpPfFacilities = _cursor.getString(_cursorIndexOfPfFacilities);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpHeadline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          _tmpHeadline = null;
        } else {
          _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        }
        final String _tmpOdKeysOnHand;
        if (_cursor.isNull(_cursorIndexOfOdKeysOnHand)) {
          _tmpOdKeysOnHand = null;
        } else {
          _tmpOdKeysOnHand = _cursor.getString(_cursorIndexOfOdKeysOnHand);
        }
        final String _tmpOdNotesForCobrokers;
        if (_cursor.isNull(_cursorIndexOfOdNotesForCobrokers)) {
          _tmpOdNotesForCobrokers = null;
        } else {
          _tmpOdNotesForCobrokers = _cursor.getString(_cursorIndexOfOdNotesForCobrokers);
        }
        final String _tmpOdPrivateNotes;
        if (_cursor.isNull(_cursorIndexOfOdPrivateNotes)) {
          _tmpOdPrivateNotes = null;
        } else {
          _tmpOdPrivateNotes = _cursor.getString(_cursorIndexOfOdPrivateNotes);
        }
        final String _tmpUdHDBEstate;
        if (_cursor.isNull(_cursorIndexOfUdHDBEstate)) {
          _tmpUdHDBEstate = null;
        } else {
          _tmpUdHDBEstate = _cursor.getString(_cursorIndexOfUdHDBEstate);
        }
        final String _tmpUdLandSize;
        if (_cursor.isNull(_cursorIndexOfUdLandSize)) {
          _tmpUdLandSize = null;
        } else {
          _tmpUdLandSize = _cursor.getString(_cursorIndexOfUdLandSize);
        }
        final String _tmpUdoCentralAirConditioning;
        if (_cursor.isNull(_cursorIndexOfUdoCentralAirConditioning)) {
          _tmpUdoCentralAirConditioning = null;
        } else {
          _tmpUdoCentralAirConditioning = _cursor.getString(_cursorIndexOfUdoCentralAirConditioning);
        }
        final String _tmpUdoAirconOperatingHours;
        if (_cursor.isNull(_cursorIndexOfUdoAirconOperatingHours)) {
          _tmpUdoAirconOperatingHours = null;
        } else {
          _tmpUdoAirconOperatingHours = _cursor.getString(_cursorIndexOfUdoAirconOperatingHours);
        }
        final String _tmpUdoFloorLoading;
        if (_cursor.isNull(_cursorIndexOfUdoFloorLoading)) {
          _tmpUdoFloorLoading = null;
        } else {
          _tmpUdoFloorLoading = _cursor.getString(_cursorIndexOfUdoFloorLoading);
        }
        final String _tmpUdoCeilingHeight;
        if (_cursor.isNull(_cursorIndexOfUdoCeilingHeight)) {
          _tmpUdoCeilingHeight = null;
        } else {
          _tmpUdoCeilingHeight = _cursor.getString(_cursorIndexOfUdoCeilingHeight);
        }
        final String _tmpUdoNumberOfCargoLift;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfCargoLift)) {
          _tmpUdoNumberOfCargoLift = null;
        } else {
          _tmpUdoNumberOfCargoLift = _cursor.getString(_cursorIndexOfUdoNumberOfCargoLift);
        }
        final String _tmpUdoCargoLiftingCapacity;
        if (_cursor.isNull(_cursorIndexOfUdoCargoLiftingCapacity)) {
          _tmpUdoCargoLiftingCapacity = null;
        } else {
          _tmpUdoCargoLiftingCapacity = _cursor.getString(_cursorIndexOfUdoCargoLiftingCapacity);
        }
        final String _tmpUdoNumberOfPassengerLifts;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfPassengerLifts)) {
          _tmpUdoNumberOfPassengerLifts = null;
        } else {
          _tmpUdoNumberOfPassengerLifts = _cursor.getString(_cursorIndexOfUdoNumberOfPassengerLifts);
        }
        final String _tmpUdoNumberOfParkingSpaces;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfParkingSpaces)) {
          _tmpUdoNumberOfParkingSpaces = null;
        } else {
          _tmpUdoNumberOfParkingSpaces = _cursor.getString(_cursorIndexOfUdoNumberOfParkingSpaces);
        }
        final String _tmpUdoParkingFees;
        if (_cursor.isNull(_cursorIndexOfUdoParkingFees)) {
          _tmpUdoParkingFees = null;
        } else {
          _tmpUdoParkingFees = _cursor.getString(_cursorIndexOfUdoParkingFees);
        }
        final String _tmpUdoElectricityPhase;
        if (_cursor.isNull(_cursorIndexOfUdoElectricityPhase)) {
          _tmpUdoElectricityPhase = null;
        } else {
          _tmpUdoElectricityPhase = _cursor.getString(_cursorIndexOfUdoElectricityPhase);
        }
        final String _tmpUdAvailForLiveTour;
        if (_cursor.isNull(_cursorIndexOfUdAvailForLiveTour)) {
          _tmpUdAvailForLiveTour = null;
        } else {
          _tmpUdAvailForLiveTour = _cursor.getString(_cursorIndexOfUdAvailForLiveTour);
        }
        final String _tmpUnitDetailsArrayList;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsArrayList)) {
          _tmpUnitDetailsArrayList = null;
        } else {
          _tmpUnitDetailsArrayList = _cursor.getString(_cursorIndexOfUnitDetailsArrayList);
        }
        final String _tmpUnitDetailsOptionalArrayList;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsOptionalArrayList)) {
          _tmpUnitDetailsOptionalArrayList = null;
        } else {
          _tmpUnitDetailsOptionalArrayList = _cursor.getString(_cursorIndexOfUnitDetailsOptionalArrayList);
        }
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final String _tmpPayloadPropertyGuru;
        if (_cursor.isNull(_cursorIndexOfPayloadPropertyGuru)) {
          _tmpPayloadPropertyGuru = null;
        } else {
          _tmpPayloadPropertyGuru = _cursor.getString(_cursorIndexOfPayloadPropertyGuru);
        }
        final String _tmpSelectedCodesFurnishings;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFurnishings)) {
          _tmpSelectedCodesFurnishings = null;
        } else {
          _tmpSelectedCodesFurnishings = _cursor.getString(_cursorIndexOfSelectedCodesFurnishings);
        }
        final String _tmpSelectedCodesFurnishingsOptions;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFurnishingsOptions)) {
          _tmpSelectedCodesFurnishingsOptions = null;
        } else {
          _tmpSelectedCodesFurnishingsOptions = _cursor.getString(_cursorIndexOfSelectedCodesFurnishingsOptions);
        }
        final String _tmpSelectedCodesUnitFeatures;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesUnitFeatures)) {
          _tmpSelectedCodesUnitFeatures = null;
        } else {
          _tmpSelectedCodesUnitFeatures = _cursor.getString(_cursorIndexOfSelectedCodesUnitFeatures);
        }
        final String _tmpSelectedCodesFacilities;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFacilities)) {
          _tmpSelectedCodesFacilities = null;
        } else {
          _tmpSelectedCodesFacilities = _cursor.getString(_cursorIndexOfSelectedCodesFacilities);
        }
        final String _tmpImagesArrayList;
        if (_cursor.isNull(_cursorIndexOfImagesArrayList)) {
          _tmpImagesArrayList = null;
        } else {
          _tmpImagesArrayList = _cursor.getString(_cursorIndexOfImagesArrayList);
        }
        final String _tmpFloorPlansArrayList;
        if (_cursor.isNull(_cursorIndexOfFloorPlansArrayList)) {
          _tmpFloorPlansArrayList = null;
        } else {
          _tmpFloorPlansArrayList = _cursor.getString(_cursorIndexOfFloorPlansArrayList);
        }
        final String _tmpVideosArrayList;
        if (_cursor.isNull(_cursorIndexOfVideosArrayList)) {
          _tmpVideosArrayList = null;
        } else {
          _tmpVideosArrayList = _cursor.getString(_cursorIndexOfVideosArrayList);
        }
        final String _tmpVirtualToursArrayList;
        if (_cursor.isNull(_cursorIndexOfVirtualToursArrayList)) {
          _tmpVirtualToursArrayList = null;
        } else {
          _tmpVirtualToursArrayList = _cursor.getString(_cursorIndexOfVirtualToursArrayList);
        }
        final String _tmpDateLastPosted;
        if (_cursor.isNull(_cursorIndexOfDateLastPosted)) {
          _tmpDateLastPosted = null;
        } else {
          _tmpDateLastPosted = _cursor.getString(_cursorIndexOfDateLastPosted);
        }
        final int _tmpStmProID;
        _tmpStmProID = _cursor.getInt(_cursorIndexOfStmProID);
        final int _tmpListingID;
        _tmpListingID = _cursor.getInt(_cursorIndexOfListingID);
        final String _tmpPropertyGuruStatus;
        if (_cursor.isNull(_cursorIndexOfPropertyGuruStatus)) {
          _tmpPropertyGuruStatus = null;
        } else {
          _tmpPropertyGuruStatus = _cursor.getString(_cursorIndexOfPropertyGuruStatus);
        }
        _item = new PGListingBean(_tmpId,_tmpLocationName,_tmpPropertyType,_tmpPropertyTypeCode,_tmpPropertyTypeSubCategoryID,_tmpPropertyTypeSubCategoryCode,_tmpPropertyTypeSubCategory,_tmpPropertyTypeDistrict,_tmpUnitDetailsSaleRentRmRent,_tmpUdAskingPrice,_tmpUdPriceTerms,_tmpUdNumberOfBedrooms,_tmpUdNumberOfBathrooms,_tmpUdFloorSize,_tmpUdFloorLevel,_tmpUdCurrentlyTenanted,_tmpUdDateTenanted,_tmpUdUnitAvailability,_tmpUdUnitAvailableFrom,_tmpUdoMaintenanceFees,_tmpUdoLeaseTerm,_tmpUdoFloorNumber,_tmpUdoStackNumber,_tmpPfFurnishing,_tmpPfFurnishingOptions,_tmpPfUnitFeatures,_tmpPfFacilities,_tmpDescription,_tmpHeadline,_tmpOdKeysOnHand,_tmpOdNotesForCobrokers,_tmpOdPrivateNotes,_tmpUdHDBEstate,_tmpUdLandSize,_tmpUdoCentralAirConditioning,_tmpUdoAirconOperatingHours,_tmpUdoFloorLoading,_tmpUdoCeilingHeight,_tmpUdoNumberOfCargoLift,_tmpUdoCargoLiftingCapacity,_tmpUdoNumberOfPassengerLifts,_tmpUdoNumberOfParkingSpaces,_tmpUdoParkingFees,_tmpUdoElectricityPhase,_tmpUdAvailForLiveTour,_tmpUnitDetailsArrayList,_tmpUnitDetailsOptionalArrayList,_tmpLocation,_tmpPayloadPropertyGuru,_tmpSelectedCodesFurnishings,_tmpSelectedCodesFurnishingsOptions,_tmpSelectedCodesUnitFeatures,_tmpSelectedCodesFacilities,_tmpImagesArrayList,_tmpFloorPlansArrayList,_tmpVideosArrayList,_tmpVirtualToursArrayList,_tmpDateLastPosted,_tmpStmProID,_tmpListingID,_tmpPropertyGuruStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PGListingBean> getPGListingDetails2(final String status) {
    final String _sql = "SELECT * FROM pgListingBean WHERE propertyGuruStatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
      final int _cursorIndexOfPropertyType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyType");
      final int _cursorIndexOfPropertyTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeCode");
      final int _cursorIndexOfPropertyTypeSubCategoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategoryID");
      final int _cursorIndexOfPropertyTypeSubCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategoryCode");
      final int _cursorIndexOfPropertyTypeSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategory");
      final int _cursorIndexOfPropertyTypeDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeDistrict");
      final int _cursorIndexOfUnitDetailsSaleRentRmRent = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsSaleRentRmRent");
      final int _cursorIndexOfUdAskingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "udAskingPrice");
      final int _cursorIndexOfUdPriceTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "udPriceTerms");
      final int _cursorIndexOfUdNumberOfBedrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "udNumberOfBedrooms");
      final int _cursorIndexOfUdNumberOfBathrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "udNumberOfBathrooms");
      final int _cursorIndexOfUdFloorSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udFloorSize");
      final int _cursorIndexOfUdFloorLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "udFloorLevel");
      final int _cursorIndexOfUdCurrentlyTenanted = CursorUtil.getColumnIndexOrThrow(_cursor, "udCurrentlyTenanted");
      final int _cursorIndexOfUdDateTenanted = CursorUtil.getColumnIndexOrThrow(_cursor, "udDateTenanted");
      final int _cursorIndexOfUdUnitAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "udUnitAvailability");
      final int _cursorIndexOfUdUnitAvailableFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "udUnitAvailableFrom");
      final int _cursorIndexOfUdoMaintenanceFees = CursorUtil.getColumnIndexOrThrow(_cursor, "udoMaintenanceFees");
      final int _cursorIndexOfUdoLeaseTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "udoLeaseTerm");
      final int _cursorIndexOfUdoFloorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "udoFloorNumber");
      final int _cursorIndexOfUdoStackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "udoStackNumber");
      final int _cursorIndexOfPfFurnishing = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFurnishing");
      final int _cursorIndexOfPfFurnishingOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFurnishingOptions");
      final int _cursorIndexOfPfUnitFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "pfUnitFeatures");
      final int _cursorIndexOfPfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFacilities");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfOdKeysOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "odKeysOnHand");
      final int _cursorIndexOfOdNotesForCobrokers = CursorUtil.getColumnIndexOrThrow(_cursor, "odNotesForCobrokers");
      final int _cursorIndexOfOdPrivateNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "odPrivateNotes");
      final int _cursorIndexOfUdHDBEstate = CursorUtil.getColumnIndexOrThrow(_cursor, "udHDBEstate");
      final int _cursorIndexOfUdLandSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udLandSize");
      final int _cursorIndexOfUdoCentralAirConditioning = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCentralAirConditioning");
      final int _cursorIndexOfUdoAirconOperatingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "udoAirconOperatingHours");
      final int _cursorIndexOfUdoFloorLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "udoFloorLoading");
      final int _cursorIndexOfUdoCeilingHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCeilingHeight");
      final int _cursorIndexOfUdoNumberOfCargoLift = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfCargoLift");
      final int _cursorIndexOfUdoCargoLiftingCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCargoLiftingCapacity");
      final int _cursorIndexOfUdoNumberOfPassengerLifts = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfPassengerLifts");
      final int _cursorIndexOfUdoNumberOfParkingSpaces = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfParkingSpaces");
      final int _cursorIndexOfUdoParkingFees = CursorUtil.getColumnIndexOrThrow(_cursor, "udoParkingFees");
      final int _cursorIndexOfUdoElectricityPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "udoElectricityPhase");
      final int _cursorIndexOfUdAvailForLiveTour = CursorUtil.getColumnIndexOrThrow(_cursor, "udAvailForLiveTour");
      final int _cursorIndexOfUnitDetailsArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsArrayList");
      final int _cursorIndexOfUnitDetailsOptionalArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsOptionalArrayList");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfPayloadPropertyGuru = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadPropertyGuru");
      final int _cursorIndexOfSelectedCodesFurnishings = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFurnishings");
      final int _cursorIndexOfSelectedCodesFurnishingsOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFurnishingsOptions");
      final int _cursorIndexOfSelectedCodesUnitFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesUnitFeatures");
      final int _cursorIndexOfSelectedCodesFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFacilities");
      final int _cursorIndexOfImagesArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesArrayList");
      final int _cursorIndexOfFloorPlansArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "floorPlansArrayList");
      final int _cursorIndexOfVideosArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "videosArrayList");
      final int _cursorIndexOfVirtualToursArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualToursArrayList");
      final int _cursorIndexOfDateLastPosted = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastPosted");
      final int _cursorIndexOfStmProID = CursorUtil.getColumnIndexOrThrow(_cursor, "stmProID");
      final int _cursorIndexOfListingID = CursorUtil.getColumnIndexOrThrow(_cursor, "listingID");
      final int _cursorIndexOfPropertyGuruStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyGuruStatus");
      final List<PGListingBean> _result = new ArrayList<PGListingBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PGListingBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLocationName;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocationName = null;
        } else {
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        final String _tmpPropertyType;
        if (_cursor.isNull(_cursorIndexOfPropertyType)) {
          _tmpPropertyType = null;
        } else {
          _tmpPropertyType = _cursor.getString(_cursorIndexOfPropertyType);
        }
        final String _tmpPropertyTypeCode;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeCode)) {
          _tmpPropertyTypeCode = null;
        } else {
          _tmpPropertyTypeCode = _cursor.getString(_cursorIndexOfPropertyTypeCode);
        }
        final String _tmpPropertyTypeSubCategoryID;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategoryID)) {
          _tmpPropertyTypeSubCategoryID = null;
        } else {
          _tmpPropertyTypeSubCategoryID = _cursor.getString(_cursorIndexOfPropertyTypeSubCategoryID);
        }
        final String _tmpPropertyTypeSubCategoryCode;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategoryCode)) {
          _tmpPropertyTypeSubCategoryCode = null;
        } else {
          _tmpPropertyTypeSubCategoryCode = _cursor.getString(_cursorIndexOfPropertyTypeSubCategoryCode);
        }
        final String _tmpPropertyTypeSubCategory;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategory)) {
          _tmpPropertyTypeSubCategory = null;
        } else {
          _tmpPropertyTypeSubCategory = _cursor.getString(_cursorIndexOfPropertyTypeSubCategory);
        }
        final String _tmpPropertyTypeDistrict;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeDistrict)) {
          _tmpPropertyTypeDistrict = null;
        } else {
          _tmpPropertyTypeDistrict = _cursor.getString(_cursorIndexOfPropertyTypeDistrict);
        }
        final String _tmpUnitDetailsSaleRentRmRent;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsSaleRentRmRent)) {
          _tmpUnitDetailsSaleRentRmRent = null;
        } else {
          _tmpUnitDetailsSaleRentRmRent = _cursor.getString(_cursorIndexOfUnitDetailsSaleRentRmRent);
        }
        final String _tmpUdAskingPrice;
        if (_cursor.isNull(_cursorIndexOfUdAskingPrice)) {
          _tmpUdAskingPrice = null;
        } else {
          _tmpUdAskingPrice = _cursor.getString(_cursorIndexOfUdAskingPrice);
        }
        final String _tmpUdPriceTerms;
        if (_cursor.isNull(_cursorIndexOfUdPriceTerms)) {
          _tmpUdPriceTerms = null;
        } else {
          _tmpUdPriceTerms = _cursor.getString(_cursorIndexOfUdPriceTerms);
        }
        final String _tmpUdNumberOfBedrooms;
        if (_cursor.isNull(_cursorIndexOfUdNumberOfBedrooms)) {
          _tmpUdNumberOfBedrooms = null;
        } else {
          _tmpUdNumberOfBedrooms = _cursor.getString(_cursorIndexOfUdNumberOfBedrooms);
        }
        final String _tmpUdNumberOfBathrooms;
        if (_cursor.isNull(_cursorIndexOfUdNumberOfBathrooms)) {
          _tmpUdNumberOfBathrooms = null;
        } else {
          _tmpUdNumberOfBathrooms = _cursor.getString(_cursorIndexOfUdNumberOfBathrooms);
        }
        final String _tmpUdFloorSize;
        if (_cursor.isNull(_cursorIndexOfUdFloorSize)) {
          _tmpUdFloorSize = null;
        } else {
          _tmpUdFloorSize = _cursor.getString(_cursorIndexOfUdFloorSize);
        }
        final String _tmpUdFloorLevel;
        if (_cursor.isNull(_cursorIndexOfUdFloorLevel)) {
          _tmpUdFloorLevel = null;
        } else {
          _tmpUdFloorLevel = _cursor.getString(_cursorIndexOfUdFloorLevel);
        }
        final String _tmpUdCurrentlyTenanted;
        if (_cursor.isNull(_cursorIndexOfUdCurrentlyTenanted)) {
          _tmpUdCurrentlyTenanted = null;
        } else {
          _tmpUdCurrentlyTenanted = _cursor.getString(_cursorIndexOfUdCurrentlyTenanted);
        }
        final String _tmpUdDateTenanted;
        if (_cursor.isNull(_cursorIndexOfUdDateTenanted)) {
          _tmpUdDateTenanted = null;
        } else {
          _tmpUdDateTenanted = _cursor.getString(_cursorIndexOfUdDateTenanted);
        }
        final String _tmpUdUnitAvailability;
        if (_cursor.isNull(_cursorIndexOfUdUnitAvailability)) {
          _tmpUdUnitAvailability = null;
        } else {
          _tmpUdUnitAvailability = _cursor.getString(_cursorIndexOfUdUnitAvailability);
        }
        final String _tmpUdUnitAvailableFrom;
        if (_cursor.isNull(_cursorIndexOfUdUnitAvailableFrom)) {
          _tmpUdUnitAvailableFrom = null;
        } else {
          _tmpUdUnitAvailableFrom = _cursor.getString(_cursorIndexOfUdUnitAvailableFrom);
        }
        final String _tmpUdoMaintenanceFees;
        if (_cursor.isNull(_cursorIndexOfUdoMaintenanceFees)) {
          _tmpUdoMaintenanceFees = null;
        } else {
          _tmpUdoMaintenanceFees = _cursor.getString(_cursorIndexOfUdoMaintenanceFees);
        }
        final String _tmpUdoLeaseTerm;
        if (_cursor.isNull(_cursorIndexOfUdoLeaseTerm)) {
          _tmpUdoLeaseTerm = null;
        } else {
          _tmpUdoLeaseTerm = _cursor.getString(_cursorIndexOfUdoLeaseTerm);
        }
        final String _tmpUdoFloorNumber;
        if (_cursor.isNull(_cursorIndexOfUdoFloorNumber)) {
          _tmpUdoFloorNumber = null;
        } else {
          _tmpUdoFloorNumber = _cursor.getString(_cursorIndexOfUdoFloorNumber);
        }
        final String _tmpUdoStackNumber;
        if (_cursor.isNull(_cursorIndexOfUdoStackNumber)) {
          _tmpUdoStackNumber = null;
        } else {
          _tmpUdoStackNumber = _cursor.getString(_cursorIndexOfUdoStackNumber);
        }
        final String _tmpPfFurnishing;
        if (_cursor.isNull(_cursorIndexOfPfFurnishing)) {
          _tmpPfFurnishing = null;
        } else {
          _tmpPfFurnishing = _cursor.getString(_cursorIndexOfPfFurnishing);
        }
        final String _tmpPfFurnishingOptions;
        if (_cursor.isNull(_cursorIndexOfPfFurnishingOptions)) {
          _tmpPfFurnishingOptions = null;
        } else {
          _tmpPfFurnishingOptions = _cursor.getString(_cursorIndexOfPfFurnishingOptions);
        }
        final String _tmpPfUnitFeatures;
        if (_cursor.isNull(_cursorIndexOfPfUnitFeatures)) {
          _tmpPfUnitFeatures = null;
        } else {
          _tmpPfUnitFeatures = _cursor.getString(_cursorIndexOfPfUnitFeatures);
        }
        final String _tmpPfFacilities;
        if (_cursor.isNull(_cursorIndexOfPfFacilities)) {
          _tmpPfFacilities = null;
        } else {
          _tmpPfFacilities = _cursor.getString(_cursorIndexOfPfFacilities);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpHeadline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          _tmpHeadline = null;
        } else {
          _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        }
        final String _tmpOdKeysOnHand;
        if (_cursor.isNull(_cursorIndexOfOdKeysOnHand)) {
          _tmpOdKeysOnHand = null;
        } else {
          _tmpOdKeysOnHand = _cursor.getString(_cursorIndexOfOdKeysOnHand);
        }
        final String _tmpOdNotesForCobrokers;
        if (_cursor.isNull(_cursorIndexOfOdNotesForCobrokers)) {
          _tmpOdNotesForCobrokers = null;
        } else {
          _tmpOdNotesForCobrokers = _cursor.getString(_cursorIndexOfOdNotesForCobrokers);
        }
        final String _tmpOdPrivateNotes;
        if (_cursor.isNull(_cursorIndexOfOdPrivateNotes)) {
          _tmpOdPrivateNotes = null;
        } else {
          _tmpOdPrivateNotes = _cursor.getString(_cursorIndexOfOdPrivateNotes);
        }
        final String _tmpUdHDBEstate;
        if (_cursor.isNull(_cursorIndexOfUdHDBEstate)) {
          _tmpUdHDBEstate = null;
        } else {
          _tmpUdHDBEstate = _cursor.getString(_cursorIndexOfUdHDBEstate);
        }
        final String _tmpUdLandSize;
        if (_cursor.isNull(_cursorIndexOfUdLandSize)) {
          _tmpUdLandSize = null;
        } else {
          _tmpUdLandSize = _cursor.getString(_cursorIndexOfUdLandSize);
        }
        final String _tmpUdoCentralAirConditioning;
        if (_cursor.isNull(_cursorIndexOfUdoCentralAirConditioning)) {
          _tmpUdoCentralAirConditioning = null;
        } else {
          _tmpUdoCentralAirConditioning = _cursor.getString(_cursorIndexOfUdoCentralAirConditioning);
        }
        final String _tmpUdoAirconOperatingHours;
        if (_cursor.isNull(_cursorIndexOfUdoAirconOperatingHours)) {
          _tmpUdoAirconOperatingHours = null;
        } else {
          _tmpUdoAirconOperatingHours = _cursor.getString(_cursorIndexOfUdoAirconOperatingHours);
        }
        final String _tmpUdoFloorLoading;
        if (_cursor.isNull(_cursorIndexOfUdoFloorLoading)) {
          _tmpUdoFloorLoading = null;
        } else {
          _tmpUdoFloorLoading = _cursor.getString(_cursorIndexOfUdoFloorLoading);
        }
        final String _tmpUdoCeilingHeight;
        if (_cursor.isNull(_cursorIndexOfUdoCeilingHeight)) {
          _tmpUdoCeilingHeight = null;
        } else {
          _tmpUdoCeilingHeight = _cursor.getString(_cursorIndexOfUdoCeilingHeight);
        }
        final String _tmpUdoNumberOfCargoLift;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfCargoLift)) {
          _tmpUdoNumberOfCargoLift = null;
        } else {
          _tmpUdoNumberOfCargoLift = _cursor.getString(_cursorIndexOfUdoNumberOfCargoLift);
        }
        final String _tmpUdoCargoLiftingCapacity;
        if (_cursor.isNull(_cursorIndexOfUdoCargoLiftingCapacity)) {
          _tmpUdoCargoLiftingCapacity = null;
        } else {
          _tmpUdoCargoLiftingCapacity = _cursor.getString(_cursorIndexOfUdoCargoLiftingCapacity);
        }
        final String _tmpUdoNumberOfPassengerLifts;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfPassengerLifts)) {
          _tmpUdoNumberOfPassengerLifts = null;
        } else {
          _tmpUdoNumberOfPassengerLifts = _cursor.getString(_cursorIndexOfUdoNumberOfPassengerLifts);
        }
        final String _tmpUdoNumberOfParkingSpaces;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfParkingSpaces)) {
          _tmpUdoNumberOfParkingSpaces = null;
        } else {
          _tmpUdoNumberOfParkingSpaces = _cursor.getString(_cursorIndexOfUdoNumberOfParkingSpaces);
        }
        final String _tmpUdoParkingFees;
        if (_cursor.isNull(_cursorIndexOfUdoParkingFees)) {
          _tmpUdoParkingFees = null;
        } else {
          _tmpUdoParkingFees = _cursor.getString(_cursorIndexOfUdoParkingFees);
        }
        final String _tmpUdoElectricityPhase;
        if (_cursor.isNull(_cursorIndexOfUdoElectricityPhase)) {
          _tmpUdoElectricityPhase = null;
        } else {
          _tmpUdoElectricityPhase = _cursor.getString(_cursorIndexOfUdoElectricityPhase);
        }
        final String _tmpUdAvailForLiveTour;
        if (_cursor.isNull(_cursorIndexOfUdAvailForLiveTour)) {
          _tmpUdAvailForLiveTour = null;
        } else {
          _tmpUdAvailForLiveTour = _cursor.getString(_cursorIndexOfUdAvailForLiveTour);
        }
        final String _tmpUnitDetailsArrayList;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsArrayList)) {
          _tmpUnitDetailsArrayList = null;
        } else {
          _tmpUnitDetailsArrayList = _cursor.getString(_cursorIndexOfUnitDetailsArrayList);
        }
        final String _tmpUnitDetailsOptionalArrayList;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsOptionalArrayList)) {
          _tmpUnitDetailsOptionalArrayList = null;
        } else {
          _tmpUnitDetailsOptionalArrayList = _cursor.getString(_cursorIndexOfUnitDetailsOptionalArrayList);
        }
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final String _tmpPayloadPropertyGuru;
        if (_cursor.isNull(_cursorIndexOfPayloadPropertyGuru)) {
          _tmpPayloadPropertyGuru = null;
        } else {
          _tmpPayloadPropertyGuru = _cursor.getString(_cursorIndexOfPayloadPropertyGuru);
        }
        final String _tmpSelectedCodesFurnishings;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFurnishings)) {
          _tmpSelectedCodesFurnishings = null;
        } else {
          _tmpSelectedCodesFurnishings = _cursor.getString(_cursorIndexOfSelectedCodesFurnishings);
        }
        final String _tmpSelectedCodesFurnishingsOptions;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFurnishingsOptions)) {
          _tmpSelectedCodesFurnishingsOptions = null;
        } else {
          _tmpSelectedCodesFurnishingsOptions = _cursor.getString(_cursorIndexOfSelectedCodesFurnishingsOptions);
        }
        final String _tmpSelectedCodesUnitFeatures;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesUnitFeatures)) {
          _tmpSelectedCodesUnitFeatures = null;
        } else {
          _tmpSelectedCodesUnitFeatures = _cursor.getString(_cursorIndexOfSelectedCodesUnitFeatures);
        }
        final String _tmpSelectedCodesFacilities;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFacilities)) {
          _tmpSelectedCodesFacilities = null;
        } else {
          _tmpSelectedCodesFacilities = _cursor.getString(_cursorIndexOfSelectedCodesFacilities);
        }
        final String _tmpImagesArrayList;
        if (_cursor.isNull(_cursorIndexOfImagesArrayList)) {
          _tmpImagesArrayList = null;
        } else {
          _tmpImagesArrayList = _cursor.getString(_cursorIndexOfImagesArrayList);
        }
        final String _tmpFloorPlansArrayList;
        if (_cursor.isNull(_cursorIndexOfFloorPlansArrayList)) {
          _tmpFloorPlansArrayList = null;
        } else {
          _tmpFloorPlansArrayList = _cursor.getString(_cursorIndexOfFloorPlansArrayList);
        }
        final String _tmpVideosArrayList;
        if (_cursor.isNull(_cursorIndexOfVideosArrayList)) {
          _tmpVideosArrayList = null;
        } else {
          _tmpVideosArrayList = _cursor.getString(_cursorIndexOfVideosArrayList);
        }
        final String _tmpVirtualToursArrayList;
        if (_cursor.isNull(_cursorIndexOfVirtualToursArrayList)) {
          _tmpVirtualToursArrayList = null;
        } else {
          _tmpVirtualToursArrayList = _cursor.getString(_cursorIndexOfVirtualToursArrayList);
        }
        final String _tmpDateLastPosted;
        if (_cursor.isNull(_cursorIndexOfDateLastPosted)) {
          _tmpDateLastPosted = null;
        } else {
          _tmpDateLastPosted = _cursor.getString(_cursorIndexOfDateLastPosted);
        }
        final int _tmpStmProID;
        _tmpStmProID = _cursor.getInt(_cursorIndexOfStmProID);
        final int _tmpListingID;
        _tmpListingID = _cursor.getInt(_cursorIndexOfListingID);
        final String _tmpPropertyGuruStatus;
        if (_cursor.isNull(_cursorIndexOfPropertyGuruStatus)) {
          _tmpPropertyGuruStatus = null;
        } else {
          _tmpPropertyGuruStatus = _cursor.getString(_cursorIndexOfPropertyGuruStatus);
        }
        _item = new PGListingBean(_tmpId,_tmpLocationName,_tmpPropertyType,_tmpPropertyTypeCode,_tmpPropertyTypeSubCategoryID,_tmpPropertyTypeSubCategoryCode,_tmpPropertyTypeSubCategory,_tmpPropertyTypeDistrict,_tmpUnitDetailsSaleRentRmRent,_tmpUdAskingPrice,_tmpUdPriceTerms,_tmpUdNumberOfBedrooms,_tmpUdNumberOfBathrooms,_tmpUdFloorSize,_tmpUdFloorLevel,_tmpUdCurrentlyTenanted,_tmpUdDateTenanted,_tmpUdUnitAvailability,_tmpUdUnitAvailableFrom,_tmpUdoMaintenanceFees,_tmpUdoLeaseTerm,_tmpUdoFloorNumber,_tmpUdoStackNumber,_tmpPfFurnishing,_tmpPfFurnishingOptions,_tmpPfUnitFeatures,_tmpPfFacilities,_tmpDescription,_tmpHeadline,_tmpOdKeysOnHand,_tmpOdNotesForCobrokers,_tmpOdPrivateNotes,_tmpUdHDBEstate,_tmpUdLandSize,_tmpUdoCentralAirConditioning,_tmpUdoAirconOperatingHours,_tmpUdoFloorLoading,_tmpUdoCeilingHeight,_tmpUdoNumberOfCargoLift,_tmpUdoCargoLiftingCapacity,_tmpUdoNumberOfPassengerLifts,_tmpUdoNumberOfParkingSpaces,_tmpUdoParkingFees,_tmpUdoElectricityPhase,_tmpUdAvailForLiveTour,_tmpUnitDetailsArrayList,_tmpUnitDetailsOptionalArrayList,_tmpLocation,_tmpPayloadPropertyGuru,_tmpSelectedCodesFurnishings,_tmpSelectedCodesFurnishingsOptions,_tmpSelectedCodesUnitFeatures,_tmpSelectedCodesFacilities,_tmpImagesArrayList,_tmpFloorPlansArrayList,_tmpVideosArrayList,_tmpVirtualToursArrayList,_tmpDateLastPosted,_tmpStmProID,_tmpListingID,_tmpPropertyGuruStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PGListingBean> getPGListingDetails() {
    final String _sql = "SELECT * FROM pgListingBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
      final int _cursorIndexOfPropertyType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyType");
      final int _cursorIndexOfPropertyTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeCode");
      final int _cursorIndexOfPropertyTypeSubCategoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategoryID");
      final int _cursorIndexOfPropertyTypeSubCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategoryCode");
      final int _cursorIndexOfPropertyTypeSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategory");
      final int _cursorIndexOfPropertyTypeDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeDistrict");
      final int _cursorIndexOfUnitDetailsSaleRentRmRent = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsSaleRentRmRent");
      final int _cursorIndexOfUdAskingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "udAskingPrice");
      final int _cursorIndexOfUdPriceTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "udPriceTerms");
      final int _cursorIndexOfUdNumberOfBedrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "udNumberOfBedrooms");
      final int _cursorIndexOfUdNumberOfBathrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "udNumberOfBathrooms");
      final int _cursorIndexOfUdFloorSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udFloorSize");
      final int _cursorIndexOfUdFloorLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "udFloorLevel");
      final int _cursorIndexOfUdCurrentlyTenanted = CursorUtil.getColumnIndexOrThrow(_cursor, "udCurrentlyTenanted");
      final int _cursorIndexOfUdDateTenanted = CursorUtil.getColumnIndexOrThrow(_cursor, "udDateTenanted");
      final int _cursorIndexOfUdUnitAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "udUnitAvailability");
      final int _cursorIndexOfUdUnitAvailableFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "udUnitAvailableFrom");
      final int _cursorIndexOfUdoMaintenanceFees = CursorUtil.getColumnIndexOrThrow(_cursor, "udoMaintenanceFees");
      final int _cursorIndexOfUdoLeaseTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "udoLeaseTerm");
      final int _cursorIndexOfUdoFloorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "udoFloorNumber");
      final int _cursorIndexOfUdoStackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "udoStackNumber");
      final int _cursorIndexOfPfFurnishing = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFurnishing");
      final int _cursorIndexOfPfFurnishingOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFurnishingOptions");
      final int _cursorIndexOfPfUnitFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "pfUnitFeatures");
      final int _cursorIndexOfPfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFacilities");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfOdKeysOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "odKeysOnHand");
      final int _cursorIndexOfOdNotesForCobrokers = CursorUtil.getColumnIndexOrThrow(_cursor, "odNotesForCobrokers");
      final int _cursorIndexOfOdPrivateNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "odPrivateNotes");
      final int _cursorIndexOfUdHDBEstate = CursorUtil.getColumnIndexOrThrow(_cursor, "udHDBEstate");
      final int _cursorIndexOfUdLandSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udLandSize");
      final int _cursorIndexOfUdoCentralAirConditioning = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCentralAirConditioning");
      final int _cursorIndexOfUdoAirconOperatingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "udoAirconOperatingHours");
      final int _cursorIndexOfUdoFloorLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "udoFloorLoading");
      final int _cursorIndexOfUdoCeilingHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCeilingHeight");
      final int _cursorIndexOfUdoNumberOfCargoLift = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfCargoLift");
      final int _cursorIndexOfUdoCargoLiftingCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCargoLiftingCapacity");
      final int _cursorIndexOfUdoNumberOfPassengerLifts = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfPassengerLifts");
      final int _cursorIndexOfUdoNumberOfParkingSpaces = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfParkingSpaces");
      final int _cursorIndexOfUdoParkingFees = CursorUtil.getColumnIndexOrThrow(_cursor, "udoParkingFees");
      final int _cursorIndexOfUdoElectricityPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "udoElectricityPhase");
      final int _cursorIndexOfUdAvailForLiveTour = CursorUtil.getColumnIndexOrThrow(_cursor, "udAvailForLiveTour");
      final int _cursorIndexOfUnitDetailsArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsArrayList");
      final int _cursorIndexOfUnitDetailsOptionalArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsOptionalArrayList");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfPayloadPropertyGuru = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadPropertyGuru");
      final int _cursorIndexOfSelectedCodesFurnishings = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFurnishings");
      final int _cursorIndexOfSelectedCodesFurnishingsOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFurnishingsOptions");
      final int _cursorIndexOfSelectedCodesUnitFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesUnitFeatures");
      final int _cursorIndexOfSelectedCodesFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFacilities");
      final int _cursorIndexOfImagesArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesArrayList");
      final int _cursorIndexOfFloorPlansArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "floorPlansArrayList");
      final int _cursorIndexOfVideosArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "videosArrayList");
      final int _cursorIndexOfVirtualToursArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualToursArrayList");
      final int _cursorIndexOfDateLastPosted = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastPosted");
      final int _cursorIndexOfStmProID = CursorUtil.getColumnIndexOrThrow(_cursor, "stmProID");
      final int _cursorIndexOfListingID = CursorUtil.getColumnIndexOrThrow(_cursor, "listingID");
      final int _cursorIndexOfPropertyGuruStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyGuruStatus");
      final List<PGListingBean> _result = new ArrayList<PGListingBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PGListingBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLocationName;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocationName = null;
        } else {
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        final String _tmpPropertyType;
        if (_cursor.isNull(_cursorIndexOfPropertyType)) {
          _tmpPropertyType = null;
        } else {
          _tmpPropertyType = _cursor.getString(_cursorIndexOfPropertyType);
        }
        final String _tmpPropertyTypeCode;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeCode)) {
          _tmpPropertyTypeCode = null;
        } else {
          _tmpPropertyTypeCode = _cursor.getString(_cursorIndexOfPropertyTypeCode);
        }
        final String _tmpPropertyTypeSubCategoryID;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategoryID)) {
          _tmpPropertyTypeSubCategoryID = null;
        } else {
          _tmpPropertyTypeSubCategoryID = _cursor.getString(_cursorIndexOfPropertyTypeSubCategoryID);
        }
        final String _tmpPropertyTypeSubCategoryCode;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategoryCode)) {
          _tmpPropertyTypeSubCategoryCode = null;
        } else {
          _tmpPropertyTypeSubCategoryCode = _cursor.getString(_cursorIndexOfPropertyTypeSubCategoryCode);
        }
        final String _tmpPropertyTypeSubCategory;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategory)) {
          _tmpPropertyTypeSubCategory = null;
        } else {
          _tmpPropertyTypeSubCategory = _cursor.getString(_cursorIndexOfPropertyTypeSubCategory);
        }
        final String _tmpPropertyTypeDistrict;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeDistrict)) {
          _tmpPropertyTypeDistrict = null;
        } else {
          _tmpPropertyTypeDistrict = _cursor.getString(_cursorIndexOfPropertyTypeDistrict);
        }
        final String _tmpUnitDetailsSaleRentRmRent;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsSaleRentRmRent)) {
          _tmpUnitDetailsSaleRentRmRent = null;
        } else {
          _tmpUnitDetailsSaleRentRmRent = _cursor.getString(_cursorIndexOfUnitDetailsSaleRentRmRent);
        }
        final String _tmpUdAskingPrice;
        if (_cursor.isNull(_cursorIndexOfUdAskingPrice)) {
          _tmpUdAskingPrice = null;
        } else {
          _tmpUdAskingPrice = _cursor.getString(_cursorIndexOfUdAskingPrice);
        }
        final String _tmpUdPriceTerms;
        if (_cursor.isNull(_cursorIndexOfUdPriceTerms)) {
          _tmpUdPriceTerms = null;
        } else {
          _tmpUdPriceTerms = _cursor.getString(_cursorIndexOfUdPriceTerms);
        }
        final String _tmpUdNumberOfBedrooms;
        if (_cursor.isNull(_cursorIndexOfUdNumberOfBedrooms)) {
          _tmpUdNumberOfBedrooms = null;
        } else {
          _tmpUdNumberOfBedrooms = _cursor.getString(_cursorIndexOfUdNumberOfBedrooms);
        }
        final String _tmpUdNumberOfBathrooms;
        if (_cursor.isNull(_cursorIndexOfUdNumberOfBathrooms)) {
          _tmpUdNumberOfBathrooms = null;
        } else {
          _tmpUdNumberOfBathrooms = _cursor.getString(_cursorIndexOfUdNumberOfBathrooms);
        }
        final String _tmpUdFloorSize;
        if (_cursor.isNull(_cursorIndexOfUdFloorSize)) {
          _tmpUdFloorSize = null;
        } else {
          _tmpUdFloorSize = _cursor.getString(_cursorIndexOfUdFloorSize);
        }
        final String _tmpUdFloorLevel;
        if (_cursor.isNull(_cursorIndexOfUdFloorLevel)) {
          _tmpUdFloorLevel = null;
        } else {
          _tmpUdFloorLevel = _cursor.getString(_cursorIndexOfUdFloorLevel);
        }
        final String _tmpUdCurrentlyTenanted;
        if (_cursor.isNull(_cursorIndexOfUdCurrentlyTenanted)) {
          _tmpUdCurrentlyTenanted = null;
        } else {
          _tmpUdCurrentlyTenanted = _cursor.getString(_cursorIndexOfUdCurrentlyTenanted);
        }
        final String _tmpUdDateTenanted;
        if (_cursor.isNull(_cursorIndexOfUdDateTenanted)) {
          _tmpUdDateTenanted = null;
        } else {
          _tmpUdDateTenanted = _cursor.getString(_cursorIndexOfUdDateTenanted);
        }
        final String _tmpUdUnitAvailability;
        if (_cursor.isNull(_cursorIndexOfUdUnitAvailability)) {
          _tmpUdUnitAvailability = null;
        } else {
          _tmpUdUnitAvailability = _cursor.getString(_cursorIndexOfUdUnitAvailability);
        }
        final String _tmpUdUnitAvailableFrom;
        if (_cursor.isNull(_cursorIndexOfUdUnitAvailableFrom)) {
          _tmpUdUnitAvailableFrom = null;
        } else {
          _tmpUdUnitAvailableFrom = _cursor.getString(_cursorIndexOfUdUnitAvailableFrom);
        }
        final String _tmpUdoMaintenanceFees;
        if (_cursor.isNull(_cursorIndexOfUdoMaintenanceFees)) {
          _tmpUdoMaintenanceFees = null;
        } else {
          _tmpUdoMaintenanceFees = _cursor.getString(_cursorIndexOfUdoMaintenanceFees);
        }
        final String _tmpUdoLeaseTerm;
        if (_cursor.isNull(_cursorIndexOfUdoLeaseTerm)) {
          _tmpUdoLeaseTerm = null;
        } else {
          _tmpUdoLeaseTerm = _cursor.getString(_cursorIndexOfUdoLeaseTerm);
        }
        final String _tmpUdoFloorNumber;
        if (_cursor.isNull(_cursorIndexOfUdoFloorNumber)) {
          _tmpUdoFloorNumber = null;
        } else {
          _tmpUdoFloorNumber = _cursor.getString(_cursorIndexOfUdoFloorNumber);
        }
        final String _tmpUdoStackNumber;
        if (_cursor.isNull(_cursorIndexOfUdoStackNumber)) {
          _tmpUdoStackNumber = null;
        } else {
          _tmpUdoStackNumber = _cursor.getString(_cursorIndexOfUdoStackNumber);
        }
        final String _tmpPfFurnishing;
        if (_cursor.isNull(_cursorIndexOfPfFurnishing)) {
          _tmpPfFurnishing = null;
        } else {
          _tmpPfFurnishing = _cursor.getString(_cursorIndexOfPfFurnishing);
        }
        final String _tmpPfFurnishingOptions;
        if (_cursor.isNull(_cursorIndexOfPfFurnishingOptions)) {
          _tmpPfFurnishingOptions = null;
        } else {
          _tmpPfFurnishingOptions = _cursor.getString(_cursorIndexOfPfFurnishingOptions);
        }
        final String _tmpPfUnitFeatures;
        if (_cursor.isNull(_cursorIndexOfPfUnitFeatures)) {
          _tmpPfUnitFeatures = null;
        } else {
          _tmpPfUnitFeatures = _cursor.getString(_cursorIndexOfPfUnitFeatures);
        }
        final String _tmpPfFacilities;
        if (_cursor.isNull(_cursorIndexOfPfFacilities)) {
          _tmpPfFacilities = null;
        } else {
          _tmpPfFacilities = _cursor.getString(_cursorIndexOfPfFacilities);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpHeadline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          _tmpHeadline = null;
        } else {
          _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        }
        final String _tmpOdKeysOnHand;
        if (_cursor.isNull(_cursorIndexOfOdKeysOnHand)) {
          _tmpOdKeysOnHand = null;
        } else {
          _tmpOdKeysOnHand = _cursor.getString(_cursorIndexOfOdKeysOnHand);
        }
        final String _tmpOdNotesForCobrokers;
        if (_cursor.isNull(_cursorIndexOfOdNotesForCobrokers)) {
          _tmpOdNotesForCobrokers = null;
        } else {
          _tmpOdNotesForCobrokers = _cursor.getString(_cursorIndexOfOdNotesForCobrokers);
        }
        final String _tmpOdPrivateNotes;
        if (_cursor.isNull(_cursorIndexOfOdPrivateNotes)) {
          _tmpOdPrivateNotes = null;
        } else {
          _tmpOdPrivateNotes = _cursor.getString(_cursorIndexOfOdPrivateNotes);
        }
        final String _tmpUdHDBEstate;
        if (_cursor.isNull(_cursorIndexOfUdHDBEstate)) {
          _tmpUdHDBEstate = null;
        } else {
          _tmpUdHDBEstate = _cursor.getString(_cursorIndexOfUdHDBEstate);
        }
        final String _tmpUdLandSize;
        if (_cursor.isNull(_cursorIndexOfUdLandSize)) {
          _tmpUdLandSize = null;
        } else {
          _tmpUdLandSize = _cursor.getString(_cursorIndexOfUdLandSize);
        }
        final String _tmpUdoCentralAirConditioning;
        if (_cursor.isNull(_cursorIndexOfUdoCentralAirConditioning)) {
          _tmpUdoCentralAirConditioning = null;
        } else {
          _tmpUdoCentralAirConditioning = _cursor.getString(_cursorIndexOfUdoCentralAirConditioning);
        }
        final String _tmpUdoAirconOperatingHours;
        if (_cursor.isNull(_cursorIndexOfUdoAirconOperatingHours)) {
          _tmpUdoAirconOperatingHours = null;
        } else {
          _tmpUdoAirconOperatingHours = _cursor.getString(_cursorIndexOfUdoAirconOperatingHours);
        }
        final String _tmpUdoFloorLoading;
        if (_cursor.isNull(_cursorIndexOfUdoFloorLoading)) {
          _tmpUdoFloorLoading = null;
        } else {
          _tmpUdoFloorLoading = _cursor.getString(_cursorIndexOfUdoFloorLoading);
        }
        final String _tmpUdoCeilingHeight;
        if (_cursor.isNull(_cursorIndexOfUdoCeilingHeight)) {
          _tmpUdoCeilingHeight = null;
        } else {
          _tmpUdoCeilingHeight = _cursor.getString(_cursorIndexOfUdoCeilingHeight);
        }
        final String _tmpUdoNumberOfCargoLift;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfCargoLift)) {
          _tmpUdoNumberOfCargoLift = null;
        } else {
          _tmpUdoNumberOfCargoLift = _cursor.getString(_cursorIndexOfUdoNumberOfCargoLift);
        }
        final String _tmpUdoCargoLiftingCapacity;
        if (_cursor.isNull(_cursorIndexOfUdoCargoLiftingCapacity)) {
          _tmpUdoCargoLiftingCapacity = null;
        } else {
          _tmpUdoCargoLiftingCapacity = _cursor.getString(_cursorIndexOfUdoCargoLiftingCapacity);
        }
        final String _tmpUdoNumberOfPassengerLifts;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfPassengerLifts)) {
          _tmpUdoNumberOfPassengerLifts = null;
        } else {
          _tmpUdoNumberOfPassengerLifts = _cursor.getString(_cursorIndexOfUdoNumberOfPassengerLifts);
        }
        final String _tmpUdoNumberOfParkingSpaces;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfParkingSpaces)) {
          _tmpUdoNumberOfParkingSpaces = null;
        } else {
          _tmpUdoNumberOfParkingSpaces = _cursor.getString(_cursorIndexOfUdoNumberOfParkingSpaces);
        }
        final String _tmpUdoParkingFees;
        if (_cursor.isNull(_cursorIndexOfUdoParkingFees)) {
          _tmpUdoParkingFees = null;
        } else {
          _tmpUdoParkingFees = _cursor.getString(_cursorIndexOfUdoParkingFees);
        }
        final String _tmpUdoElectricityPhase;
        if (_cursor.isNull(_cursorIndexOfUdoElectricityPhase)) {
          _tmpUdoElectricityPhase = null;
        } else {
          _tmpUdoElectricityPhase = _cursor.getString(_cursorIndexOfUdoElectricityPhase);
        }
        final String _tmpUdAvailForLiveTour;
        if (_cursor.isNull(_cursorIndexOfUdAvailForLiveTour)) {
          _tmpUdAvailForLiveTour = null;
        } else {
          _tmpUdAvailForLiveTour = _cursor.getString(_cursorIndexOfUdAvailForLiveTour);
        }
        final String _tmpUnitDetailsArrayList;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsArrayList)) {
          _tmpUnitDetailsArrayList = null;
        } else {
          _tmpUnitDetailsArrayList = _cursor.getString(_cursorIndexOfUnitDetailsArrayList);
        }
        final String _tmpUnitDetailsOptionalArrayList;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsOptionalArrayList)) {
          _tmpUnitDetailsOptionalArrayList = null;
        } else {
          _tmpUnitDetailsOptionalArrayList = _cursor.getString(_cursorIndexOfUnitDetailsOptionalArrayList);
        }
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final String _tmpPayloadPropertyGuru;
        if (_cursor.isNull(_cursorIndexOfPayloadPropertyGuru)) {
          _tmpPayloadPropertyGuru = null;
        } else {
          _tmpPayloadPropertyGuru = _cursor.getString(_cursorIndexOfPayloadPropertyGuru);
        }
        final String _tmpSelectedCodesFurnishings;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFurnishings)) {
          _tmpSelectedCodesFurnishings = null;
        } else {
          _tmpSelectedCodesFurnishings = _cursor.getString(_cursorIndexOfSelectedCodesFurnishings);
        }
        final String _tmpSelectedCodesFurnishingsOptions;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFurnishingsOptions)) {
          _tmpSelectedCodesFurnishingsOptions = null;
        } else {
          _tmpSelectedCodesFurnishingsOptions = _cursor.getString(_cursorIndexOfSelectedCodesFurnishingsOptions);
        }
        final String _tmpSelectedCodesUnitFeatures;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesUnitFeatures)) {
          _tmpSelectedCodesUnitFeatures = null;
        } else {
          _tmpSelectedCodesUnitFeatures = _cursor.getString(_cursorIndexOfSelectedCodesUnitFeatures);
        }
        final String _tmpSelectedCodesFacilities;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFacilities)) {
          _tmpSelectedCodesFacilities = null;
        } else {
          _tmpSelectedCodesFacilities = _cursor.getString(_cursorIndexOfSelectedCodesFacilities);
        }
        final String _tmpImagesArrayList;
        if (_cursor.isNull(_cursorIndexOfImagesArrayList)) {
          _tmpImagesArrayList = null;
        } else {
          _tmpImagesArrayList = _cursor.getString(_cursorIndexOfImagesArrayList);
        }
        final String _tmpFloorPlansArrayList;
        if (_cursor.isNull(_cursorIndexOfFloorPlansArrayList)) {
          _tmpFloorPlansArrayList = null;
        } else {
          _tmpFloorPlansArrayList = _cursor.getString(_cursorIndexOfFloorPlansArrayList);
        }
        final String _tmpVideosArrayList;
        if (_cursor.isNull(_cursorIndexOfVideosArrayList)) {
          _tmpVideosArrayList = null;
        } else {
          _tmpVideosArrayList = _cursor.getString(_cursorIndexOfVideosArrayList);
        }
        final String _tmpVirtualToursArrayList;
        if (_cursor.isNull(_cursorIndexOfVirtualToursArrayList)) {
          _tmpVirtualToursArrayList = null;
        } else {
          _tmpVirtualToursArrayList = _cursor.getString(_cursorIndexOfVirtualToursArrayList);
        }
        final String _tmpDateLastPosted;
        if (_cursor.isNull(_cursorIndexOfDateLastPosted)) {
          _tmpDateLastPosted = null;
        } else {
          _tmpDateLastPosted = _cursor.getString(_cursorIndexOfDateLastPosted);
        }
        final int _tmpStmProID;
        _tmpStmProID = _cursor.getInt(_cursorIndexOfStmProID);
        final int _tmpListingID;
        _tmpListingID = _cursor.getInt(_cursorIndexOfListingID);
        final String _tmpPropertyGuruStatus;
        if (_cursor.isNull(_cursorIndexOfPropertyGuruStatus)) {
          _tmpPropertyGuruStatus = null;
        } else {
          _tmpPropertyGuruStatus = _cursor.getString(_cursorIndexOfPropertyGuruStatus);
        }
        _item = new PGListingBean(_tmpId,_tmpLocationName,_tmpPropertyType,_tmpPropertyTypeCode,_tmpPropertyTypeSubCategoryID,_tmpPropertyTypeSubCategoryCode,_tmpPropertyTypeSubCategory,_tmpPropertyTypeDistrict,_tmpUnitDetailsSaleRentRmRent,_tmpUdAskingPrice,_tmpUdPriceTerms,_tmpUdNumberOfBedrooms,_tmpUdNumberOfBathrooms,_tmpUdFloorSize,_tmpUdFloorLevel,_tmpUdCurrentlyTenanted,_tmpUdDateTenanted,_tmpUdUnitAvailability,_tmpUdUnitAvailableFrom,_tmpUdoMaintenanceFees,_tmpUdoLeaseTerm,_tmpUdoFloorNumber,_tmpUdoStackNumber,_tmpPfFurnishing,_tmpPfFurnishingOptions,_tmpPfUnitFeatures,_tmpPfFacilities,_tmpDescription,_tmpHeadline,_tmpOdKeysOnHand,_tmpOdNotesForCobrokers,_tmpOdPrivateNotes,_tmpUdHDBEstate,_tmpUdLandSize,_tmpUdoCentralAirConditioning,_tmpUdoAirconOperatingHours,_tmpUdoFloorLoading,_tmpUdoCeilingHeight,_tmpUdoNumberOfCargoLift,_tmpUdoCargoLiftingCapacity,_tmpUdoNumberOfPassengerLifts,_tmpUdoNumberOfParkingSpaces,_tmpUdoParkingFees,_tmpUdoElectricityPhase,_tmpUdAvailForLiveTour,_tmpUnitDetailsArrayList,_tmpUnitDetailsOptionalArrayList,_tmpLocation,_tmpPayloadPropertyGuru,_tmpSelectedCodesFurnishings,_tmpSelectedCodesFurnishingsOptions,_tmpSelectedCodesUnitFeatures,_tmpSelectedCodesFacilities,_tmpImagesArrayList,_tmpFloorPlansArrayList,_tmpVideosArrayList,_tmpVirtualToursArrayList,_tmpDateLastPosted,_tmpStmProID,_tmpListingID,_tmpPropertyGuruStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int checkRowExists() {
    final String _sql = "SELECT EXISTS(SELECT * FROM table_bean)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int checkPglistingID(final int listingID) {
    final String _sql = "SELECT EXISTS(SELECT * FROM pgListingBean WHERE listingID = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listingID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deletePgUserDetails() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePgUserDetails.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePgUserDetails.release(_stmt);
    }
  }

  @Override
  public void deletePgUserDetailsByStatus(final String pgPropertyStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePgUserDetailsByStatus.acquire();
    int _argIndex = 1;
    if (pgPropertyStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pgPropertyStatus);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePgUserDetailsByStatus.release(_stmt);
    }
  }

  @Override
  public int checkPgRowExists() {
    final String _sql = "SELECT EXISTS(SELECT * FROM pgListingBean)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int checkPgRowExistsByPropertyGuruStatus(final String status) {
    final String _sql = "SELECT EXISTS(SELECT * FROM pgListingBean WHERE propertyGuruStatus = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updatePgUserDetailsStatusByListingID(final String pgPropertyStatus, final int listingID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePgUserDetailsStatusByListingID.acquire();
    int _argIndex = 1;
    if (pgPropertyStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pgPropertyStatus);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, listingID);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePgUserDetailsStatusByListingID.release(_stmt);
    }
  }

  @Override
  public PGListingBean loadUserDetailsByIdFromPGListingBean(final int id) {
    final String _sql = "SELECT * FROM pgListingBean WHERE listingID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
      final int _cursorIndexOfPropertyType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyType");
      final int _cursorIndexOfPropertyTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeCode");
      final int _cursorIndexOfPropertyTypeSubCategoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategoryID");
      final int _cursorIndexOfPropertyTypeSubCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategoryCode");
      final int _cursorIndexOfPropertyTypeSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeSubCategory");
      final int _cursorIndexOfPropertyTypeDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyTypeDistrict");
      final int _cursorIndexOfUnitDetailsSaleRentRmRent = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsSaleRentRmRent");
      final int _cursorIndexOfUdAskingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "udAskingPrice");
      final int _cursorIndexOfUdPriceTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "udPriceTerms");
      final int _cursorIndexOfUdNumberOfBedrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "udNumberOfBedrooms");
      final int _cursorIndexOfUdNumberOfBathrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "udNumberOfBathrooms");
      final int _cursorIndexOfUdFloorSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udFloorSize");
      final int _cursorIndexOfUdFloorLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "udFloorLevel");
      final int _cursorIndexOfUdCurrentlyTenanted = CursorUtil.getColumnIndexOrThrow(_cursor, "udCurrentlyTenanted");
      final int _cursorIndexOfUdDateTenanted = CursorUtil.getColumnIndexOrThrow(_cursor, "udDateTenanted");
      final int _cursorIndexOfUdUnitAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "udUnitAvailability");
      final int _cursorIndexOfUdUnitAvailableFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "udUnitAvailableFrom");
      final int _cursorIndexOfUdoMaintenanceFees = CursorUtil.getColumnIndexOrThrow(_cursor, "udoMaintenanceFees");
      final int _cursorIndexOfUdoLeaseTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "udoLeaseTerm");
      final int _cursorIndexOfUdoFloorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "udoFloorNumber");
      final int _cursorIndexOfUdoStackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "udoStackNumber");
      final int _cursorIndexOfPfFurnishing = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFurnishing");
      final int _cursorIndexOfPfFurnishingOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFurnishingOptions");
      final int _cursorIndexOfPfUnitFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "pfUnitFeatures");
      final int _cursorIndexOfPfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "pfFacilities");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfOdKeysOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "odKeysOnHand");
      final int _cursorIndexOfOdNotesForCobrokers = CursorUtil.getColumnIndexOrThrow(_cursor, "odNotesForCobrokers");
      final int _cursorIndexOfOdPrivateNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "odPrivateNotes");
      final int _cursorIndexOfUdHDBEstate = CursorUtil.getColumnIndexOrThrow(_cursor, "udHDBEstate");
      final int _cursorIndexOfUdLandSize = CursorUtil.getColumnIndexOrThrow(_cursor, "udLandSize");
      final int _cursorIndexOfUdoCentralAirConditioning = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCentralAirConditioning");
      final int _cursorIndexOfUdoAirconOperatingHours = CursorUtil.getColumnIndexOrThrow(_cursor, "udoAirconOperatingHours");
      final int _cursorIndexOfUdoFloorLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "udoFloorLoading");
      final int _cursorIndexOfUdoCeilingHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCeilingHeight");
      final int _cursorIndexOfUdoNumberOfCargoLift = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfCargoLift");
      final int _cursorIndexOfUdoCargoLiftingCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "udoCargoLiftingCapacity");
      final int _cursorIndexOfUdoNumberOfPassengerLifts = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfPassengerLifts");
      final int _cursorIndexOfUdoNumberOfParkingSpaces = CursorUtil.getColumnIndexOrThrow(_cursor, "udoNumberOfParkingSpaces");
      final int _cursorIndexOfUdoParkingFees = CursorUtil.getColumnIndexOrThrow(_cursor, "udoParkingFees");
      final int _cursorIndexOfUdoElectricityPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "udoElectricityPhase");
      final int _cursorIndexOfUdAvailForLiveTour = CursorUtil.getColumnIndexOrThrow(_cursor, "udAvailForLiveTour");
      final int _cursorIndexOfUnitDetailsArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsArrayList");
      final int _cursorIndexOfUnitDetailsOptionalArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "unitDetailsOptionalArrayList");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfPayloadPropertyGuru = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadPropertyGuru");
      final int _cursorIndexOfSelectedCodesFurnishings = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFurnishings");
      final int _cursorIndexOfSelectedCodesFurnishingsOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFurnishingsOptions");
      final int _cursorIndexOfSelectedCodesUnitFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesUnitFeatures");
      final int _cursorIndexOfSelectedCodesFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCodesFacilities");
      final int _cursorIndexOfImagesArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "imagesArrayList");
      final int _cursorIndexOfFloorPlansArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "floorPlansArrayList");
      final int _cursorIndexOfVideosArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "videosArrayList");
      final int _cursorIndexOfVirtualToursArrayList = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualToursArrayList");
      final int _cursorIndexOfDateLastPosted = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastPosted");
      final int _cursorIndexOfStmProID = CursorUtil.getColumnIndexOrThrow(_cursor, "stmProID");
      final int _cursorIndexOfListingID = CursorUtil.getColumnIndexOrThrow(_cursor, "listingID");
      final int _cursorIndexOfPropertyGuruStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyGuruStatus");
      final PGListingBean _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLocationName;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocationName = null;
        } else {
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        final String _tmpPropertyType;
        if (_cursor.isNull(_cursorIndexOfPropertyType)) {
          _tmpPropertyType = null;
        } else {
          _tmpPropertyType = _cursor.getString(_cursorIndexOfPropertyType);
        }
        final String _tmpPropertyTypeCode;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeCode)) {
          _tmpPropertyTypeCode = null;
        } else {
          _tmpPropertyTypeCode = _cursor.getString(_cursorIndexOfPropertyTypeCode);
        }
        final String _tmpPropertyTypeSubCategoryID;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategoryID)) {
          _tmpPropertyTypeSubCategoryID = null;
        } else {
          _tmpPropertyTypeSubCategoryID = _cursor.getString(_cursorIndexOfPropertyTypeSubCategoryID);
        }
        final String _tmpPropertyTypeSubCategoryCode;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategoryCode)) {
          _tmpPropertyTypeSubCategoryCode = null;
        } else {
          _tmpPropertyTypeSubCategoryCode = _cursor.getString(_cursorIndexOfPropertyTypeSubCategoryCode);
        }
        final String _tmpPropertyTypeSubCategory;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeSubCategory)) {
          _tmpPropertyTypeSubCategory = null;
        } else {
          _tmpPropertyTypeSubCategory = _cursor.getString(_cursorIndexOfPropertyTypeSubCategory);
        }
        final String _tmpPropertyTypeDistrict;
        if (_cursor.isNull(_cursorIndexOfPropertyTypeDistrict)) {
          _tmpPropertyTypeDistrict = null;
        } else {
          _tmpPropertyTypeDistrict = _cursor.getString(_cursorIndexOfPropertyTypeDistrict);
        }
        final String _tmpUnitDetailsSaleRentRmRent;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsSaleRentRmRent)) {
          _tmpUnitDetailsSaleRentRmRent = null;
        } else {
          _tmpUnitDetailsSaleRentRmRent = _cursor.getString(_cursorIndexOfUnitDetailsSaleRentRmRent);
        }
        final String _tmpUdAskingPrice;
        if (_cursor.isNull(_cursorIndexOfUdAskingPrice)) {
          _tmpUdAskingPrice = null;
        } else {
          _tmpUdAskingPrice = _cursor.getString(_cursorIndexOfUdAskingPrice);
        }
        final String _tmpUdPriceTerms;
        if (_cursor.isNull(_cursorIndexOfUdPriceTerms)) {
          _tmpUdPriceTerms = null;
        } else {
          _tmpUdPriceTerms = _cursor.getString(_cursorIndexOfUdPriceTerms);
        }
        final String _tmpUdNumberOfBedrooms;
        if (_cursor.isNull(_cursorIndexOfUdNumberOfBedrooms)) {
          _tmpUdNumberOfBedrooms = null;
        } else {
          _tmpUdNumberOfBedrooms = _cursor.getString(_cursorIndexOfUdNumberOfBedrooms);
        }
        final String _tmpUdNumberOfBathrooms;
        if (_cursor.isNull(_cursorIndexOfUdNumberOfBathrooms)) {
          _tmpUdNumberOfBathrooms = null;
        } else {
          _tmpUdNumberOfBathrooms = _cursor.getString(_cursorIndexOfUdNumberOfBathrooms);
        }
        final String _tmpUdFloorSize;
        if (_cursor.isNull(_cursorIndexOfUdFloorSize)) {
          _tmpUdFloorSize = null;
        } else {
          _tmpUdFloorSize = _cursor.getString(_cursorIndexOfUdFloorSize);
        }
        final String _tmpUdFloorLevel;
        if (_cursor.isNull(_cursorIndexOfUdFloorLevel)) {
          _tmpUdFloorLevel = null;
        } else {
          _tmpUdFloorLevel = _cursor.getString(_cursorIndexOfUdFloorLevel);
        }
        final String _tmpUdCurrentlyTenanted;
        if (_cursor.isNull(_cursorIndexOfUdCurrentlyTenanted)) {
          _tmpUdCurrentlyTenanted = null;
        } else {
          _tmpUdCurrentlyTenanted = _cursor.getString(_cursorIndexOfUdCurrentlyTenanted);
        }
        final String _tmpUdDateTenanted;
        if (_cursor.isNull(_cursorIndexOfUdDateTenanted)) {
          _tmpUdDateTenanted = null;
        } else {
          _tmpUdDateTenanted = _cursor.getString(_cursorIndexOfUdDateTenanted);
        }
        final String _tmpUdUnitAvailability;
        if (_cursor.isNull(_cursorIndexOfUdUnitAvailability)) {
          _tmpUdUnitAvailability = null;
        } else {
          _tmpUdUnitAvailability = _cursor.getString(_cursorIndexOfUdUnitAvailability);
        }
        final String _tmpUdUnitAvailableFrom;
        if (_cursor.isNull(_cursorIndexOfUdUnitAvailableFrom)) {
          _tmpUdUnitAvailableFrom = null;
        } else {
          _tmpUdUnitAvailableFrom = _cursor.getString(_cursorIndexOfUdUnitAvailableFrom);
        }
        final String _tmpUdoMaintenanceFees;
        if (_cursor.isNull(_cursorIndexOfUdoMaintenanceFees)) {
          _tmpUdoMaintenanceFees = null;
        } else {
          _tmpUdoMaintenanceFees = _cursor.getString(_cursorIndexOfUdoMaintenanceFees);
        }
        final String _tmpUdoLeaseTerm;
        if (_cursor.isNull(_cursorIndexOfUdoLeaseTerm)) {
          _tmpUdoLeaseTerm = null;
        } else {
          _tmpUdoLeaseTerm = _cursor.getString(_cursorIndexOfUdoLeaseTerm);
        }
        final String _tmpUdoFloorNumber;
        if (_cursor.isNull(_cursorIndexOfUdoFloorNumber)) {
          _tmpUdoFloorNumber = null;
        } else {
          _tmpUdoFloorNumber = _cursor.getString(_cursorIndexOfUdoFloorNumber);
        }
        final String _tmpUdoStackNumber;
        if (_cursor.isNull(_cursorIndexOfUdoStackNumber)) {
          _tmpUdoStackNumber = null;
        } else {
          _tmpUdoStackNumber = _cursor.getString(_cursorIndexOfUdoStackNumber);
        }
        final String _tmpPfFurnishing;
        if (_cursor.isNull(_cursorIndexOfPfFurnishing)) {
          _tmpPfFurnishing = null;
        } else {
          _tmpPfFurnishing = _cursor.getString(_cursorIndexOfPfFurnishing);
        }
        final String _tmpPfFurnishingOptions;
        if (_cursor.isNull(_cursorIndexOfPfFurnishingOptions)) {
          _tmpPfFurnishingOptions = null;
        } else {
          _tmpPfFurnishingOptions = _cursor.getString(_cursorIndexOfPfFurnishingOptions);
        }
        final String _tmpPfUnitFeatures;
        if (_cursor.isNull(_cursorIndexOfPfUnitFeatures)) {
          _tmpPfUnitFeatures = null;
        } else {
          _tmpPfUnitFeatures = _cursor.getString(_cursorIndexOfPfUnitFeatures);
        }
        final String _tmpPfFacilities;
        if (_cursor.isNull(_cursorIndexOfPfFacilities)) {
          _tmpPfFacilities = null;
        } else {
          _tmpPfFacilities = _cursor.getString(_cursorIndexOfPfFacilities);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpHeadline;
        if (_cursor.isNull(_cursorIndexOfHeadline)) {
          _tmpHeadline = null;
        } else {
          _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
        }
        final String _tmpOdKeysOnHand;
        if (_cursor.isNull(_cursorIndexOfOdKeysOnHand)) {
          _tmpOdKeysOnHand = null;
        } else {
          _tmpOdKeysOnHand = _cursor.getString(_cursorIndexOfOdKeysOnHand);
        }
        final String _tmpOdNotesForCobrokers;
        if (_cursor.isNull(_cursorIndexOfOdNotesForCobrokers)) {
          _tmpOdNotesForCobrokers = null;
        } else {
          _tmpOdNotesForCobrokers = _cursor.getString(_cursorIndexOfOdNotesForCobrokers);
        }
        final String _tmpOdPrivateNotes;
        if (_cursor.isNull(_cursorIndexOfOdPrivateNotes)) {
          _tmpOdPrivateNotes = null;
        } else {
          _tmpOdPrivateNotes = _cursor.getString(_cursorIndexOfOdPrivateNotes);
        }
        final String _tmpUdHDBEstate;
        if (_cursor.isNull(_cursorIndexOfUdHDBEstate)) {
          _tmpUdHDBEstate = null;
        } else {
          _tmpUdHDBEstate = _cursor.getString(_cursorIndexOfUdHDBEstate);
        }
        final String _tmpUdLandSize;
        if (_cursor.isNull(_cursorIndexOfUdLandSize)) {
          _tmpUdLandSize = null;
        } else {
          _tmpUdLandSize = _cursor.getString(_cursorIndexOfUdLandSize);
        }
        final String _tmpUdoCentralAirConditioning;
        if (_cursor.isNull(_cursorIndexOfUdoCentralAirConditioning)) {
          _tmpUdoCentralAirConditioning = null;
        } else {
          _tmpUdoCentralAirConditioning = _cursor.getString(_cursorIndexOfUdoCentralAirConditioning);
        }
        final String _tmpUdoAirconOperatingHours;
        if (_cursor.isNull(_cursorIndexOfUdoAirconOperatingHours)) {
          _tmpUdoAirconOperatingHours = null;
        } else {
          _tmpUdoAirconOperatingHours = _cursor.getString(_cursorIndexOfUdoAirconOperatingHours);
        }
        final String _tmpUdoFloorLoading;
        if (_cursor.isNull(_cursorIndexOfUdoFloorLoading)) {
          _tmpUdoFloorLoading = null;
        } else {
          _tmpUdoFloorLoading = _cursor.getString(_cursorIndexOfUdoFloorLoading);
        }
        final String _tmpUdoCeilingHeight;
        if (_cursor.isNull(_cursorIndexOfUdoCeilingHeight)) {
          _tmpUdoCeilingHeight = null;
        } else {
          _tmpUdoCeilingHeight = _cursor.getString(_cursorIndexOfUdoCeilingHeight);
        }
        final String _tmpUdoNumberOfCargoLift;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfCargoLift)) {
          _tmpUdoNumberOfCargoLift = null;
        } else {
          _tmpUdoNumberOfCargoLift = _cursor.getString(_cursorIndexOfUdoNumberOfCargoLift);
        }
        final String _tmpUdoCargoLiftingCapacity;
        if (_cursor.isNull(_cursorIndexOfUdoCargoLiftingCapacity)) {
          _tmpUdoCargoLiftingCapacity = null;
        } else {
          _tmpUdoCargoLiftingCapacity = _cursor.getString(_cursorIndexOfUdoCargoLiftingCapacity);
        }
        final String _tmpUdoNumberOfPassengerLifts;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfPassengerLifts)) {
          _tmpUdoNumberOfPassengerLifts = null;
        } else {
          _tmpUdoNumberOfPassengerLifts = _cursor.getString(_cursorIndexOfUdoNumberOfPassengerLifts);
        }
        final String _tmpUdoNumberOfParkingSpaces;
        if (_cursor.isNull(_cursorIndexOfUdoNumberOfParkingSpaces)) {
          _tmpUdoNumberOfParkingSpaces = null;
        } else {
          _tmpUdoNumberOfParkingSpaces = _cursor.getString(_cursorIndexOfUdoNumberOfParkingSpaces);
        }
        final String _tmpUdoParkingFees;
        if (_cursor.isNull(_cursorIndexOfUdoParkingFees)) {
          _tmpUdoParkingFees = null;
        } else {
          _tmpUdoParkingFees = _cursor.getString(_cursorIndexOfUdoParkingFees);
        }
        final String _tmpUdoElectricityPhase;
        if (_cursor.isNull(_cursorIndexOfUdoElectricityPhase)) {
          _tmpUdoElectricityPhase = null;
        } else {
          _tmpUdoElectricityPhase = _cursor.getString(_cursorIndexOfUdoElectricityPhase);
        }
        final String _tmpUdAvailForLiveTour;
        if (_cursor.isNull(_cursorIndexOfUdAvailForLiveTour)) {
          _tmpUdAvailForLiveTour = null;
        } else {
          _tmpUdAvailForLiveTour = _cursor.getString(_cursorIndexOfUdAvailForLiveTour);
        }
        final String _tmpUnitDetailsArrayList;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsArrayList)) {
          _tmpUnitDetailsArrayList = null;
        } else {
          _tmpUnitDetailsArrayList = _cursor.getString(_cursorIndexOfUnitDetailsArrayList);
        }
        final String _tmpUnitDetailsOptionalArrayList;
        if (_cursor.isNull(_cursorIndexOfUnitDetailsOptionalArrayList)) {
          _tmpUnitDetailsOptionalArrayList = null;
        } else {
          _tmpUnitDetailsOptionalArrayList = _cursor.getString(_cursorIndexOfUnitDetailsOptionalArrayList);
        }
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final String _tmpPayloadPropertyGuru;
        if (_cursor.isNull(_cursorIndexOfPayloadPropertyGuru)) {
          _tmpPayloadPropertyGuru = null;
        } else {
          _tmpPayloadPropertyGuru = _cursor.getString(_cursorIndexOfPayloadPropertyGuru);
        }
        final String _tmpSelectedCodesFurnishings;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFurnishings)) {
          _tmpSelectedCodesFurnishings = null;
        } else {
          _tmpSelectedCodesFurnishings = _cursor.getString(_cursorIndexOfSelectedCodesFurnishings);
        }
        final String _tmpSelectedCodesFurnishingsOptions;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFurnishingsOptions)) {
          _tmpSelectedCodesFurnishingsOptions = null;
        } else {
          _tmpSelectedCodesFurnishingsOptions = _cursor.getString(_cursorIndexOfSelectedCodesFurnishingsOptions);
        }
        final String _tmpSelectedCodesUnitFeatures;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesUnitFeatures)) {
          _tmpSelectedCodesUnitFeatures = null;
        } else {
          _tmpSelectedCodesUnitFeatures = _cursor.getString(_cursorIndexOfSelectedCodesUnitFeatures);
        }
        final String _tmpSelectedCodesFacilities;
        if (_cursor.isNull(_cursorIndexOfSelectedCodesFacilities)) {
          _tmpSelectedCodesFacilities = null;
        } else {
          _tmpSelectedCodesFacilities = _cursor.getString(_cursorIndexOfSelectedCodesFacilities);
        }
        final String _tmpImagesArrayList;
        if (_cursor.isNull(_cursorIndexOfImagesArrayList)) {
          _tmpImagesArrayList = null;
        } else {
          _tmpImagesArrayList = _cursor.getString(_cursorIndexOfImagesArrayList);
        }
        final String _tmpFloorPlansArrayList;
        if (_cursor.isNull(_cursorIndexOfFloorPlansArrayList)) {
          _tmpFloorPlansArrayList = null;
        } else {
          _tmpFloorPlansArrayList = _cursor.getString(_cursorIndexOfFloorPlansArrayList);
        }
        final String _tmpVideosArrayList;
        if (_cursor.isNull(_cursorIndexOfVideosArrayList)) {
          _tmpVideosArrayList = null;
        } else {
          _tmpVideosArrayList = _cursor.getString(_cursorIndexOfVideosArrayList);
        }
        final String _tmpVirtualToursArrayList;
        if (_cursor.isNull(_cursorIndexOfVirtualToursArrayList)) {
          _tmpVirtualToursArrayList = null;
        } else {
          _tmpVirtualToursArrayList = _cursor.getString(_cursorIndexOfVirtualToursArrayList);
        }
        final String _tmpDateLastPosted;
        if (_cursor.isNull(_cursorIndexOfDateLastPosted)) {
          _tmpDateLastPosted = null;
        } else {
          _tmpDateLastPosted = _cursor.getString(_cursorIndexOfDateLastPosted);
        }
        final int _tmpStmProID;
        _tmpStmProID = _cursor.getInt(_cursorIndexOfStmProID);
        final int _tmpListingID;
        _tmpListingID = _cursor.getInt(_cursorIndexOfListingID);
        final String _tmpPropertyGuruStatus;
        if (_cursor.isNull(_cursorIndexOfPropertyGuruStatus)) {
          _tmpPropertyGuruStatus = null;
        } else {
          _tmpPropertyGuruStatus = _cursor.getString(_cursorIndexOfPropertyGuruStatus);
        }
        _result = new PGListingBean(_tmpId,_tmpLocationName,_tmpPropertyType,_tmpPropertyTypeCode,_tmpPropertyTypeSubCategoryID,_tmpPropertyTypeSubCategoryCode,_tmpPropertyTypeSubCategory,_tmpPropertyTypeDistrict,_tmpUnitDetailsSaleRentRmRent,_tmpUdAskingPrice,_tmpUdPriceTerms,_tmpUdNumberOfBedrooms,_tmpUdNumberOfBathrooms,_tmpUdFloorSize,_tmpUdFloorLevel,_tmpUdCurrentlyTenanted,_tmpUdDateTenanted,_tmpUdUnitAvailability,_tmpUdUnitAvailableFrom,_tmpUdoMaintenanceFees,_tmpUdoLeaseTerm,_tmpUdoFloorNumber,_tmpUdoStackNumber,_tmpPfFurnishing,_tmpPfFurnishingOptions,_tmpPfUnitFeatures,_tmpPfFacilities,_tmpDescription,_tmpHeadline,_tmpOdKeysOnHand,_tmpOdNotesForCobrokers,_tmpOdPrivateNotes,_tmpUdHDBEstate,_tmpUdLandSize,_tmpUdoCentralAirConditioning,_tmpUdoAirconOperatingHours,_tmpUdoFloorLoading,_tmpUdoCeilingHeight,_tmpUdoNumberOfCargoLift,_tmpUdoCargoLiftingCapacity,_tmpUdoNumberOfPassengerLifts,_tmpUdoNumberOfParkingSpaces,_tmpUdoParkingFees,_tmpUdoElectricityPhase,_tmpUdAvailForLiveTour,_tmpUnitDetailsArrayList,_tmpUnitDetailsOptionalArrayList,_tmpLocation,_tmpPayloadPropertyGuru,_tmpSelectedCodesFurnishings,_tmpSelectedCodesFurnishingsOptions,_tmpSelectedCodesUnitFeatures,_tmpSelectedCodesFacilities,_tmpImagesArrayList,_tmpFloorPlansArrayList,_tmpVideosArrayList,_tmpVirtualToursArrayList,_tmpDateLastPosted,_tmpStmProID,_tmpListingID,_tmpPropertyGuruStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updatePgUserDetails(final PGListingBean userDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPGListingBean.handle(userDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertVideosPathTableBean(final VideosPathTableBean videosPathTableBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideosPathTableBean.insert(videosPathTableBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateVideosPathTableBean(final VideosPathTableBean videosPathTableBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVideosPathTableBean.handle(videosPathTableBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VideosPathTableBean> fetchVideoPathTableBeanByFormId(final int id) {
    final String _sql = "SELECT * FROM videosPathTableBean WHERE formId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
      final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPath");
      final int _cursorIndexOfVideoThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "videoThumbnailData");
      final List<VideosPathTableBean> _result = new ArrayList<VideosPathTableBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideosPathTableBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpFormId;
        _tmpFormId = _cursor.getInt(_cursorIndexOfFormId);
        final String _tmpVideoPath;
        if (_cursor.isNull(_cursorIndexOfVideoPath)) {
          _tmpVideoPath = null;
        } else {
          _tmpVideoPath = _cursor.getString(_cursorIndexOfVideoPath);
        }
        final byte[] _tmpVideoThumbnailData;
        if (_cursor.isNull(_cursorIndexOfVideoThumbnailData)) {
          _tmpVideoThumbnailData = null;
        } else {
          _tmpVideoThumbnailData = _cursor.getBlob(_cursorIndexOfVideoThumbnailData);
        }
        _item = new VideosPathTableBean(_tmpId,_tmpFormId,_tmpVideoPath,_tmpVideoThumbnailData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int fetchMaxRowsFromVideosPathTableBean() {
    // Callers store the result + 1 as the next row's id, so this is the highest id in use (0 for
    // an empty table): a plain SELECT * read as an Int would give the first row's id instead.
    final String _sql = "SELECT MAX(id) FROM videosPathTableBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteVideosPathTableBeanByFormId(final int formId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVideosPathTableBeanByFormId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, formId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVideosPathTableBeanByFormId.release(_stmt);
    }
  }

  @Override
  public int checkRowExistsInVideoPathsTableBean() {
    final String _sql = "SELECT EXISTS(SELECT * FROM videosPathTableBean)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertVideoLinksTableBean(final VideoLinksTableBean videoLinksTableBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoLinksTableBean.insert(videoLinksTableBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateVideoLinksTableBean(final VideoLinksTableBean videoLinksTableBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVideoLinksTableBean.handle(videoLinksTableBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VideoLinksTableBean> fetchVideoLinksTableBeanByFormId(final int id) {
    final String _sql = "SELECT * FROM videoLinksTableBean WHERE formId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
      final int _cursorIndexOfYoutubeLink = CursorUtil.getColumnIndexOrThrow(_cursor, "youtubeLink");
      final int _cursorIndexOfEmbedVideoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "embedVideoLink");
      final List<VideoLinksTableBean> _result = new ArrayList<VideoLinksTableBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoLinksTableBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpFormId;
        _tmpFormId = _cursor.getInt(_cursorIndexOfFormId);
        final String _tmpYoutubeLink;
        if (_cursor.isNull(_cursorIndexOfYoutubeLink)) {
          _tmpYoutubeLink = null;
        } else {
          _tmpYoutubeLink = _cursor.getString(_cursorIndexOfYoutubeLink);
        }
        final String _tmpEmbedVideoLink;
        if (_cursor.isNull(_cursorIndexOfEmbedVideoLink)) {
          _tmpEmbedVideoLink = null;
        } else {
          _tmpEmbedVideoLink = _cursor.getString(_cursorIndexOfEmbedVideoLink);
        }
        _item = new VideoLinksTableBean(_tmpId,_tmpFormId,_tmpYoutubeLink,_tmpEmbedVideoLink);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int fetchMaxRowsFromVideoLinksTableBean() {
    // Callers store the result + 1 as the next row's id, so this is the highest id in use (0 for
    // an empty table): a plain SELECT * read as an Int would give the first row's id instead.
    final String _sql = "SELECT MAX(id) FROM videoLinksTableBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteVideoLinksTableBeanByFormId(final int formId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVideoLinksTableBeanByFormId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, formId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVideoLinksTableBeanByFormId.release(_stmt);
    }
  }

  @Override
  public int checkRowExistsInVideoLinksTableBean() {
    final String _sql = "SELECT EXISTS(SELECT * FROM videoLinksTableBean)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertVirtualToursPathTableBean(final VirtualToursPathTableBean virtualToursPathTableBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVirtualToursPathTableBean.insert(virtualToursPathTableBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateVirtualToursPathTableBean(final VirtualToursPathTableBean virtualToursPathTableBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVirtualToursPathTableBean.handle(virtualToursPathTableBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VirtualToursPathTableBean> fetchVirtualToursPathTableBeanByFormId(final int id) {
    final String _sql = "SELECT * FROM virtualToursPathTableBean WHERE formId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
      final int _cursorIndexOfVirtualToursPath = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualToursPath");
      final int _cursorIndexOfVirtualToursThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualToursThumbnailData");
      final List<VirtualToursPathTableBean> _result = new ArrayList<VirtualToursPathTableBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VirtualToursPathTableBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpFormId;
        _tmpFormId = _cursor.getInt(_cursorIndexOfFormId);
        final String _tmpVirtualToursPath;
        if (_cursor.isNull(_cursorIndexOfVirtualToursPath)) {
          _tmpVirtualToursPath = null;
        } else {
          _tmpVirtualToursPath = _cursor.getString(_cursorIndexOfVirtualToursPath);
        }
        final byte[] _tmpVirtualToursThumbnailData;
        if (_cursor.isNull(_cursorIndexOfVirtualToursThumbnailData)) {
          _tmpVirtualToursThumbnailData = null;
        } else {
          _tmpVirtualToursThumbnailData = _cursor.getBlob(_cursorIndexOfVirtualToursThumbnailData);
        }
        _item = new VirtualToursPathTableBean(_tmpId,_tmpFormId,_tmpVirtualToursPath,_tmpVirtualToursThumbnailData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int fetchMaxRowsFromVirtualToursPathTableBean() {
    // Callers store the result + 1 as the next row's id, so this is the highest id in use (0 for
    // an empty table): a plain SELECT * read as an Int would give the first row's id instead.
    final String _sql = "SELECT MAX(id) FROM virtualToursPathTableBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteVirtualToursPathTableBeanByFormId(final int formId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVirtualToursPathTableBeanByFormId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, formId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVirtualToursPathTableBeanByFormId.release(_stmt);
    }
  }

  @Override
  public int checkRowExistsInVirtualToursPathTableBean() {
    final String _sql = "SELECT EXISTS(SELECT * FROM virtualToursPathTableBean)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertVirtualToursLinksTableBean(final VirtualToursLinksTableBean virtualToursLinksTableBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVirtualToursLinksTableBean.insert(virtualToursLinksTableBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateVirtualToursLinksTableBean(final VirtualToursLinksTableBean virtualToursLinksTableBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVirtualToursLinksTableBean.handle(virtualToursLinksTableBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VirtualToursLinksTableBean> fetchVirtualToursLinksTableBeanByFormId(final int id) {
    final String _sql = "SELECT * FROM virtualToursLinksTableBean WHERE formId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
      final int _cursorIndexOfEmbedVirtualToursLink = CursorUtil.getColumnIndexOrThrow(_cursor, "embedVirtualToursLink");
      final List<VirtualToursLinksTableBean> _result = new ArrayList<VirtualToursLinksTableBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VirtualToursLinksTableBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpFormId;
        _tmpFormId = _cursor.getInt(_cursorIndexOfFormId);
        final String _tmpEmbedVirtualToursLink;
        if (_cursor.isNull(_cursorIndexOfEmbedVirtualToursLink)) {
          _tmpEmbedVirtualToursLink = null;
        } else {
          _tmpEmbedVirtualToursLink = _cursor.getString(_cursorIndexOfEmbedVirtualToursLink);
        }
        _item = new VirtualToursLinksTableBean(_tmpId,_tmpFormId,_tmpEmbedVirtualToursLink);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int fetchMaxRowsFromVirtualToursLinksTableBean() {
    // Callers store the result + 1 as the next row's id, so this is the highest id in use (0 for
    // an empty table): a plain SELECT * read as an Int would give the first row's id instead.
    final String _sql = "SELECT MAX(id) FROM virtualToursLinksTableBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteVirtualToursLinksTableBeanByFormId(final int formId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVirtualToursLinksTableBeanByFormId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, formId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVirtualToursLinksTableBeanByFormId.release(_stmt);
    }
  }

  @Override
  public int checkRowExistsInVirtualToursLinksTableBean() {
    final String _sql = "SELECT EXISTS(SELECT * FROM virtualToursLinksTableBean)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertImagesPath(final ImagesPathBean imagesPathBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfImagesPathBean.insert(imagesPathBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImagesPath(final ImagesPathBean imagesPathBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfImagesPathBean.handle(imagesPathBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ImagesPathBean> fetchImagesPathBeanById(final int id) {
    final String _sql = "SELECT * FROM imagesPathBean WHERE formId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
      final int _cursorIndexOfImageOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOriginalPath");
      final int _cursorIndexOfImageOriginalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOriginalUri");
      final int _cursorIndexOfImageCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "imageCaption");
      final int _cursorIndexOfWatermarkArrayListURL = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarkArrayListURL");
      final int _cursorIndexOfWatermarkPortraitArrayListURL = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarkPortraitArrayListURL");
      final int _cursorIndexOfWatermarkPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarkPosition");
      final List<ImagesPathBean> _result = new ArrayList<ImagesPathBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImagesPathBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpFormId;
        _tmpFormId = _cursor.getInt(_cursorIndexOfFormId);
        final String _tmpImageOriginalPath;
        if (_cursor.isNull(_cursorIndexOfImageOriginalPath)) {
          _tmpImageOriginalPath = null;
        } else {
          _tmpImageOriginalPath = _cursor.getString(_cursorIndexOfImageOriginalPath);
        }
        final String _tmpImageOriginalUri;
        if (_cursor.isNull(_cursorIndexOfImageOriginalUri)) {
          _tmpImageOriginalUri = null;
        } else {
          _tmpImageOriginalUri = _cursor.getString(_cursorIndexOfImageOriginalUri);
        }
        final String _tmpImageCaption;
        if (_cursor.isNull(_cursorIndexOfImageCaption)) {
          _tmpImageCaption = null;
        } else {
          _tmpImageCaption = _cursor.getString(_cursorIndexOfImageCaption);
        }
        final String _tmpWatermarkArrayListURL;
        if (_cursor.isNull(_cursorIndexOfWatermarkArrayListURL)) {
          _tmpWatermarkArrayListURL = null;
        } else {
          _tmpWatermarkArrayListURL = _cursor.getString(_cursorIndexOfWatermarkArrayListURL);
        }
        final String _tmpWatermarkPortraitArrayListURL;
        if (_cursor.isNull(_cursorIndexOfWatermarkPortraitArrayListURL)) {
          _tmpWatermarkPortraitArrayListURL = null;
        } else {
          _tmpWatermarkPortraitArrayListURL = _cursor.getString(_cursorIndexOfWatermarkPortraitArrayListURL);
        }
        final int _tmpWatermarkPosition;
        _tmpWatermarkPosition = _cursor.getInt(_cursorIndexOfWatermarkPosition);
        _item = new ImagesPathBean(_tmpId,_tmpFormId,_tmpImageOriginalPath,_tmpImageOriginalUri,_tmpImageCaption,_tmpWatermarkArrayListURL,_tmpWatermarkPortraitArrayListURL,_tmpWatermarkPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int fetchMaxRowsFromImagesPathBean() {
    // Callers store the result + 1 as the next row's id, so this is the highest id in use (0 for
    // an empty table): a plain SELECT * read as an Int would give the first row's id instead.
    final String _sql = "SELECT MAX(id) FROM imagesPathBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteImagesPathBeanByFormId(final int formId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteImagesPathBeanByFormId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, formId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteImagesPathBeanByFormId.release(_stmt);
    }
  }

  @Override
  public int checkRowExistsInImagesPathBean() {
    final String _sql = "SELECT EXISTS(SELECT * FROM imagesPathBean)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertFloorPlansPath(final FloorPlansPathBean floorPlansPathBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFloorPlansPathBean.insert(floorPlansPathBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFloorPlansPath(final FloorPlansPathBean floorPlansPathBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFloorPlansPathBean.handle(floorPlansPathBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FloorPlansPathBean> fetchFloorPlansPathBeanById(final int id) {
    final String _sql = "SELECT * FROM floorPlansPathBean WHERE formId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
      final int _cursorIndexOfFloorPlansPath = CursorUtil.getColumnIndexOrThrow(_cursor, "floorPlansPath");
      final int _cursorIndexOfFloorPlansOriginalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "floorPlansOriginalUri");
      final int _cursorIndexOfWatermarkArrayListURL = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarkArrayListURL");
      final int _cursorIndexOfWatermarkPortraitArrayListURL = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarkPortraitArrayListURL");
      final int _cursorIndexOfWatermarkPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watermarkPosition");
      final List<FloorPlansPathBean> _result = new ArrayList<FloorPlansPathBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FloorPlansPathBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpFormId;
        _tmpFormId = _cursor.getInt(_cursorIndexOfFormId);
        final String _tmpFloorPlansPath;
        if (_cursor.isNull(_cursorIndexOfFloorPlansPath)) {
          _tmpFloorPlansPath = null;
        } else {
          _tmpFloorPlansPath = _cursor.getString(_cursorIndexOfFloorPlansPath);
        }
        final String _tmpFloorPlansOriginalUri;
        if (_cursor.isNull(_cursorIndexOfFloorPlansOriginalUri)) {
          _tmpFloorPlansOriginalUri = null;
        } else {
          _tmpFloorPlansOriginalUri = _cursor.getString(_cursorIndexOfFloorPlansOriginalUri);
        }
        final String _tmpWatermarkArrayListURL;
        if (_cursor.isNull(_cursorIndexOfWatermarkArrayListURL)) {
          _tmpWatermarkArrayListURL = null;
        } else {
          _tmpWatermarkArrayListURL = _cursor.getString(_cursorIndexOfWatermarkArrayListURL);
        }
        final String _tmpWatermarkPortraitArrayListURL;
        if (_cursor.isNull(_cursorIndexOfWatermarkPortraitArrayListURL)) {
          _tmpWatermarkPortraitArrayListURL = null;
        } else {
          _tmpWatermarkPortraitArrayListURL = _cursor.getString(_cursorIndexOfWatermarkPortraitArrayListURL);
        }
        final int _tmpWatermarkPosition;
        _tmpWatermarkPosition = _cursor.getInt(_cursorIndexOfWatermarkPosition);
        _item = new FloorPlansPathBean(_tmpId,_tmpFormId,_tmpFloorPlansPath,_tmpFloorPlansOriginalUri,_tmpWatermarkArrayListURL,_tmpWatermarkPortraitArrayListURL,_tmpWatermarkPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int fetchMaxRowsFromFloorPlansPathBean() {
    // Callers store the result + 1 as the next row's id, so this is the highest id in use (0 for
    // an empty table): a plain SELECT * read as an Int would give the first row's id instead.
    final String _sql = "SELECT MAX(id) FROM floorPlansPathBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteFloorPlansPathBeanByFormId(final int formId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFloorPlansPathBeanByFormId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, formId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFloorPlansPathBeanByFormId.release(_stmt);
    }
  }

  @Override
  public int checkRowExistsInFloorPlansPathBean() {
    final String _sql = "SELECT EXISTS(SELECT * FROM floorPlansPathBean)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updatePropertyTypeByPropertyTypeCode(final String propertyType, final String propertyTypeCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePropertyTypeByPropertyTypeCode.acquire();
    int _argIndex = 1;
    if (propertyType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, propertyType);
    }
    _argIndex = 2;
    _stmt.bindString(_argIndex, propertyTypeCode);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePropertyTypeByPropertyTypeCode.release(_stmt);
    }
  }

  @Override
  public List<String> fetchDistinctPropertyTypeCode() {
    final String _sql = "SELECT DISTINCT propertyTypeCode FROM pgListingBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int checkPropertyTypeSubCategoryIDZeroOrNot() {
    final String _sql = "SELECT EXISTS(SELECT * FROM pgListingBean WHERE propertyTypeSubCategoryID = 0 OR id = 0 OR propertyType = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updatePropertyTypeSubCategoryIDByPropertyTypeSubCategoryCode(final String propertyTypeSubCategoryID, final String propertyTypeSubCategoryCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePropertyTypeSubCategoryIDByPropertyTypeSubCategoryCode.acquire();
    int _argIndex = 1;
    if (propertyTypeSubCategoryID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, propertyTypeSubCategoryID);
    }
    _argIndex = 2;
    _stmt.bindString(_argIndex, propertyTypeSubCategoryCode);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePropertyTypeSubCategoryIDByPropertyTypeSubCategoryCode.release(_stmt);
    }
  }

  @Override
  public List<String> fetchDistinctPropertyTypeSubCategoryCode() {
    final String _sql = "SELECT DISTINCT propertyTypeSubCategoryCode FROM pgListingBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
