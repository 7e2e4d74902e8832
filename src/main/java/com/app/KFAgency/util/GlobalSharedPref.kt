/*
 * Keeps an upload flag and an integer upload status in the app's private SharedPreferences file,
 * which is named after the package. Call getInstance before any read or write, because it binds
 * the shared storage. Every call returns the same instance.
 */
package com.app.KFAgency.util

import android.content.Context
import android.content.SharedPreferences

class GlobalSharedPref private constructor() {
    val isUploaded: Boolean
        get() {
            return sharedPreferences.getBoolean(is_Uploaded, false)
        }

    fun getUploadStatus(): Int {
        return sharedPreferences.getInt(upload_status, 0)
    }

    fun saveUploaded(isUploaded: Boolean) {
        sharedPreferences.edit().putBoolean(is_Uploaded, isUploaded).apply()
    }

    fun saveUploadStatus(status: Int) {
        sharedPreferences.edit().putInt(upload_status, status).apply()
    }

    /**
     * Removes every key in this preferences file, not just these two, so both getters then return
     * their defaults: false and 0.
     */
    fun clearAll() {
        sharedPreferences.edit().clear().apply()
    }

    companion object {
        private const val is_Uploaded = "is_Uploaded"
        private const val upload_status = "upload_status"
        private val sharePref = GlobalSharedPref()
        private lateinit var sharedPreferences: SharedPreferences

        fun getInstance(context: Context): GlobalSharedPref {
            // Checked twice so that only the first caller's context opens the preferences.
            // Contexts passed later are ignored.
            if (!::sharedPreferences.isInitialized) {
                synchronized(GlobalSharedPref::class.java) {
                    if (!::sharedPreferences.isInitialized) {
                        sharedPreferences = context.getSharedPreferences(
                            context.packageName,
                            Context.MODE_PRIVATE
                        )
                    }
                }
            }
            return sharePref
        }
    }
}
