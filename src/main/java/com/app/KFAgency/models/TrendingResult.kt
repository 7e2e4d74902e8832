/*
 * Wraps the Trending entries in an ArrayList that holders can change in place.
 */
package com.app.KFAgency.models

data class TrendingResult(
    val trendings: ArrayList<Trending>
)
