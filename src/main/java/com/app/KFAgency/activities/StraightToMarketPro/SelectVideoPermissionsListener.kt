/*
 * Handles Dexter's result for the video recording permissions. Video capture opens only when every
 * requested permission is granted.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.widget.Toast
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class SelectVideoPermissionsListener(private val activity: STMProEditProperty2Activity) : MultiplePermissionsListener {
    /**
     * The two checks are independent. If some permissions are denied but none permanently, neither
     * branch runs and nothing happens.
     */
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {

        // check if all permissions are granted
        if (report.areAllPermissionsGranted()) {
            activity.openVideoCapture()
        }

        // check for permanent denial of any permission
        if (report.isAnyPermissionPermanentlyDenied) {
            // A permanent denial of any permission shows this toast instead of opening capture.
            Toast.makeText(activity,"Some error occurred in the server",Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: List<PermissionRequest>,
        token: PermissionToken
    ) {
        // Continues the request straight away without showing any explanation first.
        token.continuePermissionRequest()
    }

}
