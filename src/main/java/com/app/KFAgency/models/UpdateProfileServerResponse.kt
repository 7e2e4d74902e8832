/*
 * Carries the status code, success flag and message that sit beside the result in
 * UpdateProfileResponse.
 */
package com.app.KFAgency.models

data class UpdateProfileServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
