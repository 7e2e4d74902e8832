/*
 * Pairs the updated user data, reached as result.user, with a status code, success flag and
 * message.
 */
package com.app.KFAgency.models

data class UpdateProfileResponse(
    val result: UpdateProfileResult,
    val serverResponse: UpdateProfileServerResponse
)
