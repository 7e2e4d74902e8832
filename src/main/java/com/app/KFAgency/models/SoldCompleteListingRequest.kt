/*
 * Groups a list of listing ids with one agent id and a status code.
 */
package com.app.KFAgency.models

import java.util.ArrayList

data class SoldCompleteListingRequest(
    val listingIds: ArrayList<Int>,
    val agentId: Int,
    val statusCode: String
)
