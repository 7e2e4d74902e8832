/*
 * Plain holder for a page's description, heading and title strings.
 */
package com.app.KFAgency.models

data class Metas(
    val description: String,
    val heading: String,
    val title: String
)
