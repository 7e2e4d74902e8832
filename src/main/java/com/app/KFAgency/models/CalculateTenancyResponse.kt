/*
 * Wraps Data and Info payloads together with an integer return code.
 */
package com.app.KFAgency.models

data class CalculateTenancyResponse(val data: Data, val info: Info, val returnCode: Int)
