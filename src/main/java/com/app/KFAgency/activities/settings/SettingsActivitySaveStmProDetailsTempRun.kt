/*
 * Runnable with an empty body, so running it changes nothing.
 */
package com.app.KFAgency.activities.settings

internal class SettingsActivitySaveStmProDetailsTempRun : Runnable {
    override fun run() {}
}
