/*
 * Holds a title with one field, en, and no other language.
 */
package com.app.KFAgency.models

data class Titles(
    val en: String
)
