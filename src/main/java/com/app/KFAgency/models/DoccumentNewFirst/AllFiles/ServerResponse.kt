/*
 * Has the same status fields as the loan-limit package but is declared separately here.
 */
package com.app.KFAgency.models.DoccumentNewFirst.AllFiles

data class ServerResponse(
    val code: Int,
    val isSuccess: Boolean,
    val message: String
)
