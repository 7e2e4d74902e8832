/*
 * Keeps feature codes, ids and titles in three separate lists of Any, and unlike the unit-details
 * models is not Serializable.
 */
package com.app.KFAgency.models

data class UnitFeatures(
    val code: List<Any>,
    val id: List<Any>,
    val title: List<Any>
)
