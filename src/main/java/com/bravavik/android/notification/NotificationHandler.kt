package com.bravavik.android.notification

import android.content.Intent
import com.android.sdk.ent.component.LBaseApplication

/**
 * Turns a push message's event into an action; type says which event it is.
 */
interface NotificationHandler {
    fun handle(type: Int, data: NotificationData)

    class NotificationData {
        var messageId: String? = null
        var title: String? = null
        var content: String? = null
        var token: String? = null
        var platform: Int = 0
        var path: String? = null

        companion object {
            /**
             * The only type OpenApp acts on.
             */
            const val CLICK_TYPE = 1
        }
    }

    /** Opens the app; its launcher gets the message's path as the "push" extra. */
    object OpenApp : NotificationHandler {
        override fun handle(type: Int, data: NotificationData) {
            // Other event types are ignored.
            if (type != NotificationData.CLICK_TYPE) return
            val context = LBaseApplication.getContext()
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
            // NEW_TASK is needed because the application context is not an activity. A null path
            // is passed on as a null extra.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("push", data.path))
        }
    }
}
