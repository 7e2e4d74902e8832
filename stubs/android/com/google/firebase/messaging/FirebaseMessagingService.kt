// Stand-in for Firebase (com.google.firebase): it needs Google Play services and Google's servers,
// which a Robolectric host does not have.
// messaging.FirebaseMessagingService: the service a push reaches. A host calls onMessageReceived
// or onNewToken on it, or starts it with an Intent of action com.google.firebase.MESSAGING_EVENT
// whose string extras are the data (gcm.notification.title / gcm.notification.body give the
// notification), which it turns into a RemoteMessage for onMessageReceived.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) {
    }

    open fun onNewToken(token: String) {
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        if (intent?.action == ACTION_MESSAGING_EVENT && extras != null) {
            val data = HashMap<String, String>()
            for (key in extras.keySet()) {
                val value = extras.getString(key) ?: continue
                if (!key.startsWith("google.") && !key.startsWith("gcm.")) data[key] = value
            }
            val title = extras.getString("gcm.notification.title")
            val body = extras.getString("gcm.notification.body")
            val notification = if (title != null || body != null) RemoteMessage.Notification(title, body) else null
            onMessageReceived(RemoteMessage(data, notification))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    private companion object {
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
    }
}
