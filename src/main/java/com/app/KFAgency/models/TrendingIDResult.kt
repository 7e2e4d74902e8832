/*
 * Wraps one TrendingResultList, and TrendingProjectIdResponse holds it as its result.
 */
package com.app.KFAgency.models

data class TrendingIDResult(
    val trending: TrendingResultList
)
