/*
 * Handles a choice from an options dialog by comparing the chosen label's text: "Take Photo" opens
 * the camera, "Choose from Gallery" opens an image picker, and "Cancel" dismisses the dialog. On
 * API 23 and up it first checks runtime permissions. When one is missing, it only requests them
 * under a request code and starts nothing itself. Results go to the SettingsActivity passed in,
 * which also holds mUri, the camera output location this listener sets before launching the
 * camera.
 */
package com.app.KFAgency.activities.settings

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import java.io.File

internal class SettingsActivitySelectImageListener(
    private val options: Array<CharSequence>,
    private val settingsActivity: SettingsActivity
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, item: Int) {
        // Matching is by label text, so the options array must contain these exact strings; any
        // other label does nothing.
        if (options[item] == "Take Photo") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val permissions = arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // The camera path needs all three permissions at once; if any is missing, they are
                // requested under request code 4.
                if (!settingsActivity.hasPermissions(settingsActivity, *permissions)) {
                    ActivityCompat.requestPermissions(settingsActivity, permissions, 4)
                } else {
                    // The fixed file name in the external cache directory is deleted and recreated
                    // each time, so a new capture replaces the previous one.
                    val file = File(settingsActivity.externalCacheDir, "My_Captured_Photo.jpg")
                    if (file.exists()) {
                        file.delete()
                    }
                    file.createNewFile()
                    settingsActivity.mUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(
                            settingsActivity.applicationContext,
                            "com.app.KFAgency.fileprovider", file
                        )
                    } else {
                        Uri.fromFile(file)
                    }
                    println("uri taken " + settingsActivity.mUri)
                    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, settingsActivity.mUri)
                    // Lets the camera app write into the content Uri it was given.
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    settingsActivity.startActivityForResult(cameraIntent, 2)
                }
            } else {
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // Below API 23 there is no permission check and no output file; the camera intent
                // is launched with the same request code 2.
                settingsActivity.startActivityForResult(cameraIntent, 2)
            }
        } else if (options[item] == "Choose from Gallery") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val permissions = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                // The gallery path checks only READ_EXTERNAL_STORAGE and uses request code 1 for
                // both the permission request and the picker result.
                if (ContextCompat.checkSelfPermission(
                        settingsActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        settingsActivity,
                        permissions,
                        1
                    )
                } else {
                    val photoPickerIntent = Intent(Intent.ACTION_PICK)
                    photoPickerIntent.type = "image/*"
                    settingsActivity.startActivityForResult(photoPickerIntent, 1)
                }
            } else {
                val photoPickerIntent = Intent(Intent.ACTION_PICK)
                photoPickerIntent.type = "image/*"
                settingsActivity.startActivityForResult(photoPickerIntent, 1)
            }
        } else if (options[item] == "Cancel") {
            dialog.dismiss()
        }
    }
}
