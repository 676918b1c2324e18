// Stand-in for Firebase's RemoteMessage: read from the extras of the delivered Intent ("message_id", "from", "title", "body", "icon", "image"; any other key is data).
package com.google.firebase.messaging

import android.net.Uri
import android.os.Bundle

class RemoteMessage(extras: Bundle) {
    val messageId: String? = extras.getString("message_id")
    val from: String? = extras.getString("from")
    val notification: Notification? =
        if (extras.containsKey("title") || extras.containsKey("body")) Notification(extras) else null
    val data: Map<String, String> = extras.keySet().filter { it !in KEYS }
        .associateWith { extras.get(it).toString() }

    class Notification(extras: Bundle) {
        val title: String? = extras.getString("title")
        val body: String? = extras.getString("body")
        val icon: String? = extras.getString("icon")
        val imageUrl: Uri? = extras.getString("image")?.let { Uri.parse(it) }
    }

    private companion object {
        val KEYS = setOf("message_id", "from", "title", "body", "icon", "image")
    }
}
