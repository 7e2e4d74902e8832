/*
 * A code and text pair whose fields, unlike the other models here, can be reassigned.
 */
package com.app.KFAgency.models

data class TypeRequestModel(
        var code : String,
        var text : String
)
