/*
 * One terms-and-conditions entry; its whole text is the content string.
 */
package com.app.KFAgency.models

data class TermsCondition(
    val content: String
)
