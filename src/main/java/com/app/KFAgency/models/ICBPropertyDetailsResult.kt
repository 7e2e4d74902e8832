/*
 * Wraps the details data object as the result's only field.
 */
package com.app.KFAgency.models

data class ICBPropertyDetailsResult(
    val data: ICBPropertyDetailsData
)
