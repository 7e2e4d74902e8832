/*
 * Immutable holder of per-locale preview text; only the en locale is declared as a field.
 */
package com.app.KFAgency.models

data class PreviewByLocales(
	val en: String
)
