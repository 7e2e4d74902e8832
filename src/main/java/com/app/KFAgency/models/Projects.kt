/*
 * Holds one page of a paginated project listing: its ProjectsData items, page numbers, item range,
 * total count and page links.
 */
package com.app.KFAgency.models

data class Projects(
    val current_page: Int,
    val `data`: ArrayList<ProjectsData>,
    val first_page_url: String,
    val from: Int,
    val last_page: Int,
    val last_page_url: String,
    val next_page_url: String,
    val path: String,
    val per_page: String,
    val prev_page_url: Any,
    val to: Int,
    val total: Int
)
