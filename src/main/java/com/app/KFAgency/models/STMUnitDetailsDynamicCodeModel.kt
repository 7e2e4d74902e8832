/*
 * Holds a nullable code with portal_id and option_index, all mutable.
 */
package com.app.KFAgency.models

data class STMUnitDetailsDynamicCodeModel(

    var code: String?,
    var portal_id: Int?,
    var option_index: Int?

)
