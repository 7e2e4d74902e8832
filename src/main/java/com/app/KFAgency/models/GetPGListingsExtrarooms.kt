/*
 * Holds extra-room text and value as nullable Any, so readers must type-check both.
 */
package com.app.KFAgency.models

data class GetPGListingsExtrarooms(
    val text: Any?,
    val value: Any?
)
