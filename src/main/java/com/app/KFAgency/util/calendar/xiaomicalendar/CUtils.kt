package com.app.KFAgency.util.calendar.xiaomicalendar

import android.content.res.Resources
import android.util.TypedValue

/**
 * Unit conversions for the calendar widgets.
 */
object CUtils {

    /**
     * Converts dp to whole pixels with the display density, e.g. 40 dp at density 3 gives 120.
     */
    @JvmStatic
    fun px(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            Resources.getSystem().displayMetrics
        ).toInt()
    }
}
