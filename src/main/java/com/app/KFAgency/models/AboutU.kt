/*
 * Holds a description and a title, both non-null strings, compared by value.
 */
package com.app.KFAgency.models

data class AboutU(
    val description: String,
    val title: String
)
