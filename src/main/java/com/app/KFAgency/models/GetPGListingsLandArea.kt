/*
 * Keeps land area text, unit and value untyped and nullable, unlike the floor area model.
 */
package com.app.KFAgency.models

data class GetPGListingsLandArea(
    val text: Any?,
    val unit: Any?,
    val value: Any?
)
