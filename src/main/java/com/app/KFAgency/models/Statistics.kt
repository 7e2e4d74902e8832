/*
 * Holds six nullable values of any type, one per month span; Java serialization fails unless each
 * value is itself Serializable.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class Statistics(
    val last12months: Any?,
    val last18months: Any?,
    val last24months: Any?,
    val last3months: Any?,
    val last60months: Any?,
    val last6months: Any?
):Serializable
