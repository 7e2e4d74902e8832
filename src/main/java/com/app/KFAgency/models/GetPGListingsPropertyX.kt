/*
 * Property details, with tenure and type kept as code and text pairs, and topMonth and topYear
 * held as separate ints.
 */
package com.app.KFAgency.models

data class GetPGListingsPropertyX(
    val developer: String,
    val id: Int,
    val name: String,
    val tenureCode: String,
    val tenureText: String,
    val topMonth: Int,
    val topYear: Int,
    val typeCode: String,
    val typeGroup: String,
    val typeText: String
)
