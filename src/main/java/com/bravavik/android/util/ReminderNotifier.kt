package com.bravavik.android.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * Posts a reminder notification (sign-in and red-rain reminders).
 */
object ReminderNotifier {
    private const val CHANNEL = "reminder"
    private var nextId = 1000

    fun showNotification(context: Context?, text: String) {
        // With no context, nothing is posted.
        context ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so this can run on every
            // call. The id is also used as the name.
            manager.createNotificationChannel(NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT))
        }
        // Falls back to a system icon when the app's icon id is 0.
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_popup_reminder)
            .setContentText(text)
            .setAutoCancel(true)
            .build()
        // Each call gets a new id, so reminders stack instead of replacing one another.
        manager.notify(nextId++, notification)
    }
}
