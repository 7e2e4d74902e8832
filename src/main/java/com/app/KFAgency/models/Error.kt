/*
 * Holds a read-only list of strings under the field brrowers, compared by value.
 */
package com.app.KFAgency.models

data class Error(
    val brrowers: List<String>
)
