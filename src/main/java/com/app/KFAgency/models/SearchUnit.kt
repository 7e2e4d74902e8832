/*
 * Groups size and type text with an integer unit count, all read-only.
 */
package com.app.KFAgency.models

data class SearchUnit(val size: String, val type: String, val units: Int)
