package com.app.KFAgency.util.calendar.xiaomicalendar

/**
 * One day cell of the month grid. moth is 1-based (1 = January). mothFlag tells whose month the
 * day belongs to: -1 the month before the shown one, 0 the shown month, 1 the month after.
 */
class CalendarBean(var year: Int, var moth: Int, var day: Int) {

    var mothFlag: Int = 0

    /**
     * Short name of a 1-based month. Values outside 1..12 wrap, so 0 gives "Dec" and 13 gives
     * "Jan", as callers pass moth - 1 and moth + 1.
     */
    fun getDisplayMonth(moth: Int): String {
        return MONTH_NAMES[((moth - 1) % 12 + 12) % 12]
    }

    override fun toString(): String {
        return "$year/$moth/$day"
    }

    companion object {
        private val MONTH_NAMES =
            arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
    }
}
