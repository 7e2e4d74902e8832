package com.app.KFAgency.util.calendar.xiaomicalendar

import java.util.Calendar
import java.util.Date

/**
 * Date arithmetic for the month grid. Months are 1-based throughout.
 */
object CalendarUtil {

    /** Days shown on one page: six weeks of seven days. */
    const val CELL_COUNT = 42

    /**
     * Year, 1-based month and day of month of the date, in the default time zone.
     */
    @JvmStatic
    fun getYMD(date: Date): IntArray {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return intArrayOf(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * The 42 days of the grid of a month, weeks starting on Sunday. The days before the 1st and
     * after the last day are taken from the neighbouring months and flagged -1 and 1.
     */
    @JvmStatic
    fun getMonthOfDayList(year: Int, moth: Int): List<CalendarBean> {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, moth - 1, 1)
        // Calendar.SUNDAY is 1, so a month that begins on a Sunday has no leading days.
        val leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        calendar.add(Calendar.DAY_OF_MONTH, -leading)
        val list = ArrayList<CalendarBean>(CELL_COUNT)
        for (i in 0 until CELL_COUNT) {
            val bean = CalendarBean(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            val monthIndex = bean.year * 12 + bean.moth
            val shownIndex = year * 12 + moth
            bean.mothFlag = when {
                monthIndex < shownIndex -> -1
                monthIndex > shownIndex -> 1
                else -> 0
            }
            list.add(bean)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return list
    }

    /**
     * The year and 1-based month that lie offset months after the given one (before it when
     * negative).
     */
    @JvmStatic
    fun addMonths(year: Int, moth: Int, offset: Int): IntArray {
        val index = year * 12 + (moth - 1) + offset
        return intArrayOf(Math.floorDiv(index, 12), Math.floorMod(index, 12) + 1)
    }
}
