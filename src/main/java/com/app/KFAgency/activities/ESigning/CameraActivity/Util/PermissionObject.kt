package com.app.KFAgency.activities.ESigning.CameraActivity.Util

import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Checks and requests runtime permissions for an activity. The answer to a request arrives in the
 * activity's onRequestPermissionsResult with the given request code.
 */
class PermissionObject private constructor() {

    /**
     * True only when every permission in the array is granted; a null array asks for nothing, so
     * it counts as granted.
     */
    fun checkRuntimePermissions(activity: Activity, permissions: Array<String>?): Boolean {
        permissions?.forEach {
            if (ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun requestRuntimePermissions(activity: Activity, permissions: Array<String>?, requestCode: Int) {
        if (!permissions.isNullOrEmpty()) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    companion object {
        val permissionInstance = PermissionObject()
    }
}
