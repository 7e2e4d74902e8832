/*
 * Runnable whose run body is empty, so executing it does nothing.
 */
package com.app.KFAgency.activities.settings

internal class SettingsActivitySaveSTMProDetailsRun : Runnable {
    override fun run() {}
}
