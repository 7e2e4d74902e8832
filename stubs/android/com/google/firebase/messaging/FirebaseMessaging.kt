// Stand-in for Firebase (com.google.firebase): it needs Google Play services and Google's servers,
// which a Robolectric host does not have.
// messaging.FirebaseMessaging: token is this install's registration token, a random string made
// once and kept in the app's preferences (in memory only before FirebaseApp.initializeApp), handed
// out as a completed com.google.android.gms.tasks.Task.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseMessaging private constructor() {
    private var memoryToken: String? = null

    val token: Task<String>
        get() = Tasks.forResult(installToken())

    @Synchronized
    private fun installToken(): String {
        val context = FirebaseApp.defaultOrNull()?.applicationContext
            ?: return memoryToken ?: newToken().also { memoryToken = it }
        val prefs = context.getSharedPreferences(PREFS, 0)
        return prefs.getString(KEY, null) ?: (memoryToken ?: newToken()).also {
            prefs.edit().putString(KEY, it).apply()
        }
    }

    private fun newToken() = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "")

    companion object {
        private const val PREFS = "com.google.firebase.messaging"
        private const val KEY = "token"
        private val instance = FirebaseMessaging()

        fun getInstance(): FirebaseMessaging = instance
    }
}
