package com.bravavik.android.core

import com.bravavik.android.notification.NotificationHandler

object UserManager {
    /**
     * Defaults to opening the app; setting null leaves notification clicks with no handler.
     */
    private var notificationHandler: NotificationHandler? = NotificationHandler.OpenApp

    /** The app may put its own handler for notification clicks in place of opening the app. */
    @JvmStatic
    fun setNotificationHandler(handler: NotificationHandler?) {
        notificationHandler = handler
    }

    @JvmStatic
    fun getNotificationHandler(): NotificationHandler? = notificationHandler
}
