/*
 * Handles a tap in the virtual-tour source dialog by option label; "Record" starts capture at once
 * with no permission check, unlike the video dialog.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.DialogInterface

class StraightToMarketPro2ActivitySelectVirtualTourListener(private val options:Array<CharSequence>,private val activity:StraightToMarketPro2Activity):DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, item: Int) {
        if (options[item] == "Record") {
            activity.openVirtualToursCapture()
        } else if (options[item] == "Choose from Gallery") {
            activity.pickVirtualToursFromGallery()

        } else if (options[item] == "Cancel") {
            dialog.dismiss()
        }
    }
}
