/*
 * Nests the Settings object one level down, inside the reply's result wrapper.
 */
package com.app.KFAgency.models

data class SettingsResult (
    val settings : Settings)
