/*
 * Agency name with an untyped category list, so its elements need casting before use.
 */
package com.app.KFAgency.models

data class SearchContact(
    val agency_name: String,
    val categories: List<Any>
)
