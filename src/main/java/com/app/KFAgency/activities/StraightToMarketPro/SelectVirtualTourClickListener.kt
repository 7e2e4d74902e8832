/*
 * Routes a choice in the virtual tour source dialog by its label: record, pick from the gallery,
 * or cancel.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.DialogInterface

class SelectVirtualTourClickListener(
    private val options: Array<CharSequence>,
    private val activity: STMProEditProperty2Activity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, item: Int) {
        // Recording here calls capture directly, with no permission request first, unlike the
        // video dialog.
        if (options[item] == "Record") {
            activity.openVirtualToursCapture()
        } else if (options[item] == "Choose from Gallery") {
            activity.pickVirtualToursFromGallery()
        } else if (options[item] == "Cancel") {
            dialog.dismiss()
        }
    }
}
