/*
 * Holds the extra rooms choice as one mutable string value.
 */
package com.app.KFAgency.models

data class Extrarooms(
    var value: String
)
