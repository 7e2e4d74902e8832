/*
 * Implements the Room database behind AppDatabase for eight tables of listing and media rows. It
 * supplies the open helper that creates, drops and validates the SQLite schema, the invalidation
 * tracker that watches those tables, a bulk clear, and the lazily built TableDao. Room calls
 * createOpenHelper and createInvalidationTracker while setting up the database object. The
 * RoomOpenHelper delegate then runs createAllTables on a new file, onValidateSchema after
 * migrations, and onOpen each time a connection opens. The table names are repeated in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * and these five lists must stay in step.
 */
package com.app.KFAgency.util.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final subclass that fills in the abstract hooks of AppDatabase. The suppressed warnings cover
 * the unchecked generic collections and the deprecated Room APIs used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Holds the single DAO built by personDao. It is volatile so a thread reading it outside the
  // lock sees either null or a fully constructed instance, never a partly built one.
  private volatile TableDao _tableDao;

  // Wraps the schema delegate in a RoomOpenHelper callback and asks the configured factory for a
  // SupportSQLiteOpenHelper bound to the database name from the builder. Room calls this once
  // while initialising the database, before any query can run.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 39. At the end of this block RoomOpenHelper also
    // receives the identity hash that createAllTables writes into room_master_table, plus a legacy
    // hash. On open it compares the stored hash with these, so a schema edited without a version
    // change is rejected instead of being silently used.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(39) {
      // Runs on a file with no schema and again after dropAllTables during destructive fallback.
      // IF NOT EXISTS turns each statement into a no-op for a table that is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column here is NOT NULL, so an insert that carries a null in any field fails with
        // a constraint error. AUTOINCREMENT makes SQLite record the largest id it has issued in
        // sqlite_sequence and never hand out a lower one again, even after rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_bean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `locationName` TEXT NOT NULL, `propertyType` TEXT NOT NULL, `codePropertyType` TEXT NOT NULL, `propertyTypeSubCategoryID` TEXT NOT NULL, `propertyTypeSubCategory` TEXT NOT NULL, `propertyTypeDistrict` TEXT NOT NULL, `unitDetailsSaleRentRmRent` TEXT NOT NULL, `udAskingPrice` TEXT NOT NULL, `udPriceTerms` TEXT NOT NULL, `udNumberOfBedrooms` TEXT NOT NULL, `udNumberOfBathrooms` TEXT NOT NULL, `udFloorSize` TEXT NOT NULL, `udFloorLevel` TEXT NOT NULL, `udCurrentlyTenanted` TEXT NOT NULL, `udDateTenanted` TEXT NOT NULL, `udUnitAvailability` TEXT NOT NULL, `udUnitAvailableFrom` TEXT NOT NULL, `udoMaintenanceFees` TEXT NOT NULL, `udoLeaseTerm` TEXT NOT NULL, `udoFloorNumber` TEXT NOT NULL, `udoStackNumber` TEXT NOT NULL, `pfFurnishing` TEXT NOT NULL, `pfFurnishingOptions` TEXT NOT NULL, `pfUnitFeatures` TEXT NOT NULL, `pfFacilities` TEXT NOT NULL, `description` TEXT NOT NULL, `headline` TEXT NOT NULL, `odKeysOnHand` TEXT NOT NULL, `odNotesForCobrokers` TEXT NOT NULL, `odPrivateNotes` TEXT NOT NULL, `udHDBEstate` TEXT NOT NULL, `udLandSize` TEXT NOT NULL, `udoCentralAirConditioning` TEXT NOT NULL, `udoAirconOperatingHours` TEXT NOT NULL, `udoFloorLoading` TEXT NOT NULL, `udoCeilingHeight` TEXT NOT NULL, `udoNumberOfCargoLift` TEXT NOT NULL, `udoCargoLiftingCapacity` TEXT NOT NULL, `udoNumberOfPassengerLifts` TEXT NOT NULL, `udoNumberOfParkingSpaces` TEXT NOT NULL, `udoParkingFees` TEXT NOT NULL, `udoElectricityPhase` TEXT NOT NULL, `udAvailForLiveTour` TEXT NOT NULL, `unitDetailsArrayList` TEXT NOT NULL, `unitDetailsOptionalArrayList` TEXT NOT NULL, `location` TEXT NOT NULL, `payloadPropertyGuru` TEXT NOT NULL, `selectedCodesFurnishings` TEXT NOT NULL, `selectedCodesFurnishingsOptions` TEXT NOT NULL, `selectedCodesUnitFeatures` TEXT NOT NULL, `selectedCodesFacilities` TEXT NOT NULL, `imagesArrayList` TEXT NOT NULL, `floorPlansArrayList` TEXT NOT NULL, `videosArrayList` TEXT NOT NULL, `virtualToursArrayList` TEXT NOT NULL, `dateLastPosted` TEXT NOT NULL, `listingID` INTEGER NOT NULL, `propertyGuruStatus` TEXT NOT NULL)");
        // Image rows point at their form through the plain integer formId. No foreign key is
        // declared, so SQLite does not check that the form exists and does not remove these rows
        // when the form row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `imagesPathBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `formId` INTEGER NOT NULL, `imageOriginalPath` TEXT NOT NULL, `imageOriginalUri` TEXT NOT NULL, `imageCaption` TEXT NOT NULL, `watermarkArrayListURL` TEXT NOT NULL, `watermarkPortraitArrayListURL` TEXT NOT NULL, `watermarkPosition` INTEGER NOT NULL)");
        // Same layout as imagesPathBean without the caption column. The path and original URI are
        // stored as text, and the watermark position is an integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `floorPlansPathBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `formId` INTEGER NOT NULL, `floorPlansPath` TEXT NOT NULL, `floorPlansOriginalUri` TEXT NOT NULL, `watermarkArrayListURL` TEXT NOT NULL, `watermarkPortraitArrayListURL` TEXT NOT NULL, `watermarkPosition` INTEGER NOT NULL)");
        // One row per video link, tied to a form only by formId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `videoLinksTableBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `formId` INTEGER NOT NULL, `youtubeLink` TEXT NOT NULL, `embedVideoLink` TEXT NOT NULL)");
        // videoThumbnailData is the only column in this table declared without NOT NULL, so a
        // video row can be stored before any thumbnail bytes exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `videosPathTableBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `formId` INTEGER NOT NULL, `videoPath` TEXT NOT NULL, `videoThumbnailData` BLOB)");
        // Holds only the embed link per virtual tour, keyed to a form by formId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `virtualToursLinksTableBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `formId` INTEGER NOT NULL, `embedVirtualToursLink` TEXT NOT NULL)");
        // As with videos, virtualToursThumbnailData is a BLOB that may be null while the path is
        // required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `virtualToursPathTableBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `formId` INTEGER NOT NULL, `virtualToursPath` TEXT NOT NULL, `virtualToursThumbnailData` BLOB)");
        // Mirrors table_bean, with three differences. The code column is named propertyTypeCode,
        // and propertyTypeSubCategoryCode and stmProID are added, giving 61 columns against 59.
        // udPriceTerms, udoLeaseTerm, pfUnitFeatures, udHDBEstate and udLandSize are declared
        // without NOT NULL, so they accept nulls here but not in table_bean.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pgListingBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `locationName` TEXT NOT NULL, `propertyType` TEXT NOT NULL, `propertyTypeCode` TEXT NOT NULL, `propertyTypeSubCategoryID` TEXT NOT NULL, `propertyTypeSubCategoryCode` TEXT NOT NULL, `propertyTypeSubCategory` TEXT NOT NULL, `propertyTypeDistrict` TEXT NOT NULL, `unitDetailsSaleRentRmRent` TEXT NOT NULL, `udAskingPrice` TEXT NOT NULL, `udPriceTerms` TEXT, `udNumberOfBedrooms` TEXT NOT NULL, `udNumberOfBathrooms` TEXT NOT NULL, `udFloorSize` TEXT NOT NULL, `udFloorLevel` TEXT NOT NULL, `udCurrentlyTenanted` TEXT NOT NULL, `udDateTenanted` TEXT NOT NULL, `udUnitAvailability` TEXT NOT NULL, `udUnitAvailableFrom` TEXT NOT NULL, `udoMaintenanceFees` TEXT NOT NULL, `udoLeaseTerm` TEXT, `udoFloorNumber` TEXT NOT NULL, `udoStackNumber` TEXT NOT NULL, `pfFurnishing` TEXT NOT NULL, `pfFurnishingOptions` TEXT NOT NULL, `pfUnitFeatures` TEXT, `pfFacilities` TEXT NOT NULL, `description` TEXT NOT NULL, `headline` TEXT NOT NULL, `odKeysOnHand` TEXT NOT NULL, `odNotesForCobrokers` TEXT NOT NULL, `odPrivateNotes` TEXT NOT NULL, `udHDBEstate` TEXT, `udLandSize` TEXT, `udoCentralAirConditioning` TEXT NOT NULL, `udoAirconOperatingHours` TEXT NOT NULL, `udoFloorLoading` TEXT NOT NULL, `udoCeilingHeight` TEXT NOT NULL, `udoNumberOfCargoLift` TEXT NOT NULL, `udoCargoLiftingCapacity` TEXT NOT NULL, `udoNumberOfPassengerLifts` TEXT NOT NULL, `udoNumberOfParkingSpaces` TEXT NOT NULL, `udoParkingFees` TEXT NOT NULL, `udoElectricityPhase` TEXT NOT NULL, `udAvailForLiveTour` TEXT NOT NULL, `unitDetailsArrayList` TEXT NOT NULL, `unitDetailsOptionalArrayList` TEXT NOT NULL, `location` TEXT NOT NULL, `payloadPropertyGuru` TEXT NOT NULL, `selectedCodesFurnishings` TEXT NOT NULL, `selectedCodesFurnishingsOptions` TEXT NOT NULL, `selectedCodesUnitFeatures` TEXT NOT NULL, `selectedCodesFacilities` TEXT NOT NULL, `imagesArrayList` TEXT NOT NULL, `floorPlansArrayList` TEXT NOT NULL, `videosArrayList` TEXT NOT NULL, `virtualToursArrayList` TEXT NOT NULL, `dateLastPosted` TEXT NOT NULL, `stmProID` INTEGER NOT NULL, `listingID` INTEGER NOT NULL, `propertyGuruStatus` TEXT NOT NULL)");
        // Room's bookkeeping table that holds the schema identity hash. It is not listed in
        // dropAllTables, clearAllTables or the tracker.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row key is fixed, so INSERT OR REPLACE leaves exactly one row however many times
        // tables are created. The hash written here must equal the first hash passed to
        // RoomOpenHelper, or the next open fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4c619486c33b5d9f338c24c4990968fe')");
      }

      // Called by Room when it falls back to a destructive migration. It drops all eight data
      // tables and leaves room_master_table in place. Room then calls createAllTables, which
      // recreates the tables and rewrites the hash row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `table_bean`");
        _db.execSQL("DROP TABLE IF EXISTS `imagesPathBean`");
        _db.execSQL("DROP TABLE IF EXISTS `floorPlansPathBean`");
        _db.execSQL("DROP TABLE IF EXISTS `videoLinksTableBean`");
        _db.execSQL("DROP TABLE IF EXISTS `videosPathTableBean`");
        _db.execSQL("DROP TABLE IF EXISTS `virtualToursLinksTableBean`");
        _db.execSQL("DROP TABLE IF EXISTS `virtualToursPathTableBean`");
        _db.execSQL("DROP TABLE IF EXISTS `pgListingBean`");
        // mCallbacks is null when the builder was given no callbacks. The indexed loop notifies
        // each registered callback in the order it was added, after every table has been dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Reached only after createAllTables has built a new file, so callbacks can seed rows
      // knowing the tables exist and are empty.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, including right after onCreate or a migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored before the tracker is initialised, because initialisation
        // and later queries go through this field.
        mDatabase = _db;
        // Sets up the tracker's bookkeeping on this connection before user callbacks run, so any
        // write a callback makes in onOpen is already observed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step, so migrations do not fire Room's FTS sync triggers while
      // they rewrite tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected description of each table, reads the real one from the file, and
      // compares them one table at a time in creation order. It returns at the first mismatch, so
      // a later table that also differs is not reported until the earlier one is put right.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Sized to the 59 columns put below. The map is keyed by column name, so the order of the
        // put calls does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsTableBean = new HashMap<String, TableInfo.Column>(59);
        // Column arguments are name, declared type, notNull, primary-key position, default value
        // and source. Position 1 marks id as the first and only key column; 0 means a column is
        // not part of the key. A null default means no DEFAULT clause is expected.
        _columnsTableBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("locationName", new TableInfo.Column("locationName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("propertyType", new TableInfo.Column("propertyType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("codePropertyType", new TableInfo.Column("codePropertyType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("propertyTypeSubCategoryID", new TableInfo.Column("propertyTypeSubCategoryID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("propertyTypeSubCategory", new TableInfo.Column("propertyTypeSubCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("propertyTypeDistrict", new TableInfo.Column("propertyTypeDistrict", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("unitDetailsSaleRentRmRent", new TableInfo.Column("unitDetailsSaleRentRmRent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udAskingPrice", new TableInfo.Column("udAskingPrice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is true here, matching NOT NULL in table_bean. The same column in pgListingBean
        // is expected to be nullable, so the two maps cannot be shared.
        _columnsTableBean.put("udPriceTerms", new TableInfo.Column("udPriceTerms", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udNumberOfBedrooms", new TableInfo.Column("udNumberOfBedrooms", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udNumberOfBathrooms", new TableInfo.Column("udNumberOfBathrooms", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udFloorSize", new TableInfo.Column("udFloorSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udFloorLevel", new TableInfo.Column("udFloorLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udCurrentlyTenanted", new TableInfo.Column("udCurrentlyTenanted", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udDateTenanted", new TableInfo.Column("udDateTenanted", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udUnitAvailability", new TableInfo.Column("udUnitAvailability", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udUnitAvailableFrom", new TableInfo.Column("udUnitAvailableFrom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udoMaintenanceFees", new TableInfo.Column("udoMaintenanceFees", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udoLeaseTerm", new TableInfo.Column("udoLeaseTerm", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udoFloorNumber", new TableInfo.Column("udoFloorNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udoStackNumber", new TableInfo.Column("udoStackNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("pfFurnishing", new TableInfo.Column("pfFurnishing", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("pfFurnishingOptions", new TableInfo.Column("pfFurnishingOptions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("pfUnitFeatures", new TableInfo.Column("pfUnitFeatures", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("pfFacilities", new TableInfo.Column("pfFacilities", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("headline", new TableInfo.Column("headline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("odKeysOnHand", new TableInfo.Column("odKeysOnHand", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("odNotesForCobrokers", new TableInfo.Column("odNotesForCobrokers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("odPrivateNotes", new TableInfo.Column("odPrivateNotes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udHDBEstate", new TableInfo.Column("udHDBEstate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udLandSize", new TableInfo.Column("udLandSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udoCentralAirConditioning", new TableInfo.Column("udoCentralAirConditioning", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udoAirconOperatingHours", new TableInfo.Column("udoAirconOperatingHours", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udoFloorLoading", new TableInfo.Column("udoFloorLoading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udoCeilingHeight", new TableInfo.Column("udoCeilingHeight", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udoNumberOfCargoLift", new TableInfo.Column("udoNumberOfCargoLift", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udoCargoLiftingCapacity", new TableInfo.Column("udoCargoLiftingCapacity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udoNumberOfPassengerLifts", new TableInfo.Column("udoNumberOfPassengerLifts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udoNumberOfParkingSpaces", new TableInfo.Column("udoNumberOfParkingSpaces", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udoParkingFees", new TableInfo.Column("udoParkingFees", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udoElectricityPhase", new TableInfo.Column("udoElectricityPhase", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("udAvailForLiveTour", new TableInfo.Column("udAvailForLiveTour", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("unitDetailsArrayList", new TableInfo.Column("unitDetailsArrayList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("unitDetailsOptionalArrayList", new TableInfo.Column("unitDetailsOptionalArrayList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("payloadPropertyGuru", new TableInfo.Column("payloadPropertyGuru", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("selectedCodesFurnishings", new TableInfo.Column("selectedCodesFurnishings", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("selectedCodesFurnishingsOptions", new TableInfo.Column("selectedCodesFurnishingsOptions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("selectedCodesUnitFeatures", new TableInfo.Column("selectedCodesUnitFeatures", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("selectedCodesFacilities", new TableInfo.Column("selectedCodesFacilities", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("imagesArrayList", new TableInfo.Column("imagesArrayList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("floorPlansArrayList", new TableInfo.Column("floorPlansArrayList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("videosArrayList", new TableInfo.Column("videosArrayList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("virtualToursArrayList", new TableInfo.Column("virtualToursArrayList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("dateLastPosted", new TableInfo.Column("dateLastPosted", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The one integer column besides id; it is compared by type affinity, so it must stay
        // INTEGER in the CREATE statement.
        _columnsTableBean.put("listingID", new TableInfo.Column("listingID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBean.put("propertyGuruStatus", new TableInfo.Column("propertyGuruStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set means the expected table has no foreign keys, which matches the CREATE
        // statement above.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableBean = new HashSet<TableInfo.ForeignKey>(0);
        // Likewise, no indices are expected. These sets take part in the equality check below.
        final HashSet<TableInfo.Index> _indicesTableBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableBean = new TableInfo("table_bean", _columnsTableBean, _foreignKeysTableBean, _indicesTableBean);
        // Reads the live table's columns, foreign keys and indices from the opened file. For a
        // missing table the result has no columns and cannot equal the expected description.
        final TableInfo _existingTableBean = TableInfo.read(_db, "table_bean");
        // If the table differs in any column type, nullability, key position, foreign key or
        // index, validation stops here with a failed result.
        if (!_infoTableBean.equals(_existingTableBean)) {
          // The message names the table and its entity class and prints both descriptions, so a
          // failure shows which column differs, for example a notNull of true expected but false
          // found.
          return new RoomOpenHelper.ValidationResult(false, "table_bean(com.app.KFAgency.util.database.table.TableBean).\n"
                  + " Expected:\n" + _infoTableBean + "\n"
                  + " Found:\n" + _existingTableBean);
        }
        // Eight entries: id, formId, the two source locations, the caption, the two watermark text
        // fields and the integer position.
        final HashMap<String, TableInfo.Column> _columnsImagesPathBean = new HashMap<String, TableInfo.Column>(8);
        _columnsImagesPathBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagesPathBean.put("formId", new TableInfo.Column("formId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagesPathBean.put("imageOriginalPath", new TableInfo.Column("imageOriginalPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagesPathBean.put("imageOriginalUri", new TableInfo.Column("imageOriginalUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagesPathBean.put("imageCaption", new TableInfo.Column("imageCaption", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagesPathBean.put("watermarkArrayListURL", new TableInfo.Column("watermarkArrayListURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagesPathBean.put("watermarkPortraitArrayListURL", new TableInfo.Column("watermarkPortraitArrayListURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagesPathBean.put("watermarkPosition", new TableInfo.Column("watermarkPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImagesPathBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImagesPathBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImagesPathBean = new TableInfo("imagesPathBean", _columnsImagesPathBean, _foreignKeysImagesPathBean, _indicesImagesPathBean);
        final TableInfo _existingImagesPathBean = TableInfo.read(_db, "imagesPathBean");
        // Same check for the images table. Only reached when table_bean matched.
        if (!_infoImagesPathBean.equals(_existingImagesPathBean)) {
          return new RoomOpenHelper.ValidationResult(false, "imagesPathBean(com.app.KFAgency.util.database.table.ImagesPathBean).\n"
                  + " Expected:\n" + _infoImagesPathBean + "\n"
                  + " Found:\n" + _existingImagesPathBean);
        }
        // Seven columns, the images layout without the caption.
        final HashMap<String, TableInfo.Column> _columnsFloorPlansPathBean = new HashMap<String, TableInfo.Column>(7);
        _columnsFloorPlansPathBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlansPathBean.put("formId", new TableInfo.Column("formId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlansPathBean.put("floorPlansPath", new TableInfo.Column("floorPlansPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlansPathBean.put("floorPlansOriginalUri", new TableInfo.Column("floorPlansOriginalUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlansPathBean.put("watermarkArrayListURL", new TableInfo.Column("watermarkArrayListURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlansPathBean.put("watermarkPortraitArrayListURL", new TableInfo.Column("watermarkPortraitArrayListURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFloorPlansPathBean.put("watermarkPosition", new TableInfo.Column("watermarkPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFloorPlansPathBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFloorPlansPathBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFloorPlansPathBean = new TableInfo("floorPlansPathBean", _columnsFloorPlansPathBean, _foreignKeysFloorPlansPathBean, _indicesFloorPlansPathBean);
        final TableInfo _existingFloorPlansPathBean = TableInfo.read(_db, "floorPlansPathBean");
        if (!_infoFloorPlansPathBean.equals(_existingFloorPlansPathBean)) {
          return new RoomOpenHelper.ValidationResult(false, "floorPlansPathBean(com.app.KFAgency.util.database.table.FloorPlansPathBean).\n"
                  + " Expected:\n" + _infoFloorPlansPathBean + "\n"
                  + " Found:\n" + _existingFloorPlansPathBean);
        }
        // Four columns, all required.
        final HashMap<String, TableInfo.Column> _columnsVideoLinksTableBean = new HashMap<String, TableInfo.Column>(4);
        _columnsVideoLinksTableBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoLinksTableBean.put("formId", new TableInfo.Column("formId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoLinksTableBean.put("youtubeLink", new TableInfo.Column("youtubeLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoLinksTableBean.put("embedVideoLink", new TableInfo.Column("embedVideoLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoLinksTableBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoLinksTableBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoLinksTableBean = new TableInfo("videoLinksTableBean", _columnsVideoLinksTableBean, _foreignKeysVideoLinksTableBean, _indicesVideoLinksTableBean);
        final TableInfo _existingVideoLinksTableBean = TableInfo.read(_db, "videoLinksTableBean");
        if (!_infoVideoLinksTableBean.equals(_existingVideoLinksTableBean)) {
          return new RoomOpenHelper.ValidationResult(false, "videoLinksTableBean(com.app.KFAgency.util.database.table.VideoLinksTableBean).\n"
                  + " Expected:\n" + _infoVideoLinksTableBean + "\n"
                  + " Found:\n" + _existingVideoLinksTableBean);
        }
        // Four columns, one of them the nullable thumbnail.
        final HashMap<String, TableInfo.Column> _columnsVideosPathTableBean = new HashMap<String, TableInfo.Column>(4);
        _columnsVideosPathTableBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideosPathTableBean.put("formId", new TableInfo.Column("formId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideosPathTableBean.put("videoPath", new TableInfo.Column("videoPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false matches the BLOB declared without NOT NULL. Marking it true here would
        // fail every existing file.
        _columnsVideosPathTableBean.put("videoThumbnailData", new TableInfo.Column("videoThumbnailData", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideosPathTableBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideosPathTableBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideosPathTableBean = new TableInfo("videosPathTableBean", _columnsVideosPathTableBean, _foreignKeysVideosPathTableBean, _indicesVideosPathTableBean);
        final TableInfo _existingVideosPathTableBean = TableInfo.read(_db, "videosPathTableBean");
        if (!_infoVideosPathTableBean.equals(_existingVideosPathTableBean)) {
          return new RoomOpenHelper.ValidationResult(false, "videosPathTableBean(com.app.KFAgency.util.database.table.VideosPathTableBean).\n"
                  + " Expected:\n" + _infoVideosPathTableBean + "\n"
                  + " Found:\n" + _existingVideosPathTableBean);
        }
        // Three columns, the smallest table.
        final HashMap<String, TableInfo.Column> _columnsVirtualToursLinksTableBean = new HashMap<String, TableInfo.Column>(3);
        _columnsVirtualToursLinksTableBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualToursLinksTableBean.put("formId", new TableInfo.Column("formId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualToursLinksTableBean.put("embedVirtualToursLink", new TableInfo.Column("embedVirtualToursLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVirtualToursLinksTableBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVirtualToursLinksTableBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVirtualToursLinksTableBean = new TableInfo("virtualToursLinksTableBean", _columnsVirtualToursLinksTableBean, _foreignKeysVirtualToursLinksTableBean, _indicesVirtualToursLinksTableBean);
        final TableInfo _existingVirtualToursLinksTableBean = TableInfo.read(_db, "virtualToursLinksTableBean");
        if (!_infoVirtualToursLinksTableBean.equals(_existingVirtualToursLinksTableBean)) {
          return new RoomOpenHelper.ValidationResult(false, "virtualToursLinksTableBean(com.app.KFAgency.util.database.table.VirtualToursLinksTableBean).\n"
                  + " Expected:\n" + _infoVirtualToursLinksTableBean + "\n"
                  + " Found:\n" + _existingVirtualToursLinksTableBean);
        }
        // Same shape as the video path table, with a nullable thumbnail blob.
        final HashMap<String, TableInfo.Column> _columnsVirtualToursPathTableBean = new HashMap<String, TableInfo.Column>(4);
        _columnsVirtualToursPathTableBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualToursPathTableBean.put("formId", new TableInfo.Column("formId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualToursPathTableBean.put("virtualToursPath", new TableInfo.Column("virtualToursPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVirtualToursPathTableBean.put("virtualToursThumbnailData", new TableInfo.Column("virtualToursThumbnailData", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVirtualToursPathTableBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVirtualToursPathTableBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVirtualToursPathTableBean = new TableInfo("virtualToursPathTableBean", _columnsVirtualToursPathTableBean, _foreignKeysVirtualToursPathTableBean, _indicesVirtualToursPathTableBean);
        final TableInfo _existingVirtualToursPathTableBean = TableInfo.read(_db, "virtualToursPathTableBean");
        if (!_infoVirtualToursPathTableBean.equals(_existingVirtualToursPathTableBean)) {
          return new RoomOpenHelper.ValidationResult(false, "virtualToursPathTableBean(com.app.KFAgency.util.database.table.VirtualToursPathTableBean).\n"
                  + " Expected:\n" + _infoVirtualToursPathTableBean + "\n"
                  + " Found:\n" + _existingVirtualToursPathTableBean);
        }
        // Sized to 61, two more than table_bean because of propertyTypeSubCategoryCode and
        // stmProID.
        final HashMap<String, TableInfo.Column> _columnsPgListingBean = new HashMap<String, TableInfo.Column>(61);
        _columnsPgListingBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("locationName", new TableInfo.Column("locationName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("propertyType", new TableInfo.Column("propertyType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("propertyTypeCode", new TableInfo.Column("propertyTypeCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("propertyTypeSubCategoryID", new TableInfo.Column("propertyTypeSubCategoryID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("propertyTypeSubCategoryCode", new TableInfo.Column("propertyTypeSubCategoryCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("propertyTypeSubCategory", new TableInfo.Column("propertyTypeSubCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("propertyTypeDistrict", new TableInfo.Column("propertyTypeDistrict", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("unitDetailsSaleRentRmRent", new TableInfo.Column("unitDetailsSaleRentRmRent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udAskingPrice", new TableInfo.Column("udAskingPrice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false here matches udPriceTerms declared without NOT NULL in pgListingBean. The same
        // holds for udoLeaseTerm, pfUnitFeatures, udHDBEstate and udLandSize below.
        _columnsPgListingBean.put("udPriceTerms", new TableInfo.Column("udPriceTerms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udNumberOfBedrooms", new TableInfo.Column("udNumberOfBedrooms", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udNumberOfBathrooms", new TableInfo.Column("udNumberOfBathrooms", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udFloorSize", new TableInfo.Column("udFloorSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udFloorLevel", new TableInfo.Column("udFloorLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udCurrentlyTenanted", new TableInfo.Column("udCurrentlyTenanted", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udDateTenanted", new TableInfo.Column("udDateTenanted", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udUnitAvailability", new TableInfo.Column("udUnitAvailability", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udUnitAvailableFrom", new TableInfo.Column("udUnitAvailableFrom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udoMaintenanceFees", new TableInfo.Column("udoMaintenanceFees", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udoLeaseTerm", new TableInfo.Column("udoLeaseTerm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udoFloorNumber", new TableInfo.Column("udoFloorNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udoStackNumber", new TableInfo.Column("udoStackNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("pfFurnishing", new TableInfo.Column("pfFurnishing", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("pfFurnishingOptions", new TableInfo.Column("pfFurnishingOptions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("pfUnitFeatures", new TableInfo.Column("pfUnitFeatures", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("pfFacilities", new TableInfo.Column("pfFacilities", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("headline", new TableInfo.Column("headline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("odKeysOnHand", new TableInfo.Column("odKeysOnHand", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("odNotesForCobrokers", new TableInfo.Column("odNotesForCobrokers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("odPrivateNotes", new TableInfo.Column("odPrivateNotes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udHDBEstate", new TableInfo.Column("udHDBEstate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udLandSize", new TableInfo.Column("udLandSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udoCentralAirConditioning", new TableInfo.Column("udoCentralAirConditioning", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udoAirconOperatingHours", new TableInfo.Column("udoAirconOperatingHours", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udoFloorLoading", new TableInfo.Column("udoFloorLoading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udoCeilingHeight", new TableInfo.Column("udoCeilingHeight", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udoNumberOfCargoLift", new TableInfo.Column("udoNumberOfCargoLift", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udoCargoLiftingCapacity", new TableInfo.Column("udoCargoLiftingCapacity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udoNumberOfPassengerLifts", new TableInfo.Column("udoNumberOfPassengerLifts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udoNumberOfParkingSpaces", new TableInfo.Column("udoNumberOfParkingSpaces", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udoParkingFees", new TableInfo.Column("udoParkingFees", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udoElectricityPhase", new TableInfo.Column("udoElectricityPhase", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("udAvailForLiveTour", new TableInfo.Column("udAvailForLiveTour", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("unitDetailsArrayList", new TableInfo.Column("unitDetailsArrayList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("unitDetailsOptionalArrayList", new TableInfo.Column("unitDetailsOptionalArrayList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("payloadPropertyGuru", new TableInfo.Column("payloadPropertyGuru", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("selectedCodesFurnishings", new TableInfo.Column("selectedCodesFurnishings", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("selectedCodesFurnishingsOptions", new TableInfo.Column("selectedCodesFurnishingsOptions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("selectedCodesUnitFeatures", new TableInfo.Column("selectedCodesUnitFeatures", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("selectedCodesFacilities", new TableInfo.Column("selectedCodesFacilities", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("imagesArrayList", new TableInfo.Column("imagesArrayList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("floorPlansArrayList", new TableInfo.Column("floorPlansArrayList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("videosArrayList", new TableInfo.Column("videosArrayList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("virtualToursArrayList", new TableInfo.Column("virtualToursArrayList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("dateLastPosted", new TableInfo.Column("dateLastPosted", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Required integer found only in this table.
        _columnsPgListingBean.put("stmProID", new TableInfo.Column("stmProID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("listingID", new TableInfo.Column("listingID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPgListingBean.put("propertyGuruStatus", new TableInfo.Column("propertyGuruStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPgListingBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPgListingBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPgListingBean = new TableInfo("pgListingBean", _columnsPgListingBean, _foreignKeysPgListingBean, _indicesPgListingBean);
        final TableInfo _existingPgListingBean = TableInfo.read(_db, "pgListingBean");
        // Last table checked. A mismatch here means the seven earlier tables all matched.
        if (!_infoPgListingBean.equals(_existingPgListingBean)) {
          return new RoomOpenHelper.ValidationResult(false, "pgListingBean(com.app.KFAgency.util.database.table.PGListingBean).\n"
                  + " Expected:\n" + _infoPgListingBean + "\n"
                  + " Found:\n" + _existingPgListingBean);
        }
        // Reached only when all eight tables matched. The null message is unused on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // No work is needed after migrations.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "4c619486c33b5d9f338c24c4990968fe", "b20a40b0516a8480e0f18d191a74e0af");
    // Combines the app context and the database name from the builder with the callback above. The
    // callback is what routes create, open and upgrade events into the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is whatever the builder configured, so the actual SQLite binding is chosen there
    // rather than in this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Called by Room during initialisation to build the object that tells observers when a table
  // changes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or views are declared; every tracked name
    // is a plain table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only tables named here raise change notifications. A table added to createAllTables but not
    // to this list would never notify its observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_bean","imagesPathBean","floorPlansPathBean","videoLinksTableBean","videosPathTableBean","virtualToursLinksTableBean","virtualToursPathTableBean","pgListingBean");
  }

  // Empties every data table in one transaction while keeping the schema and the hash row.
  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the builder allowed main-thread queries, because the deletes
    // and the VACUUM that follows can take a long time.
    super.assertNotMainThread();
    // Opening the writable database here also runs the helper's create or upgrade steps if they
    // have not run yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the database object, not straight through _db, so the
      // invalidation tracker is kept in sync and observers learn of the deletes when it ends.
      super.beginTransaction();
      // DELETE removes rows but leaves the AUTOINCREMENT counters in sqlite_sequence. If the
      // largest id issued was 120, the next insert still gets 121 after the clear.
      _db.execSQL("DELETE FROM `table_bean`");
      _db.execSQL("DELETE FROM `imagesPathBean`");
      _db.execSQL("DELETE FROM `floorPlansPathBean`");
      _db.execSQL("DELETE FROM `videoLinksTableBean`");
      _db.execSQL("DELETE FROM `videosPathTableBean`");
      _db.execSQL("DELETE FROM `virtualToursLinksTableBean`");
      _db.execSQL("DELETE FROM `virtualToursPathTableBean`");
      _db.execSQL("DELETE FROM `pgListingBean`");
      // Only reached if all eight deletes succeeded. A failure skips it, and endTransaction then
      // rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete threw, so the transaction is always closed before the cleanup
      // below.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deleted pages are written back to the main
      // file before it is compacted. The returned cursor is closed at once because only the side
      // effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open,
      // compaction is skipped and the rows are still gone.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Tells Room which type converter classes each DAO needs, so it can check them against the
  // converter instances given to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // TableDao is the only DAO, and its converter list comes from its implementation class.
    _typeConvertersMap.put(TableDao.class, TableDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empty because no auto-migration specs are declared.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so upgrading from an older schema version relies only on migrations or
  // fallback set on the builder.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList over an empty array gives a fixed-size list, so callers cannot add to it.
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Returns the one TableDao for this database object, creating it on first use with
  // double-checked locking.
  @Override
  public TableDao personDao() {
    // Fast path that skips locking once the DAO exists. It is correct only because the field is
    // volatile.
    if (_tableDao != null) {
      return _tableDao;
    } else {
      // Locks on the database object so two threads that both saw null cannot each build a DAO.
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // first check and acquiring the lock.
        if(_tableDao == null) {
          _tableDao = new TableDao_Impl(this);
        }
        return _tableDao;
      }
    }
  }
}
