/*
 * Holds the inputs for a BSD calculation: the buyers, buyer details, price and its
 * residential/nonresidential split.
 */
package com.app.KFAgency.models

import java.util.ArrayList

data class CalculateBSDRequest(
    val buyer:ArrayList<BuyerRequest>,
    val buyer_property_type:Int,
    val buyer_type:String,
    val is_undertaking:Boolean,
    val nonresidential_component:Double,
    val purchased_price:Double,
    val residential_component:Double)
