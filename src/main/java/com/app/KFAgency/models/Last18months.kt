/*
 * Same shape as Last12months: nullable criteria text and an untyped, nullable transactionPsf.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class Last18months(
    val criteria: String?,
    val transactionPsf: Any?
):Serializable
