/*
 * Holds untyped rentals and sales values that may be null; serializing it needs both runtime
 * objects to be Serializable.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class AggregatedListing(
    val rentals : Any?,
    val sales : Any?
): Serializable
