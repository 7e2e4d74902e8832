/*
 * Has the same shape as Descriptions: a single read-only String named en, compared by value.
 */
package com.app.KFAgency.models

data class DesktopByLocales(
    val en: String
)
