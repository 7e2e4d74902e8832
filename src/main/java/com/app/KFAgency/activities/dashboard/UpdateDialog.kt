/*
 * Shows a two-button prompt and, on Upgrade, sends the user to this app's own store page. It first
 * tries the market: link, which only an installed store app can open, and falls back to the same
 * page as a web address when no activity takes it.
 */
package com.app.KFAgency.activities.dashboard

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import com.app.KFAgency.R

/**
 * The prompt Dashboard shows when VersionChecker reports a newer version in the store: "Upgrade"
 * opens the app's store page, "Later" closes the prompt.
 */
class UpdateDialog(private val activity: Activity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_update)
        findViewById<Button>(R.id.btn_later).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.btn_upgrade).setOnClickListener {
            // The prompt closes before the store opens, so it is not still showing when the user
            // comes back.
            dismiss()
            val appPackageName: String = activity.packageName
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
                )
            } catch (anfe: ActivityNotFoundException) {
                // Reached when startActivity finds no activity for the market: link; this second
                // start is not guarded.
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        }
    }
}
