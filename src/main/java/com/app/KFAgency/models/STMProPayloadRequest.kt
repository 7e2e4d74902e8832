/*
 * Groups two integer ids, string fields and nested objects into one request payload, with no
 * behaviour beyond what Kotlin generates for data classes.
 */
package com.app.KFAgency.models

/**
 * All thirty constructor values are required and non-nullable; only agent and dates are read-only,
 * and equals, hashCode and copy cover every field.
 */
data class STMProPayloadRequest(
    var actorId: Int,
    val agent: Agent,
    var cobroke: String,
    val dates: Dates,
    var daysUntilExpire: String,
    var description: String,
    var event: String,
    var featureCode: String,
    var hasStream: String,
    var headLine: String,
    var id: Int,
    var leaseTermCode: String,
    var localizedDescription: String,
    var localizedHeadline: String,
    var localizedTitle: String,
    var location: STMProPayloadRequestLocation,
    var media: Media,
    var notes: String,
    var price: Price,
    var pricePerArea: String,
    var property: Property,
    var propertyUnit: PropertyUnit,
    var qualityScore: String,
    var qualityScoreData: String,
    var sizes: Sizes,
    var sourceCode: String,
    var statusCode: String,
    var subTypeCode: String,
    var title: String,
    var typeCode: String
)
