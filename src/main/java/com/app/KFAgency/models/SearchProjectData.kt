/*
 * Holds one page of DataX items, its page number, from/to range and page links.
 */
package com.app.KFAgency.models

data class SearchProjectData(
        val current_page: Int,
        val data: ArrayList<DataX>,
        val first_page_url: String,
        val from: Int,
        val next_page_url: String,
        val path: String,
        val per_page: String,
        val prev_page_url: Any,
        val to: Int
)
