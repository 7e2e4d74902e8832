/*
 * Immutable portal record with an active flag, text fields, logo and integer position.
 */
package com.app.KFAgency.models

data class Portal(
    val active: Boolean,
    val description: String,
    val id: Int,
    val logo: String,
    val position: Int,
    val title: String
)
