package com.app.KFAgency.util.ImageEditor

import android.os.Environment
import java.io.File

/**
 * Files for the photo editor's output.
 */
object FileUtils {

    private const val FOLDER_NAME = "KFAgency"

    /**
     * A new, not yet existing file in Pictures/KFAgency for an edited image, named by the current
     * time. The folder is created if missing.
     */
    fun genEditFile(): File {
        val folder = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            FOLDER_NAME
        )
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return File(folder, "edit_" + System.currentTimeMillis() + ".jpg")
    }
}
