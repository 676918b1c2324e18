// Stand-in server routes of the shell: tabs, token, start-up settings, reports.
package server

import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import java.util.concurrent.CopyOnWriteArrayList

/** The bottom tabs the server lists. */
var shellTabs = listOf(
    "/module_walk/index" to "走路",
    "/module_game/index" to "成语",
    "/module_task/index" to "任务",
)

/** The events the app reported, in order. */
val reportedEvents = CopyOnWriteArrayList<Map<String, String>>()

/** The events the server wants no reports of. */
var noReportEvents = listOf<String>()

/** The bodies of the push registrations (api/regCid), in order. */
val registeredCids = CopyOnWriteArrayList<String>()

val shellRoutes: Map<String, (RecordedRequest) -> String> = mapOf(
    "/app/navTabs" to { request ->
        // The task tab names its page on this server in its "url" query.
        val taskPage = URLEncoder.encode(request.requestUrl!!.resolve("/task/index.html").toString(), "UTF-8")
        reply(data = JSONArray(shellTabs.map { (path, name) ->
            JSONObject().put("path", if (path == "/module_task/index") "$path?url=$taskPage" else path).put("name", name)
        }))
    },
    "/app/token" to { _ -> reply(data = JSONObject().put("token", StandInState.token)) },
    "/app/asyTime" to { _ ->
        reply(data = JSONObject().put("widget_time", 30).put("model_time", 30).put("lock_interval_time", 60)
            .put("lock_player", 0).put("mp3_file", 0).put("mp3_master_switch", 0)
            .put("support_one_pixel", 0).put("unlock_player", 0))
    },
    "/app/jgSwitch" to { _ -> reply(data = JSONObject().put("open", false)) },
    "/app/shareCode" to { _ ->
        reply(data = JSONObject().put("code", StandInState.uid).put("url", "share?code=${StandInState.uid}"))
    },
    "/app/uploadCID" to { _ -> reply() },
    "/app/initStep" to { _ -> reply() },
    "/common/a/get_no_report_list" to { _ -> reply(data = JSONObject().put("list", JSONArray(noReportEvents))) },
    "/api/regCid" to { request ->
        registeredCids.add(request.body.clone().readUtf8())
        reply()
    },
    "/report/event" to { request ->
        reportedEvents.add(request.params())
        reply()
    },
)
