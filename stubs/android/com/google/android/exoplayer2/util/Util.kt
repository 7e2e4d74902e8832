// Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.x): its decoders and renderers need a
// device and do not run under Robolectric, so a plain player takes its place (see SimpleExoPlayer).
// util.Util: the platform version and the user agent string ExoPlayer builds for an app.
package com.google.android.exoplayer2.util

import android.content.Context
import android.os.Build

object Util {
    val SDK_INT: Int get() = Build.VERSION.SDK_INT

    fun getUserAgent(context: Context, applicationName: String): String {
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "?"
        } catch (e: Exception) {
            "?"
        }
        return "$applicationName/$version (Linux;Android ${Build.VERSION.RELEASE}) ExoPlayerLib"
    }
}
