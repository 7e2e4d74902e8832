/*
 * Holds one log_id string; being var, it can change after construction.
 */
package com.app.KFAgency.models

data class GeneratePdfRequest(
    var log_id: String
)
