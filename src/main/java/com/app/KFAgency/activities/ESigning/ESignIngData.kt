package com.app.KFAgency.activities.ESigning

/**
 * isExpanded is a var so the flag can change without making a copy.
 */
data class ESignIngData(
    val title: String,
    var isExpanded: Boolean = false // Default is collapsed
)
