/*
 * Groups a list of Leader records under a title and description.
 */
package com.app.KFAgency.models

data class LeaderCategory(
    val description: String,
    val leaders: List<Leader>,
    val title: String
)
