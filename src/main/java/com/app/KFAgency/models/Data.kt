/*
 * Immutable holder for duty amounts and rates, with generated equality and copy.
 */
package com.app.KFAgency.models

data class Data(
    val AAR: Double,
    val dutiableAmount: Double,
    val dutyOnPremium: Int,
    val leaseDutyRate: Double,
    val stampDuty: Double
)
