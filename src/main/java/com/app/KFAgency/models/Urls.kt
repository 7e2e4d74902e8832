/*
 * Wraps a single Listing value under the listing field.
 */
package com.app.KFAgency.models

data class Urls(
    val listing: Listing
)
