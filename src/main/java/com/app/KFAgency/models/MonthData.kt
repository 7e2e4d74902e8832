/*
 * Pairs a day number with a title string; equality compares both.
 */
package com.app.KFAgency.models

data class MonthData(var day:Int,var title:String) {

}
