/*
 * Holds one non-null headline string under the en field.
 */
package com.app.KFAgency.models

data class GetPGListingsHeadlines(
    val en: String
)
