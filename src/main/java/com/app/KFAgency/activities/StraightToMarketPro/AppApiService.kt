package com.app.KFAgency.activities.StraightToMarketPro

import android.app.Application

/**
 * Application-side internet controller: the screen that posts a listing registers itself here,
 * with the name of the flow it runs, before it checks the connection and starts the upload.
 */
open class AppApiService : Application() {
    var internetController: StraightToMarketPro2Activity? = null
    var activityName: String? = null

    fun setActivity(activityName: String) {
        this.activityName = activityName
    }
}
