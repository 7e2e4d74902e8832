/*
 * Carries one default SMS message string as the whole result.
 */
package com.app.KFAgency.models

data class GetMessageResult(
    val default_sms_message: String
)
