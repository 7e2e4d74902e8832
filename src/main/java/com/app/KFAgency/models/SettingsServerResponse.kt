/*
 * Status block for settings replies, with a numeric code, a success flag and message text.
 */
package com.app.KFAgency.models

data class SettingsServerResponse (val code: Int, val isSuccess: Boolean, val message: String)
