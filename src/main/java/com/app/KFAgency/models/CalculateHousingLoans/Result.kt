/*
 * Holds three amount-and-percentage pairs (cash component, cash per CPF, LTV limit), where each
 * amount is a Double and each percentage a String; implementing Serializable lets instances go
 * through Java serialization.
 */
package com.app.KFAgency.models.CalculateHousingLoans

import java.io.Serializable

data class Result(
    val cash_component_amount: Double,
    val cash_component_percentage: String,
    val cash_per_cpf_amount: Double,
    val cash_per_cpf_percentage: String,
    val ltv_limit_amount: Double,
    val ltv_limit_percentage: String
): Serializable
