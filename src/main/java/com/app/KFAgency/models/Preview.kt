/*
 * Immutable value pairing a desktop string with the per-locale preview strings held in
 * PreviewByLocales.
 */
package com.app.KFAgency.models

data class Preview(
	val desktop: String,

	val previewByLocales: PreviewByLocales
)
