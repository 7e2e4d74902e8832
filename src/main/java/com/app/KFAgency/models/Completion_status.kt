package com.app.KFAgency.models

import java.io.Serializable

/**
 * Every field is nullable, like the BuildingList that holds it.
 */
data class Completion_status(
    val code: String?,
    val text: String?
): Serializable
