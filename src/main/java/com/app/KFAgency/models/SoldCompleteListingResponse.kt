/*
 * Holds a single status string as the whole response value.
 */
package com.app.KFAgency.models

data class SoldCompleteListingResponse(
    val status: String
)
