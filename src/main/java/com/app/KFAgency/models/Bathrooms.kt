/*
 * Holds the bathrooms choice as one mutable string value.
 */
package com.app.KFAgency.models

data class Bathrooms(
    var value: String
)
