// Stand-in for Firebase (com.google.firebase): it needs Google Play services and Google's servers,
// which a Robolectric host does not have.
// crashlytics.internal.common.CommonUtils: hideKeyboard, the one helper the app borrows from it.
package com.google.firebase.crashlytics.internal.common

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object CommonUtils {
    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
