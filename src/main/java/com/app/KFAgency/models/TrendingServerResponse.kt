/*
 * Holds a response code, a success flag and a message; as a plain class, two instances are equal
 * only if they are the same object.
 */
package com.app.KFAgency.models

class TrendingServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
