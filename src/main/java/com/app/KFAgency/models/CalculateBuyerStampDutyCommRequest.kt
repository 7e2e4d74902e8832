/*
 * Request carrying only the purchased price, held as a mutable string.
 */
package com.app.KFAgency.models

data class CalculateBuyerStampDutyCommRequest(
    var purchased_price:String,
)
