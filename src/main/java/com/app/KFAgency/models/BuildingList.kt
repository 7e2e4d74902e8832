/*
 * Describes one building with every field nullable, and supports Java serialization as a whole.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class BuildingList(
    val total_floors: Int?,
    val name: String?,
    val completion_status: Completion_status?,
    val address_id: Int?,
    val id: Int?,
    val total_units: Int?
): Serializable
