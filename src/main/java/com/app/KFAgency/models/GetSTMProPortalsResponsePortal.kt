/*
 * One portal entry with an id, a title, a logo string and a boolean status.
 */
package com.app.KFAgency.models

data class GetSTMProPortalsResponsePortal(
    val id: Int,
    val logo: String,
    val status: Boolean,
    val title: String
)
