/*
 * Holds two lists: about_us entries of AboutU and LeaderCategory items.
 */
package com.app.KFAgency.models

data class AboutUsResult(
    val about_us: List<AboutU>,
    val leader_categories: List<LeaderCategory>
)
