/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications that reopen the app
 * through SplashActivity. onMessageReceived reads message, title and target_page from the data
 * payload and passes them to sendNotification. sendNotification falls back to the notification
 * payload's title and body, builds a tap intent that carries target_page, and posts the
 * notification under a random id. On Android O and later it first registers the "Default" channel
 * through createChannel, which then controls sound and lights; older versions set the sound on the
 * notification itself. Any exception while handling a message is printed and swallowed.
 */
package com.app.KFAgency.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.app.KFAgency.R
import com.app.KFAgency.activities.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Random

class MyFirebaseMessagingService: FirebaseMessagingService(){

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            println("messagereceived"+remoteMessage.notification?.title+" "+remoteMessage.notification?.body+" "+remoteMessage.data["target_page"])
            if (remoteMessage.data != null) {
                sendNotification(
                    remoteMessage.data["message"],
                    remoteMessage.data["title"],
                    remoteMessage.data["target_page"],
                    remoteMessage
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds and posts a single notification; the title and message arguments take priority over
     * the notification payload in remoteMessage.
     */
    fun sendNotification(
        message: String?,
        title: String?,
        target_page: String?,
        remoteMessage: RemoteMessage?
    ) {
        var title = title
        var text = message
        // Fall back to the notification payload when the data payload has no title/message
        if (title == null) {
            title = remoteMessage?.notification?.title.toString()
        }
        if (text == null) {
            text = remoteMessage?.notification?.body.toString()
        }
        val ran = Random()
        // The id lies in 1000..9998: nextInt(8999) returning 0 gives 1000, and returning 8998
        // gives 9998.
        val messageNotificationId: Int = ran.nextInt(8999) + 1000
        val intent = Intent(this, SplashActivity::class.java)
        // SplashActivity receives this extra when the notification is tapped.
        intent.putExtra("target_page", target_page)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val imgIcon = BitmapFactory.decodeResource(resources, R.drawable.notif_icon)
        // The notification id doubles as the request code, so each notification keeps its own
        // PendingIntent and target_page extra instead of sharing one. ONE_SHOT lets the
        // PendingIntent fire once, and IMMUTABLE meets the mutability flag that Android 12 and
        // later require.
        val pendingIntent = PendingIntent.getActivity(this, messageNotificationId, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, "Default")
            .setChannelId("Default")
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setContentTitle(title)
            .setLargeIcon(imgIcon)
            .setAutoCancel(true)
            .setContentText(text)
            .setContentIntent(pendingIntent)
        notificationBuilder.setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.notif_icon)
        } else {
            notificationBuilder.setSmallIcon(R.drawable.notif_icon)
        }
        // From O onward the channel decides sound and importance, so the channel must exist before
        // notify. On older versions the sound has to be set on the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager)
            notificationBuilder.setChannelId("Default")
        } else {
            notificationBuilder.setSound(notificationSound)
        }
        notificationManager.notify(
            messageNotificationId,
            notificationBuilder.build()
        )
    }

    /**
     * Registers the "Default" channel with the default notification sound, blue lights and default
     * importance. Creating a channel whose id already exists leaves the user's settings for it
     * unchanged, so calling this before every notification is harmless.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createChannel(notificationManager: NotificationManager) {
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val name = "Default channel"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // This id must match the channel id set on the builder in sendNotification.
        val mChannel = NotificationChannel("Default", name, importance)
        mChannel.enableLights(true)
        mChannel.lightColor = Color.BLUE
        val att: AudioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()
        mChannel.setSound(soundUri, att)
        notificationManager.createNotificationChannel(mChannel)
    }

    companion object{
        const val TAG = "MyFirebaseMessagingServices"
    }

}
