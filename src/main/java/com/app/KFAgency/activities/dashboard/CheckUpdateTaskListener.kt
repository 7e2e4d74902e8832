package com.app.KFAgency.activities.dashboard

import com.vansuita.library.CheckNewAppVersion

// Prints the outcome of the new version check

class CheckUpdateTaskListener : CheckNewAppVersion.ITaskComplete {
    /**
     * Only logs the result. It changes no state and shows no UI.
     */
    override fun onTaskComplete(result: CheckNewAppVersion.Result) {
        println("version name " + result.hasNewVersion() + " " + result.getNewVersionCode() + " " + result.getOldVersionCode())

    }
}
