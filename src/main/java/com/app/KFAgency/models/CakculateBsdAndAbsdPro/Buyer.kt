/*
 * Immutable buyer record: nationality and profile as text, owned_property as an integer.
 */
package com.app.KFAgency.models.CakculateBsdAndAbsdPro

data class Buyer(val nationality:String, val owned_property:Int, val profile:String)
