/*
 * Holds nullable criteria and an untyped transactionPsf; Java serialization succeeds only if that
 * field's runtime value is Serializable too.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class Last12months(
    val criteria: String?,
    val transactionPsf: Any?
):Serializable
