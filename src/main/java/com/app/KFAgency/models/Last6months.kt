/*
 * Holds nullable criteria and an untyped transactionPsf, and is Serializable like the other period
 * classes.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class Last6months(
    val criteria: String?,
    val transactionPsf: Any?
):Serializable
