/*
 * Wraps exactly one RestoreListingResponseData, which is non-null, so it is always present.
 */
package com.app.KFAgency.models

data class RestoreListingResponseResult(
    val data: RestoreListingResponseData
)
