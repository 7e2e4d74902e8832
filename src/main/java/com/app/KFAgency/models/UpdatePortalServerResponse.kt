/*
 * Holds a status code, success flag and message; as a data class, equality compares all three.
 */
package com.app.KFAgency.models

data class UpdatePortalServerResponse(

        val code: Int,

        val isSuccess: Boolean,

        val message: String

)
