package helpers

import com.zm.common.Kue
import configs.Constants
import configs.getHttp

/** Sends the app's events to the server's report endpoint. */
object DataReportHelper {
    val instance get() = this

    /** Reports the fields of an event whose campaign_id (or the given key) names it. */
    fun report(key: String, map: Map<String, String>) {
        send(key.ifEmpty { map["campaign_id"] ?: "" }, map)
    }

    fun reportEvent(event: String, map: Map<String, String>) {
        send(event, map)
    }

    private fun send(event: String, map: Map<String, String>) {
        getHttp(Kue.kue).post {
            url = "report/event"
            data = map + mapOf("event" to event, "uid" to Constants.UID, "udi" to Constants.UDI)
        }
    }
}
