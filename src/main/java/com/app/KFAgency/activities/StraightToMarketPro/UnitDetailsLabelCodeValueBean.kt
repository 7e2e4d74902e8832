/*
 * A Serializable record tying a label value and label code to an option index.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import java.io.Serializable

data class UnitDetailsLabelCodeValueBean(
    var optionIndex: Int,
    var labelValue: String,
    var labelCode: String
) : Serializable
