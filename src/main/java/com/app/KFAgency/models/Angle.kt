package com.app.KFAgency.models

/**
 * Model holding the start and end of an angle and whether it is checked
 */
data class Angle(var  startAngle: Int,
                 var endAngle: Int,
                 var isChecked: Boolean)
