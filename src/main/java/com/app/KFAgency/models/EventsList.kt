/*
 * Pairs a year Int with a list of YearData entries; both properties can be reassigned.
 */
package com.app.KFAgency.models

data class EventsList(
  var yearData: ArrayList<YearData>,
    var year: Int
)
