/*
 * Data sent to add a signatory: an email, a role and an integer file id.
 */
package com.app.KFAgency.models.ESigning.AddSignatory

data class AddSignatoryRequest(
    val email: String,
    val role: String,
    val file_id:Int
)
