/*
 * Holds two nullable, reassignable values: stm_pro_id and local_id.
 */
package com.app.KFAgency.models

data class SaveSTMProDetailsMediaRequest (
        var stm_pro_id: Int?,
        var local_id:String?,

        )
