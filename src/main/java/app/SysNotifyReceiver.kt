package app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import com.google.gson.Gson
import com.zm.common.Kue
import com.zm.common.utils.MainLooper
import configs.get
import configs.getHttp
import configs.getSp
import entity.RechargeEarnCoin
import entity.SysNotifyEntity

/**
 * Receives the notice alarms set by SysNotifyWorkerManager: at the start the notice's page becomes
 * the pending notice that MainFragment opens on its next resume; at the end a still pending notice
 * of that show is dropped.
 */
class SysNotifyReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra makes fromJson return null, so the broadcast is ignored. Malformed JSON
        // throws instead.
        val entity = Gson().fromJson(intent.getStringExtra("entity"), SysNotifyEntity::class.java) ?: return
        val url = entity.url ?: return
        if (intent.getBooleanExtra("isStart", false)) {
            setNoticeUri(url)
        } else if (getNoticeUri() == url) {
            setNoticeUri("")
        }
    }

    companion object {
        private const val KEY = "sys_notice_uri"

        @JvmStatic
        fun getNoticeUri(): String = getSp(Kue.kue).getString(KEY, "") ?: ""

        @JvmStatic
        fun setNoticeUri(uri: String) = getSp(Kue.kue).edit { putString(KEY, uri) }

        /** Claims a notice's reward; cb gets the coins granted (null if none) on the main thread. */
        @JvmStatic
        fun requestNoticeReward(notifyId: Int, showId: Int, cb: (Int?) -> Unit) {
            getHttp(Kue.kue).post {
                url = "common/sysNotify/reward"
                data = mapOf("notify_id" to notifyId, "show_id" to showId)
                then {
                    // A reply that does not parse to RechargeEarnCoin gives cb null.
                    val coin = it.get(RechargeEarnCoin::class.java)?.coin
                    // cb always runs on the main thread, whatever thread the reply arrives on.
                    MainLooper.getInstance().runOnUiThread { cb(coin) }
                }
            }
        }
    }
}
