package com.app.KFAgency.util

import android.content.Context
import java.io.File

/**
 * Folders the app keeps its own files in, each under the app's cache directory.
 */
enum class FilePaths(private val folderName: String) {
    VIDEO_CACHE_FOLDER("video_cache");

    /**
     * The folder under the external cache when external is true and one is mounted, else under
     * the internal cache. It is created if missing.
     */
    fun getFile(context: Context, external: Boolean): File {
        val root = if (external) context.externalCacheDir ?: context.cacheDir else context.cacheDir
        val folder = File(root, folderName)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder
    }
}
