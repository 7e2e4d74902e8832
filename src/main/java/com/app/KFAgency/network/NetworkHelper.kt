/*
 * Reports whether the device has a connected active network. Callers share one instance from
 * getInstance, which creates it on first use and then reuses it.
 */
package com.app.KFAgency.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

class NetworkHelper private constructor() {
    fun isNetworkAvailable(context: Context): Boolean {
        var connManager: ConnectivityManager? = null
        var networkInfo: NetworkInfo? = null
        try {
            connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            networkInfo = connManager.activeNetworkInfo
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If getting the service fails, networkInfo stays null, so the method returns false
        // instead of throwing.
        return networkInfo != null && networkInfo.isConnected
    }

    companion object {
        private var ourInstance: NetworkHelper? = null
        fun getInstance(): NetworkHelper {
            if (ourInstance == null) {
                ourInstance = NetworkHelper()
            }
            return ourInstance!!
        }
    }
}
