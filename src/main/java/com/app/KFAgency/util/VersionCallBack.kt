package com.app.KFAgency.util

/**
 * Events of a VersionChecker run; each has an empty default, so a listener overrides only what it
 * needs. All are delivered on the main thread.
 */
interface VersionCallBack {
    /** The check started fetching the store's version. */
    fun onFetchProgress() {}

    /** The store holds a version other than the installed one. */
    fun onNeedUpdate() {}

    /** The user chose to update. */
    fun onStartUpdate() {}

    /** The version found in the store. */
    fun callback(result: String) {}
}
