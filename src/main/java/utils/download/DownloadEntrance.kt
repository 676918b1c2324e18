package utils.download

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a link handed over by a page or an activity entry in the system's viewer for it.
 */
class DownloadEntrance {
    fun download(context: Context, type: Int, url: String, name: String, icon: String, from: Int) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
