/*
 * On process start, after the parent's onCreate, forces the light theme for the whole app and
 * starts Stetho with its default settings.
 */
package com.app.KFAgency.util

import com.app.KFAgency.activities.StraightToMarketPro.AppApiService

import androidx.appcompat.app.AppCompatDelegate

import com.facebook.stetho.Stetho

class MyApplication : AppApiService() {
    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        Stetho.initializeWithDefaults(this)
    }
}
