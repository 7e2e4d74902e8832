/*
 * Wraps a SearchProjectData page in one extra level named data.
 */
package com.app.KFAgency.models

data class SearchProjectResult(
    val data: SearchProjectData
)
