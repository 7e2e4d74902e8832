// Stand-in for Firebase (com.google.firebase): it needs Google Play services and Google's servers,
// which a Robolectric host does not have.
// analytics.FirebaseAnalytics: logEvent writes the event and its parameters to the Android log
// (tag FirebaseAnalytics) instead of sending them to Google Analytics.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        val values = params?.keySet()?.sorted()?.joinToString(", ") { key ->
            @Suppress("DEPRECATION")
            "$key=${params.get(key)}"
        } ?: ""
        Log.i(TAG, "Logging event: $name {$values}")
    }

    internal companion object {
        const val TAG = "FirebaseAnalytics"
        val instance = FirebaseAnalytics()
    }
}
