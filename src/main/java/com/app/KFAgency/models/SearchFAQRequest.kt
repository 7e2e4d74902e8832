/*
 * FAQ search parameters in a mutable non-data class, so instances compare by identity; both fields
 * may be null.
 */
package com.app.KFAgency.models

class SearchFAQRequest(
    var search_string: String?,
    var page: Int?
)
