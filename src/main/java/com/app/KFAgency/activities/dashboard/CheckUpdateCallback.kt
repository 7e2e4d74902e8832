/*
 * Decides, for each version check result, whether to offer an app update. A result equal to the
 * fixed version string does nothing, and any other result shows an update dialog, but only while
 * the shared counter is still 0. The counter is incremented after every callback, matching or not,
 * so after the first callback later ones show no dialog unless the count is back at 0.
 */
package com.app.KFAgency.activities.dashboard

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.app.KFAgency.R
import com.app.KFAgency.util.VersionCallBack

import kotlin.jvm.internal.Ref

class CheckUpdateCallback(
    private val countUpdate: Ref.IntRef,
    private val dashboard: Dashboard
) : VersionCallBack {

    override fun callback(result: String) {
        println("true called result $result 2023.03.10")
        if (result == "2023.03.10") {
            println("ssssssssss True")
        } else {
            //Show Alert Box To Upgrade
            if (countUpdate.element == 0) {
                val dialog = Dialog(dashboard)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // A transparent window background lets only the inflated layout's own drawing
                // show.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setContentView(R.layout.layout_dialog_update)
                dialog.setCanceledOnTouchOutside(false)
                // The message is the app_update string, then a space, then the received result.
                dialog.findViewById<TextView>(R.id.tv_update_text).text =
                    dashboard.resources.getString(R.string.app_update) + " " + result
                val upgrade_version = dialog.findViewById<Button>(R.id.btn_upgrade)
                val later_version = dialog.findViewById<Button>(R.id.btn_later)
                later_version.setOnClickListener {
                    dialog.dismiss()
                }
                upgrade_version.setOnClickListener {
                    dialog.dismiss()
                    val appPackageName: String = dashboard.getPackageName()
                    // The market: URI opens a store app; if no activity handles it,
                    // ActivityNotFoundException falls back to the web store page for the same
                    // package.
                    try {
                        dashboard.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$appPackageName")
                            )
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        dashboard.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                            )
                        )
                    }
                }
                dialog.window!!.attributes.windowAnimations =
                    R.style.DialogTheme
                dialog.show()
            }
        }
        countUpdate.element++

    }

}
