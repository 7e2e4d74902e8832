/*
 * Carries the app logo string from the settings payload.
 */
package com.app.KFAgency.models

data class Settings(val app_logo : String)
