/*
 * Holds the list of StmPro entries returned by the property location search.
 */
package com.app.KFAgency.models

data class GetPropertyLocationResult(
    val stm_pros: ArrayList<StmPro>
)
