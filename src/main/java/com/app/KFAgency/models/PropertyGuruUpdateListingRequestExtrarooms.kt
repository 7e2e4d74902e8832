/*
 * Holds text and value both typed Any, so any object fits either field.
 */
package com.app.KFAgency.models

data class PropertyGuruUpdateListingRequestExtrarooms(
    val text: Any,
    val value: Any
)
