/*
 * Turns incoming Firebase messages that carry a notification payload into a system notification
 * and keeps the device's Firebase token current. Clicking a shown notification sends a broadcast
 * to NotifiClickReceiver with the message id, title, body and data "path" as extras. The token
 * that onNewToken saves in push preferences is read back for the display report here and the click
 * report there.
 */
package com.android.sdk.ent.utils.push.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.android.sdk.ent.R
import com.android.sdk.ent.platform.others.PushSDK
import com.android.sdk.ent.utils.push.PushPlatform
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.bravavik.android.log.Logger
import com.bravavik.android.tracking.ReportDispatcher
import java.io.IOException
import java.net.URL

class FirebaseMsgService : FirebaseMessagingService() {

    private fun sendNotification(message: RemoteMessage) {
        val api = Build.VERSION.SDK_INT
        Logger.log("firebase" + " ---> " + "sendNotification - start")
        // Data-only messages have no notification part, so nothing is shown or reported for them.
        message.notification?.let {
            val clickIntent = Intent(applicationContext, NotifiClickReceiver::class.java)
            clickIntent.action = "FIREBASE_CLICK_NOTIFICATION"
            clickIntent.putExtra("message_id", message.messageId)
            clickIntent.putExtra("title", it.title)
            clickIntent.putExtra("content", it.body)
            // A missing path becomes an empty string, so the receiver gets the extra for every
            // shown notification.
            clickIntent.putExtra("path", message.data["path"] ?: "")

            // From API 31 a PendingIntent must declare its mutability, hence FLAG_IMMUTABLE there;
            // FLAG_UPDATE_CURRENT is used on every level.
            val intent =
                PendingIntent.getBroadcast(applicationContext, 100, clickIntent,
                    (if(api >= 31)PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT))

            val channelId = this.getString(R.string.default_notification_channel_id)
            val defaultSoundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            Logger.log("firebase ---> createNotification icon = ${applicationContext.applicationInfo.icon}")
            val builder = NotificationCompat.Builder(applicationContext, channelId)
                .setSmallIcon(applicationContext.applicationInfo.icon)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(it.title)
                .setContentText(it.body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(intent)
            try {
                // imageUrl is nullable, so with no image the template gives "null". URL() then
                // throws MalformedURLException, an IOException, and the catch leaves the
                // notification without a picture.
                val imageUrl = "${it.imageUrl}"
                if(imageUrl != "") {
                    val url = URL(imageUrl)
                    val connection = url.openConnection()
                    val inputStream = connection.getInputStream()
                    // The image is downloaded synchronously on the thread handling the message and
                    // is used both as the expanded picture and as the large icon.
                    val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }

                    builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).
                    setSummaryText(it.body)).setLargeIcon(bitmap)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // On API 26 and later a notification needs an existing channel, so the channel, whose
            // id comes from resources, is created before notify.
            if (api >= Build.VERSION_CODES.O) {
                val name = "default"
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val default_channel = NotificationChannel(channelId, name, importance)
                notificationManager.createNotificationChannel(default_channel)
            }
            // A fixed id of 0 means each new notification replaces the previous one.
            notificationManager.notify(0, builder.build())

            Logger.log("firebase" + " ---> " + "showNotification")
            // Reports the shown notification with the stored token, which is empty until
            // onNewToken has saved one.
            ReportDispatcher.sendRecord("psh", "s", PushSDK.getPushSP().getString("firebase_token", ""),
                PushPlatform.FIREBASE.toString(), it.title, it.body, "", message.messageId)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Logger.log("firebase ---> onMessageReceived ---> messageId = ${message.messageId}")
        Logger.log("firebase ---> onMessageReceived ---> notification.title = ${message.notification?.title} , " +
                "notification.body = ${message.notification?.body} , " +
                "notification.icon = ${message.notification?.icon} , " +
                "notification.imageUrl = ${message.notification?.imageUrl} , ")
        Logger.log("firebase" + " ---> " + "onMessageReceived ---> data = ${message.data}")
        Logger.log("firebase" + " ---> " + "onMessageReceived ---> from = ${message.from}")
        sendNotification(message)
    }

    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        Logger.log("firebase ---> onNewToken ---> token = $refreshedToken")
        // Saved under firebase_token, the key that sendNotification and NotifiClickReceiver read
        // for their reports.
        PushSDK.getPushSP().edit().putString("firebase_token", refreshedToken).apply()
        PushSDK.uploadCid(refreshedToken, PushPlatform.FIREBASE)
        // The same token is given to AppsFlyer for its uninstall tracking.
        AppsFlyerLib.getInstance()
            .updateServerUninstallToken(applicationContext, refreshedToken)
    }
}
