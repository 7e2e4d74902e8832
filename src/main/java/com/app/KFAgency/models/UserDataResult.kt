/*
 * Wraps the single UserDataUser that forms the result part of UserDataResponse.
 */
package com.app.KFAgency.models

data class UserDataResult(
    val user: UserDataUser
)
