/*
 * Wraps the single stm_pro record returned as the response result.
 */
package com.app.KFAgency.models

data class UpdatePropertyInPortalResponseResult(
    val stm_pro: UpdatePropertyInPortalResponseStmPro
)
