// Stand-in server routes of the shell: the main screen's tab list.
package server

import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

/** The bottom tabs, only those whose screens the app holds. */
val shellTabs = listOf(
    "/module_walk/index" to "走路",
    "/module_game/index" to "成语",
    "/module_task/index" to "任务",
)

val shellRoutes: Map<String, (RecordedRequest) -> String> = mapOf(
    "/app/navTabs" to { _ ->
        reply(data = JSONArray(shellTabs.map { (path, name) -> JSONObject().put("path", path).put("name", name) }))
    },
)
