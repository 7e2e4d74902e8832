package com.app.KFAgency.activities.Projects.share_module

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log

import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity

import java.io.File

/**
 * file share module; downloadedFilUris is uri saved here and can be consumed in extended activity
 *
 */
abstract class ShareUtilActivity : AppCompatActivity() {
    protected var downloadedFilUris: ArrayList<Uri> = ArrayList()
    private var fileNameListWithExt = listOf<String>()

    private var yourDirectoryName = "affluenceSharedDirectory"

    @Volatile
    private var stopThread = false

    private var error = false

    /**
     *
     * @param fileNamesWithExt string array of file name with extension eg."abc.pdf"
     *
     * both the list of list(file name with ext an file url) must have equal number of events else error will be raised
     *
     */
    protected fun startFilesShareProcess(
        fileNamesWithExt: List<String>,
        fileUrls: List<String>,
        ctx: Context
    ) {
        // The progress bar is shown before the size check, so every failure path reaches
        // fileShareProcessFailure after it.
        showFilesShareProgBar()

        this.fileNameListWithExt = fileNamesWithExt
        downloadedFilUris = ArrayList()
        stopThread = false
        error = false
        // Names and URLs are paired by index. Unequal lengths fail at once on the calling thread.
        if (this.fileNameListWithExt.size != fileUrls.size) {
            stopThread = true
            error = true
            downloadedFilUris = ArrayList()
            fileShareProcessFailure()
            return
        }
        Thread {
// get the absolute path of directory where file should be stored
            val myFilesDirectoryPath = yourDirectoryName

            val dirFullPath: String =
                Environment.getExternalStorageDirectory().absolutePath + File.separator + myFilesDirectoryPath
            val myFilesDirectory = File(dirFullPath)
// if the directory does not exists
            if (!myFilesDirectory.exists() && !myFilesDirectory.isDirectory) {
                val result = myFilesDirectory.mkdirs()
                if (!result) {
                    Log.d("onCreate", "Unable to create app dir!")
                    stopThread = true
                    error = true
                    downloadedFilUris = ArrayList()
                    runOnUiThread { fileShareProcessFailure() }
                    return@Thread
                }
                Log.d("onCreate", "App dir created")
            }
            // download the files one after another

            var fileIndex = 0
            while (fileIndex < fileUrls.size) {
                // Checked between files, so onDestroy stops the loop before the next download. A
                // download already in progress finishes, and no callback fires.
                if (stopThread)
                    return@Thread
                val fileURL = fileUrls[fileIndex]
                val saveDir: String = dirFullPath + File.separator
                val name = fileNameListWithExt[fileIndex]
                val saveFullPath = saveDir + name
                fileIndex++
                println("Full path 1: $saveFullPath")
                try {
                    val uri = HttpDownloadUtility.downloadFile(this@ShareUtilActivity, fileURL, saveDir, name)
                    // A null Uri is skipped without setting error, so success may report fewer
                    // Uris than URLs.
                    if (uri != null)
                        downloadedFilUris.add(uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    error = true
                    break
                }
            }
            // Result callbacks run on the UI thread.
            runOnUiThread {
                if (!error) { // success

                    stopThread = true
                    fileShareProcessSuccess()

                } else { // failure

                    stopThread = true
                    downloadedFilUris = ArrayList()
                    fileShareProcessFailure()
                }
            }
        }.start()
    }


    /**
     * Overrides must call super so the worker thread sees stopThread and stops.
     */
    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        stopThread = true
        Log.d("onCreate", "onDestroy: ")
    }


    // must be overriden if needed
    protected open fun showFilesShareProgBar() {

    }

    protected open fun fileShareProcessFailure() {

    }

    protected open fun fileShareProcessSuccess() {

    }


}
