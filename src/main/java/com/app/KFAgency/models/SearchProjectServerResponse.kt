/*
 * Status block: numeric code, success flag and a message string.
 */
package com.app.KFAgency.models

data class SearchProjectServerResponse(
        val code: Int,
        val isSuccess: Boolean,
        val message: String
)
