/*
 * Describes the user returned by login; hasMFA is stored as an Int rather than a Boolean, and
 * userId is a Number while id is an Int.
 */
package com.app.KFAgency.models

data class PropertyGuruLoginUser(
    val agentId: Int,
    val email: String,
    val fullName: String,
    val hasMFA: Int,
    val id: Int,
    val mobile: String,
    val region: String,
    val roles: List<String>,
    val scope: String,
    val umstid: String,
    val userApiId: String,
    val userId: Number,
    val username: String,
)
