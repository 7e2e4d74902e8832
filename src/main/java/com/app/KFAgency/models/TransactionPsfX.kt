/*
 * Holds a nullable average and volume as a Serializable immutable data class.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class TransactionPsfX(
    val avg: Double?,
    val volume: Int?
) : Serializable
