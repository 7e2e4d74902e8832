/*
 * Carries the server's status code, success flag and message, all non-null.
 */
package com.app.KFAgency.models

data class STMProGetPropertyFeaturesFacilitiesServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
