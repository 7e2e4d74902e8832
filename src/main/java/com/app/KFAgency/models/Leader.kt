/*
 * Immutable record of a leader's contact details, social links and position, all non-null strings.
 */
package com.app.KFAgency.models

data class Leader(
    val avatar: String,
    val facebook_link: String,
    val full_name: String,
    val instagram_link: String,
    val linkedin_link: String,
    val mobile_number: String,
    val user_position: String,
    val write: String
)
