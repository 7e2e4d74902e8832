/*
 * Same shape as Last12months; transactionPsf is Any?, so callers must check its type before use.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class Last60months(
    val criteria: String?,
    val transactionPsf: Any?
):Serializable
