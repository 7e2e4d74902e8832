/*
 * Holds eight Int charge values; only toString is overridden, so equals, hashCode and copy stay
 * data-class generated.
 */
package com.app.KFAgency.models

/**
 * For example, boost_plus_repost = 5 prints as boost-plus-repost=5, while activate keeps its name.
 */
data class Charges(
    val activate: Int,
    val boost_plus_repost: Int,
    val boost_plus_spotlight: Int,
    val boost_v2: Int,
    val premium: Int,
    val repost: Int,
    val spotlight: Int,
    val turbo: Int
) {
    // Labels are hyphenated, unlike the property names
    override fun toString(): String =
        "Charges(activate=$activate, boost-plus-repost=$boost_plus_repost, " +
            "boost-plus-spotlight=$boost_plus_spotlight, boost-v2=$boost_v2, premium=$premium, " +
            "repost=$repost, spotlight=$spotlight, turbo=$turbo)"
}
