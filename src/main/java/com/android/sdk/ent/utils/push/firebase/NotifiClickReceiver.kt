/*
 * Handles clicks on notifications built by FirebaseMsgService. It rebuilds the message fields from
 * the broadcast extras, passes them to the handler registered in UserManager, and reports the
 * click along with whether the app was in the foreground.
 */
package com.android.sdk.ent.utils.push.firebase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.android.sdk.ent.platform.keepalive.ls.ForegroundChecker
import com.android.sdk.ent.platform.others.PushSDK
import com.android.sdk.ent.utils.push.PushPlatform
import com.bravavik.android.core.UserManager
import com.bravavik.android.log.Logger
import com.bravavik.android.notification.NotificationHandler
import com.bravavik.android.tracking.ReportDispatcher

class NotifiClickReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        when (intent.action) {
            "FIREBASE_CLICK_NOTIFICATION" -> {
                Logger.log("firebase ---> NotifiClickReceiver onReceive")
                val data =
                    NotificationHandler.NotificationData()
                data.messageId = intent.getStringExtra("message_id")
                data.title = intent.getStringExtra("title")
                data.content = intent.getStringExtra("content")
                data.token = PushSDK.getPushSP().getString("firebase_token", "")
                // The ordinal of FIREBASE is 5, after GT 0 through VIVO 4.
                data.platform = PushPlatform.FIREBASE.ordinal
                data.path = intent.getStringExtra("path")

                // When no handler is registered, the click is still reported below.
                val notificationHandler = UserManager.getNotificationHandler()
                notificationHandler?.handle( NotificationHandler.NotificationData.CLICK_TYPE,data)

                // The last field is 1 when ForegroundChecker reports the foreground state as true,
                // and 2 for any other value.
                ReportDispatcher.sendRecord("psh", "c", data.token,
                    PushPlatform.FIREBASE.toString(), data.title, data.content, "", data.messageId,
                    if(ForegroundChecker.foregroundState == true) "1" else "2")
            }
        }
    }
}
