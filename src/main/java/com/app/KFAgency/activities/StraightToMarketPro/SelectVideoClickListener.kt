/*
 * Acts on a choice in a video source dialog by the chosen option's label. "Record" asks Dexter for
 * camera and storage permissions, and the result goes to SelectVideoPermissionsListener. "Choose
 * from Gallery" opens the activity's picker, and "Cancel" closes the dialog.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.Manifest
import android.content.DialogInterface
import com.karumi.dexter.Dexter

class SelectVideoClickListener(
    private val options: Array<CharSequence>,
    private val activity: STMProEditProperty2Activity
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, item: Int) {
        // Matching uses exact label text, so an option whose wording differs falls through every
        // branch and does nothing.
        if (options[item] == "Record") {
            // to check the a permissions is given or not
            Dexter.withContext(activity)
                .withPermissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .withListener(SelectVideoPermissionsListener(activity)).onSameThread().check()
        } else if (options[item] == "Choose from Gallery") {
            activity.pickVideoFromGallery()
        } else if (options[item] == "Cancel") {
            dialog.dismiss()
        }
    }

}
