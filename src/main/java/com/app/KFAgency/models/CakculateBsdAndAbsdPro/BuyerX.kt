/*
 * Buyer variant whose nationality, profile_id and property_owned are all integers.
 */
package com.app.KFAgency.models.CakculateBsdAndAbsdPro

data class BuyerX(val nationality:Int, val profile_id:Int, val property_owned:Int)
