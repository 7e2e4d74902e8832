/*
 * Holds only the integer id carried by the stm_pro record.
 */
package com.app.KFAgency.models

data class UpdatePropertyInPortalResponseStmPro(
    val id: Int
)
