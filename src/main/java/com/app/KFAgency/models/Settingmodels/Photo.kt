/*
 * Pairs a caption with a URL; both are required, non-null strings.
 */
package com.app.KFAgency.models.Settingmodels

data class Photo(
    val caption: String,
    val url: String
)
