// Stand-in for the app's server: MockWebServer on localhost answering each area's routes.
package server

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONObject
import java.net.InetAddress

/**
 * Serves the routes of every area (path → reply built from the request and StandInState).
 * start() points the app at it through the "app.base_url" system property.
 */
object StandInServer {
    private var server: MockWebServer? = null

    val routes: Map<String, (RecordedRequest) -> String>
        get() = shellRoutes + gameRoutes + walkRoutes + sportRoutes + taskRoutes

    fun start(): String {
        server?.let { return it.url("/").toString() }
        val mock = MockWebServer()
        mock.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl?.encodedPath ?: return MockResponse().setResponseCode(400)
                taskImages[path]?.let { return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(it)) }
                val route = routes[path] ?: routes[path.trimStart('/')]
                    ?: return MockResponse().setResponseCode(404).setBody(reply(404, "no route $path", null))
                return MockResponse().setHeader("Content-Type", "application/json").setBody(route(request))
            }
        }
        mock.start(InetAddress.getByName("127.0.0.1"), 0)
        server = mock
        val url = mock.url("/").toString()
        System.setProperty("app.base_url", url)
        return url
    }

    fun shutdown() {
        server?.shutdown()
        server = null
        System.clearProperty("app.base_url")
    }
}

/** The server's envelope: {"error_code", "error_message", "data"}. */
fun reply(code: Int = 0, message: String = "", data: Any? = null): String =
    JSONObject().put("error_code", code).put("error_message", message).put("data", data ?: JSONObject.NULL).toString()

/** The form fields (POST) or query parameters (GET) of a request. */
fun RecordedRequest.params(): Map<String, String> {
    val result = LinkedHashMap<String, String>()
    requestUrl?.let { url -> url.queryParameterNames.forEach { result[it] = url.queryParameter(it) ?: "" } }
    val body = body.clone().readUtf8()
    if (body.isNotEmpty() && getHeader("Content-Type")?.contains("form") == true) {
        body.split("&").filter { it.contains("=") }.forEach {
            val (k, v) = it.split("=", limit = 2)
            result[java.net.URLDecoder.decode(k, "UTF-8")] = java.net.URLDecoder.decode(v, "UTF-8")
        }
    }
    return result
}
