// Stand-in for com.github.vansuita:CheckNewAppVersion: no registry serves it, and it asks the
// Google Play store page, an outside service. This one knows no store: execute() reports, on the
// main thread, that there is no newer version, with both codes being the installed version name.
package com.vansuita.library

import android.content.Context
import android.os.Handler
import android.os.Looper

class CheckNewAppVersion(private val context: Context) {

    fun interface ITaskComplete {
        fun onTaskComplete(result: Result)
    }

    class Result(private val oldVersionCode: String, private val newVersionCode: String) {
        fun hasNewVersion(): Boolean = newVersionCode != oldVersionCode
        fun getOldVersionCode(): String = oldVersionCode
        fun getNewVersionCode(): String = newVersionCode
    }

    private var listener: ITaskComplete? = null

    fun setOnTaskCompleteListener(listener: ITaskComplete): CheckNewAppVersion {
        this.listener = listener
        return this
    }

    fun execute() {
        val installed = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        val result = Result(installed, installed)
        Handler(Looper.getMainLooper()).post { listener?.onTaskComplete(result) }
    }
}
