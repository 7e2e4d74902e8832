/*
 * Pairs a replaceable list of tenancy terms with two Double premium values.
 */
package com.app.KFAgency.models

import java.util.ArrayList

data class CalculateTenancyRequest(var terms: ArrayList<TenancyTermRequest>, val premium: Double, val nonResiPremium: Double, var documentDate: String, var clientID: String)
