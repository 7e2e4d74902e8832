/*
 * Login payload of credentials plus device details; every field is a non-null String.
 */
package com.app.KFAgency.models

data class LoginRequest(
    var email: String,
    var password:String,
    var device_token:String,
    var fcm_token:String,
    var device_name: String,
    var device_type: String,
    var device_os: String,
    var os_version: String
)
