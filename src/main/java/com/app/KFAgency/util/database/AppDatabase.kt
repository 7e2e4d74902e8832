/*
 * Keeps the app's Room database as one shared, lazily built instance holding eight entity tables.
 * Callers reach the data through the TableDao that the database exposes.
 */
package com.app.KFAgency.util.database

import android.content.Context
import android.util.Log

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.app.KFAgency.util.database.table.FloorPlansPathBean
import com.app.KFAgency.util.database.table.ImagesPathBean
import com.app.KFAgency.util.database.table.PGListingBean
import com.app.KFAgency.util.database.table.TableBean
import com.app.KFAgency.util.database.table.VideoLinksTableBean
import com.app.KFAgency.util.database.table.VideosPathTableBean
import com.app.KFAgency.util.database.table.VirtualToursLinksTableBean
import com.app.KFAgency.util.database.table.VirtualToursPathTableBean

@Database(entities = [TableBean::class, VideosPathTableBean::class, VideoLinksTableBean::class, VirtualToursPathTableBean::class, VirtualToursLinksTableBean::class, ImagesPathBean::class, FloorPlansPathBean::class, PGListingBean::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun personDao(): TableDao

    companion object {
        private val LOG_TAG = AppDatabase::class.java.simpleName
        private val LOCK = Any()
        private const val DATABASE_NAME = "db_stmpro_details"

        @Volatile
        private var sInstance: AppDatabase? = null

        /**
         * Uses double-checked locking. The unlocked check skips the lock once the database exists.
         * The second check inside the lock stops two threads that both saw null from each building
         * a database.
         */
        fun getInstance(context: Context): AppDatabase? {
            if (sInstance == null) {
                synchronized(LOCK) {
                    if (sInstance == null) {
                        Log.d(LOG_TAG, "Creating new database instance")
                        // Building from the application context keeps the database from holding on
                        // to an Activity. If the schema version changes without a migration,
                        // fallbackToDestructiveMigration drops and recreates every table, and all
                        // stored rows are lost.
                        sInstance = Room.databaseBuilder(context.applicationContext,
                                AppDatabase::class.java, DATABASE_NAME)
                                .fallbackToDestructiveMigration()
                                .build()
                    }
                }
            }
            Log.d(LOG_TAG, "Getting the database instance")
            return sInstance
        }
    }
}
