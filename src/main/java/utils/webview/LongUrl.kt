package utils.webview

import android.content.Intent
import android.net.Uri
import com.zm.common.router.KueRouter

/**
 * Deep links a page hands over: an app scheme (not http or https) opened by the app that owns it.
 */
fun isValidLongUrl(url: String): Boolean {
    val scheme = Uri.parse(url).scheme ?: return false
    return scheme != "http" && scheme != "https"
}

fun handleLongUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        KueRouter.context?.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
