/*
 * Unit summary: size and type as text, plus an integer count.
 */
package com.app.KFAgency.models

data class ProjectDetailsUnit(
    val size: String,
    val type: String,
    val units: Int
)
