/*
 * Holds one property record; id, name, typeCode and typeGroup may be null, while the other fields
 * are required and all are mutable.
 */
package com.app.KFAgency.models

data class Property(
        var amenities: String,
        var floors: String,
        var id: Int?,
        var name: String?,
        var temporaryId: String,
        var tenureCode: String,
        var topYear: Int,
        var totalUnits: String,
        var typeCode: String?,
        var typeGroup: String?
)
