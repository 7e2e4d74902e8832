/*
 * Carries the sign URL and signing key that AddSignatoryResponse returns.
 */
package com.app.KFAgency.models.ESigning.AddSignatory

data class Result(
    val sign_url: String,
    val signing_key: String
)
