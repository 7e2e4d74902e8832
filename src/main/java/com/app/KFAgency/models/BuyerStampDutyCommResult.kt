/*
 * Holds bsd_amount together with the purchased price and a log id.
 */
package com.app.KFAgency.models

data class BuyerStampDutyCommResult(
    val bsd_amount: Double,
    val log_id: Int,
    val purchased_price: Double
)
