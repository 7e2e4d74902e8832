/*
 * Groups fourteen nullable strings, one per short code field, into one Serializable value.
 */
package com.app.KFAgency.models

import java.io.Serializable

/**
 * Every field may be null, so callers must check each one before use.
 */
data class FacilityMapping(
    val BBQ: String?,
    val CLUB: String?,
    val FIT: String?,
    val FUN: String?,
    val JOG: String?,
    val LAP: String?,
    val MULTI: String?,
    val PLAY: String?,
    val PUT: String?,
    val REF: String?,
    val SAUNA: String?,
    val SWI: String?,
    val TEN: String?,
    val WAD: String?
):Serializable
