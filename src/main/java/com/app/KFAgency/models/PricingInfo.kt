/*
 * Bundles nine pricing-option entries into one immutable value. Equality, hashing and copy come
 * from the data class, and only the printed form is customised.
 */
package com.app.KFAgency.models

/**
 * All nine properties are non-null and have no defaults, so every option must be supplied at
 * construction.
 */
data class PricingInfo(
    val activate: Activate,
    val boost_plus_repost: BoostPlusRepost,
    val boost_plus_spotlight: BoostPlusSpotlight,
    val boost_v2: BoostV2,
    val premium: Premium,
    val ranked_spotlight: RankedSpotlight,
    val repost: Repost,
    val spotlight: Spotlight,
    val turbo: Turbo
) {
    // Labels use the hyphenated API keys rather than the property names
    override fun toString(): String =
        "PricingInfo(activate=" + activate + ", boost-plus-repost=" + boost_plus_repost +
            ", boost-plus-spotlight=" + boost_plus_spotlight + ", boost-v2=" + boost_v2 + ", premium=" + premium +
            ", ranked-spotlight=" + ranked_spotlight + ", repost=" + repost + ", spotlight=" + spotlight +
            ", turbo=" + turbo + ")"
}
