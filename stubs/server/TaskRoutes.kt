// Stand-in server routes for the task pages: the plain bridge pages and the page games' endpoints.
package server

import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

private var taskGameLevel = 0

private fun taskReply(data: Any): String = reply(data = data)

private fun taskLevel(request: RecordedRequest): Int = request.params()["level"]?.toIntOrNull() ?: taskGameLevel

// A page with the bridge's page side: it answers "clickBack" with "0" (leave the page).
private fun taskPage(title: String): String = """<!DOCTYPE html><html><head><meta charset="utf-8"><title>$title</title>
<script>
var cbs = {}, n = 0;
function callHandler(name, data, cb) { var id = "p" + (++n); cbs[id] = cb; WVJBBridge.send(name, JSON.stringify(data || {}), id); }
window.WVJBPage = {
  handlers: { clickBack: function () { return "0"; } },
  call: function (name, data, id) { var h = this.handlers[name]; WVJBBridge.respond(id, h ? h(data) : ""); },
  reply: function (id, data) { if (cbs[id]) { cbs[id](data); delete cbs[id]; } }
};
</script></head><body><h1>$title</h1>
<button onclick="callHandler('getEquipmentInformation', {}, function (d) { document.getElementById('out').textContent = d; })">info</button>
<pre id="out"></pre></body></html>"""

private fun taskGame(level: Int, coin: Int) =
    taskReply(JSONObject().put("coin", coin).put("level", level).put("balance", coin))

val taskRoutes: Map<String, (RecordedRequest) -> String> = mapOf(
    "/task/index.html" to { _ -> taskPage("Tasks") },
    "/task/active.html" to { _ -> taskPage("Campaign") },
    "/task/page.html" to { _ -> taskPage("Page") },
    "/daylottery" to { _ -> taskPage("Lottery") },
    "/h5/reflect" to { _ -> taskPage("Withdraw") },
    "/h5/widget_guide" to { _ -> taskPage("Widget") },
    "/game/level/reward" to { r -> taskLevel(r).let { taskGameLevel = it + 1; taskGame(it, 10 + it) } },
    "/game/level/jump" to { r -> taskLevel(r).let { taskGame(it, 0) } },
    "/game/level/double" to { r -> taskLevel(r).let { taskGame(it, 2 * (10 + it)) } },
    "/game/level/update" to { r -> taskLevel(r).let { taskGameLevel = it + 1; taskGame(taskGameLevel, 0) } },
    "/game/fankuai/win" to { r -> taskLevel(r).let { taskGameLevel = it + 1; taskGame(it, 10 + it) } },
    "/game/fankuai/adView" to { r -> taskGame(taskLevel(r), 5) },
    "/game/share/qrcode" to { _ -> taskReply(JSONObject().put("bg_img", "").put("logo_img", "").put("domain", "http://localhost/invite")) },
    "/ciCommon/report/joinGame" to { _ -> taskReply(JSONObject()) },
)
