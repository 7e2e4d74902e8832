/*
 * Wraps the single payload returned inside a payload response.
 */
package com.app.KFAgency.models

data class STMProGetPayloadResponseResult(
    val payload: Payload
)
