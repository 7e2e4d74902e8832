/*
 * Holds the bedrooms choice as one mutable string value.
 */
package com.app.KFAgency.models

data class Bedrooms(
    var value: String
)
