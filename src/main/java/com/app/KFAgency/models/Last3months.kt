/*
 * Holds criteria and transactionPsf, both nullable, and is marked Serializable like the other
 * period classes.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class Last3months(
    val criteria: String?,
    val transactionPsf: Any?
):Serializable
