/*
 * Returns the animation progress unchanged, which gives linear timing, and logs each input value.
 */
package com.app.KFAgency.util

import android.util.Log
import android.view.animation.Interpolator

class CustomAccelerateDecelerateInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        Log.d("CustomAccelarator", "input interpolator $input")
        return (input)
    }
}
