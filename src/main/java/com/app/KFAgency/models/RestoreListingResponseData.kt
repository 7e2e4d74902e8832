package com.app.KFAgency.models

/**
 * One page of restored listings; next_page_url is null on the last page.
 */
data class RestoreListingResponseData(
    val current_page: Int,
    val data: List<RestoreListingResponseDataX>,
    val first_page_url: String,
    val from: Int,
    val last_page: Int,
    val last_page_url: String,
    val next_page_url: String?,
    val path: String,
    val per_page: String,
    val prev_page_url: String?,
    val to: Int,
    val total: Int
)
