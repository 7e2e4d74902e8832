/*
 * Groups a property's furnishing value with nullable furnishing-option, unit-feature and facility
 * lists.
 */
package com.app.KFAgency.models

data class SendDataPropertyFeaturesModel(

    var furnising: String?,
    var furnising_options: ArrayList<String>?,

    var unit_features: ArrayList<String>?,

    var facilities: ArrayList<String>?
)
