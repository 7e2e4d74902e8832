/*
 * Describes one district by id and name, with lat and lng as strings plus a project count.
 */
package com.app.KFAgency.models

data class MapCountsDistrict(
        val district_name: String,
        val id: Int,
        val lat: String,
        val lng: String,
        val project_count: Int
)
