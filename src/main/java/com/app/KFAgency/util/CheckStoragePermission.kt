/*
 * Asks for read and write external storage permissions, but only those not yet granted. Through
 * checkPermission this happens only below Android 11. All missing permissions go in one request,
 * tagged with the request code defined on ProjectContactDetailsActivity.
 */
package com.app.KFAgency.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.app.KFAgency.activities.Projects.ProjectContactDetailsActivity

class CheckStoragePermission {
    fun checkPermission(activity: Activity) {
        // Storage permissions are only requested below Android 11
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // The Boolean result is ignored here.
            checkAndRequestPermissions(activity)
        }
    }

    /**
     * Returns true only when both are already granted. False means a request has just started and
     * the answer comes later through the activity's permission-result callback, so false is not a
     * refusal.
     */
    fun checkAndRequestPermissions(activity: Activity): Boolean {
        val ext_read = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
        val ext_write = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val listPermissionsNeeded: MutableList<String> = ArrayList()
        if (ext_read != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (ext_write != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                activity,
                listPermissionsNeeded.toTypedArray(),
                ProjectContactDetailsActivity.REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }
        return true
    }
}
