// Stand-in for Firebase (com.google.firebase): it needs Google Play services and Google's servers,
// which a Robolectric host does not have.
// FirebaseApp: the default app, holding the application context the other stand-ins use.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        @Volatile
        private var defaultApp: FirebaseApp? = null

        fun initializeApp(context: Context): FirebaseApp? = synchronized(this) {
            defaultApp ?: FirebaseApp(context.applicationContext ?: context).also { defaultApp = it }
        }

        internal fun defaultOrNull(): FirebaseApp? = defaultApp
    }
}
