/*
 * Bundles daily and fact data, leads, perf entries and suggestions with three show flags.
 */
package com.app.KFAgency.models

data class Performance(
    val dailyImp: DailyImp,
    val fact: Fact,
    val id: Int,
    val leads: Int,
    val perf: List<Perf>,
    val showDailyImp: Boolean,
    val showPerf: Boolean,
    val showTip: Boolean,
    val suggestions: List<Suggestion>
)
