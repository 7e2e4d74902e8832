/*
 * Handles a tap in the video-source dialog by matching the chosen option's label text. "Record"
 * first asks Dexter for camera and storage permissions and leaves the rest to the permissions
 * listener. "Choose from Gallery" opens the activity's gallery picker, and "Cancel" closes the
 * dialog.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.Manifest
import android.content.DialogInterface

import com.karumi.dexter.Dexter

class StraightToMarketPro2ActivitySelectVideoListener(private val options:Array<CharSequence>,private val activity:StraightToMarketPro2Activity):DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, item: Int) {
        // The match is on the exact label strings, so the options array must use these same texts
        // or a tap does nothing.
        if (options[item] == "Record") {
            // onSameThread makes Dexter deliver the result on the thread that called check, not a
            // background one.
            Dexter.withContext(activity)
                .withPermissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .withListener(
                    StraightToMarketPro2ActivitySelectVideoPermissionsListener(
                        activity
                    )
                )
                .onSameThread()
                .check()
        } else if (options[item] == "Choose from Gallery") {
            activity.pickVideoFromGallery()

        } else if (options[item] == "Cancel") {
            dialog.dismiss()
        }
    }
}
