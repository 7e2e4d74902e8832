/*
 * Holds three optional text notes for a listing, each of which may be null.
 */
package com.app.KFAgency.models

data class AdditionalInfo(val keys_on_hand: String?, val note_to_agents: String?, val private_notes: String?)
