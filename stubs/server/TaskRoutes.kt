// Stand-in server routes for the task pages: the plain bridge pages and the page games' endpoints.
package server

import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

private var taskGameLevel = 0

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

/** A PNG of one solid colour, for the share poster's images. */
private fun solidPng(rgb: Int): ByteArray = ByteArrayOutputStream().also { out ->
    val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply { color = Color(rgb); fillRect(0, 0, 64, 64); dispose() }
    ImageIO.write(image, "png", out)
}.toByteArray()

/** The invite poster's background (light orange) and logo (red). */
val taskImages: Map<String, ByteArray> by lazy { mapOf("/share/bg.png" to solidPng(0xFFE0B2), "/share/logo.png" to solidPng(0xE53935)) }

private fun taskGame(level: Int, coin: Int) =
    reply(data = JSONObject().put("coin", coin).put("level", level).put("balance", coin))

val taskRoutes: Map<String, (RecordedRequest) -> String> = mapOf(
    "/task/index.html" to { _ -> taskPage("Tasks") },
    "/task/active.html" to { _ -> taskPage("Campaign") },
    "/task/page.html" to { _ -> taskPage("Page") },
    "/h5/daylottery" to { _ -> taskPage("Lottery") },
    "/h5/turntable" to { _ -> taskPage("Turntable") },
    "/h5/reflect" to { _ -> taskPage("Withdraw") },
    "/h5/widget_guide" to { _ -> taskPage("Widget") },
    "/game/level/reward" to { r -> taskLevel(r).let { taskGameLevel = it + 1; taskGame(it, 10 + it) } },
    "/game/level/jump" to { r -> taskLevel(r).let { taskGame(it, 0) } },
    "/game/level/double" to { r -> taskLevel(r).let { taskGame(it, 2 * (10 + it)) } },
    "/game/level/update" to { r -> taskLevel(r).let { taskGameLevel = it + 1; taskGame(taskGameLevel, 0) } },
    "/game/fankuai/win" to { r -> taskLevel(r).let { taskGameLevel = it + 1; taskGame(it, 10 + it) } },
    "/game/fankuai/adView" to { r -> taskGame(taskLevel(r), 5) },
    "/game/share/qrcode" to { r ->
        reply(data = JSONObject().put("bg_img", r.requestUrl!!.resolve("/share/bg.png").toString())
            .put("logo_img", r.requestUrl!!.resolve("/share/logo.png").toString()).put("domain", "http://localhost/invite"))
    },
    "/ciCommon/report/joinGame" to { _ -> reply(data = JSONObject()) },
)
