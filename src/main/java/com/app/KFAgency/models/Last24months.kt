/*
 * Same shape as Last12months, with a nullable criteria string and an Any? transactionPsf.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class Last24months(
    val criteria: String?,
    val transactionPsf: Any?
):Serializable
