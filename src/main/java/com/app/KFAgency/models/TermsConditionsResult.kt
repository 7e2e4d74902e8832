package com.app.KFAgency.models

/**
 * Readers show the content of the first entry only.
 */
data class TermsConditionsResult(
    val tc: List<TermsCondition>
)
