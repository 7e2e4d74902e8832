/*
 * Pairs a user-data result with the server's status block in one value.
 */
package com.app.KFAgency.models

data class UserDataResponse(
    val result: UserDataResult,
    val serverResponse: UserDataServerResponse
)
