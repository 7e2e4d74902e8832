package com.app.KFAgency.util

import android.content.Context
import java.io.File
import java.io.FileWriter
import java.io.IOException

/**
 * A log of the video compression jobs (start, end, total time, failures), kept in the app's
 * files directory as compress_log.txt.
 */
object Util {

    private const val LOG_FILE = "compress_log.txt"

    /**
     * Appends the text to the log.
     */
    fun writeFile(context: Context, text: String) {
        try {
            FileWriter(File(context.filesDir, LOG_FILE), true).use { it.write(text) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Closes one job's entry with a blank line.
     */
    fun writeFile(context: Context) {
        writeFile(context, "\n")
    }
}
