// Stand-in for com.facebook.stetho:stetho (Stetho): a Chrome DevTools debugging bridge for a
// device, of no use under Robolectric; initializeWithDefaults does nothing.
package com.facebook.stetho

import android.content.Context

object Stetho {
    @JvmStatic
    fun initializeWithDefaults(context: Context) {
    }
}
