package com.app.KFAgency.util

import android.app.Activity
import com.app.KFAgency.R
import java.net.HttpURLConnection
import java.net.URL

/**
 * Compares the installed version with the one the app store lists for packageName. The store's
 * address is the string resource version_check_url; it answers with the latest version name.
 */
class VersionChecker(
    private val activity: Activity,
    private val packageName: String,
    private val versionCallBack: VersionCallBack
) {

    /**
     * Runs the check on a background thread and reports on the main thread: onFetchProgress at
     * the start, then callback with the store's version and onNeedUpdate when it differs from the
     * installed one. A failed fetch reports nothing further.
     */
    fun VersionChecker() {
        activity.runOnUiThread { versionCallBack.onFetchProgress() }
        Thread {
            val latest = fetchLatestVersion() ?: return@Thread
            val installed = try {
                activity.packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: Exception) {
                null
            }
            activity.runOnUiThread {
                versionCallBack.callback(latest)
                if (installed != null && latest != installed) {
                    versionCallBack.onNeedUpdate()
                }
            }
        }.start()
    }

    private fun fetchLatestVersion(): String? {
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(activity.getString(R.string.version_check_url) + packageName)
                .openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return null
            }
            val body = connection.inputStream.bufferedReader().use { it.readText() }.trim()
            VERSION.find(body)?.value
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            connection?.disconnect()
        }
    }

    companion object {
        private const val TIMEOUT_MS = 15000
        private val VERSION = Regex("[0-9]+(\\.[0-9]+)+")
    }
}
