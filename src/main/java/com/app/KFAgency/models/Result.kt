/*
 * Wraps a single Faqs value as an immutable data class.
 */
package com.app.KFAgency.models

data class Result (
    val faqs: Faqs,
)
