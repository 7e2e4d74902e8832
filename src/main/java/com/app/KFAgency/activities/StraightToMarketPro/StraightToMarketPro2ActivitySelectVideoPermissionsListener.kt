/*
 * Receives Dexter's result for the record-video permission request. It opens video capture only
 * when every permission was granted and shows a toast when any was permanently denied.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.widget.Toast

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class StraightToMarketPro2ActivitySelectVideoPermissionsListener(private val activity:StraightToMarketPro2Activity):MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        // check if all permissions are granted
        if (report.areAllPermissionsGranted()) {
            // A partial grant opens nothing, and there is no message unless a denial is permanent.
            activity.openVideoCapture()
        }

        // check for permanent denial of any permission
        if (report.isAnyPermissionPermanentlyDenied) {
            // This check is separate from the grant check, so one report can trigger capture, this
            // toast, both or neither.
            Toast.makeText(
                activity,
                "Some error occurred in the server",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: List<PermissionRequest>,
        token: PermissionToken
    ) {
        // The request goes on without any explanation being shown, so the system prompt simply
        // appears again.
        token.continuePermissionRequest()
    }
}
