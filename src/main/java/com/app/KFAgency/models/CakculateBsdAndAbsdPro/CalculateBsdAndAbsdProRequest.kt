/*
 * Request value holding a BuyerRequest list, an integer buyer_property_type, a text buyer_type and
 * a BigDecimal purchased_price.
 */
package com.app.KFAgency.models.CakculateBsdAndAbsdPro

import com.app.KFAgency.models.BuyerRequest
import java.math.BigDecimal

data class CalculateBsdAndAbsdProRequest(
        val buyer: List<BuyerRequest>,
        val buyer_property_type:Int,
        val buyer_type:String,
        val purchased_price:BigDecimal
)
