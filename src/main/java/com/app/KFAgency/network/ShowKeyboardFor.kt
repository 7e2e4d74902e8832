package com.app.KFAgency.network

import android.view.View

/**
 * The same as v.showKeyboard(), for callers that pass the view.
 */
fun showKeyboard(v: View) {
    v.showKeyboard()
}
