/*
 * Pairs an untyped list of field entries with a message string.
 */
package com.app.KFAgency.models

data class Info (
	val fieldInfoList : List<Any>,
	val message : String
)
