/*
 * Groups three non-null strings; data-class equality compares all three.
 */
package com.app.KFAgency.models.Settingmodels

data class AddtionalInfo(
    val keys_on_hand: String,
    val note_to_agents: String,
    val private_notes: String
)
