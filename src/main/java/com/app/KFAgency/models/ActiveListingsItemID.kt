/*
 * Pairs two integer listing identifiers as immutable properties.
 */
package com.app.KFAgency.models

data class ActiveListingsItemID(val propertyGuruListingID: Int, val stmProID: Int)
