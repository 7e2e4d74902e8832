/*
 * Holds one page of Datum items plus paging links and counters.
 */
package com.app.KFAgency.models

import java.util.ArrayList

data class Faqs(
    val current_page: Int,
    val data: ArrayList<Datum> = arrayListOf(),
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
