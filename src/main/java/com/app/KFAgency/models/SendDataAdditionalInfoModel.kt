/*
 * Three note fields that are both nullable and var, so any may be null or reassigned.
 */
package com.app.KFAgency.models

data class SendDataAdditionalInfoModel(
    var keys_on_hand :String?,
    var private_notes :String?,
    var note_to_agents :String? )
