/*
 * Wraps a read-only list of Event values in one data class.
 */
package com.app.KFAgency.models

data class ResultXV(

    val events: List<Event>,

)
