/*
 * Holds a unit detail's label, value and input type as text.
 */
package com.app.KFAgency.activities.StraightToMarketPro

data class UnitDetailsOptionalBean(
    val unitDetailsText : String,
    val unitDetailsValue : String,
    val unitDetailsValueInputType : String

)
