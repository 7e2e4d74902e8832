/*
 * Describes one unit-details entry by id, position and title; both detail lists are nullable, so
 * code reading them must handle null as well as empty.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class UnitDetailsResponseData(
    val description: String,
    val id: Int,
    val optional_unit_details: List<OptionalUnitDetail>?,
    val position: Int,
    val positsfsfsaion: String,
    val title: String,
    val unit_details: List<UnitDetailsUnitDetail>?
): Serializable
