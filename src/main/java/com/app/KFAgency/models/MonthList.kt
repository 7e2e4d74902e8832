/*
 * Pairs a month number with a day number; equality compares both.
 */
package com.app.KFAgency.models

data class MonthList(var month:Int,var day:Int) {
}
