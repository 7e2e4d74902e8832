/*
 * Links a profile and a nationality by their ids and names, plus an integer owned value.
 */
package com.app.KFAgency.models

data class IndividualBuyerBean(
    var id: Int,
    var profile_id: Int,
    var profile_name: String,
    var nation_id: Int,
    var nationality: String,
    var owned: Int,

)
