/*
 * Status block carrying a numeric code, a success flag and a message.
 */
package com.app.KFAgency.models.CakculateBsdAndAbsdPro

data class ServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
