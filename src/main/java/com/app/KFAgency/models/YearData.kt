/*
 * Mutable holder pairing a MonthData list with an integer month.
 */
package com.app.KFAgency.models

data class YearData(
        var monthList: ArrayList<MonthData>,
        var month:Int
)
