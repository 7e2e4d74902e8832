/*
 * Holds a client record with its grants, redirect URIs and token lifetimes; @Keep stops shrinkers
 * from removing or renaming it.
 */
package com.app.KFAgency.models

import androidx.annotation.Keep

@Keep
data class Client(
    val accessTokenLifetime: Int,
    val clientId: String,
    val created_date: String,
    val grants: List<String>,
    val id: Int,
    val name: String,
    val redirectUris: List<String>,
    val refreshTokenLifetime: Int,
    val trusted: Int,
    val userId: Any,
    val uuid: Any
)
