package com.zm.module.share

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.zm.common.router.KueRouter
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * Sharing from the pages through the system share sheet, and the WeChat mini program link.
 */
object ShareUntil {

    /**
     * KueRouter.context need not be an Activity, hence FLAG_ACTIVITY_NEW_TASK. Without a context
     * nothing starts; start failures are only logged.
     */
    private fun start(intent: Intent) {
        try {
            KueRouter.context?.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun weChatProgramStart(appId: String, path: String) {
        // Both parts are URL-encoded so an & or = in the path stays inside its parameter.
        start(Intent(Intent.ACTION_VIEW, Uri.parse("weixin://dl/business/?appid=" + Uri.encode(appId) + "&path=" + Uri.encode(path))))
    }

    fun shareLink(url: String, title: String, summary: String, img: String) {
        // Empty parts are dropped: title "Hi", an empty summary and url "u" give "Hi\nu".
        val text = listOf(title, summary, url).filter { it.isNotEmpty() }.joinToString("\n")
        start(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text), title))
    }

    // A share image, named after its url, in the app's cache; downloaded on first use (off the main thread).
    fun getCachedFile(url: String): File = File(KueRouter.context?.cacheDir, "share/" + url.hashCode()).also { file ->
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        }
    }

    fun sharePicture(bitmap: Bitmap) {
        // One fixed name, so each share overwrites the last poster.
        val file = File(KueRouter.context?.cacheDir, "share/poster.png")
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        start(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)), null))
    }
}
