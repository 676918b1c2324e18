package com.zm.common.repository.http.okhttp

import configs.AcTokenInterceptor
import configs.SignInterceptor
import configs.baseUrl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** The method and url of a request. */
open class KueOkHttpConfig {
    var method: String = "GET"
    var url: String = ""
}

/**
 * The app's server calls: a path relative to the base URL, the data sent as form fields (POST) or
 * query parameters (GET), the reply handed to then() or, with synch, returned.
 */
class KueOkHttp(private val client: OkHttpClient) {

    class RequestWrapper : KueOkHttpConfig() {
        var data: Map<String, Any?> = emptyMap()
        var synch = false
        var success: (HttpResponse) -> Unit = {}
        var failure: (IOException) -> Unit = {}

        fun then(callback: (HttpResponse) -> Unit) {
            success = callback
        }

        /** Told when the server can't be reached. */
        fun catch(callback: (IOException) -> Unit) {
            failure = callback
        }
    }

    fun post(block: RequestWrapper.(RequestWrapper) -> Unit): HttpResponse? =
        execute(RequestWrapper().apply { method = "POST" }, block)

    fun get(block: RequestWrapper.(RequestWrapper) -> Unit): HttpResponse? =
        execute(RequestWrapper().apply { method = "GET" }, block)

    private fun execute(wrapper: RequestWrapper, block: RequestWrapper.(RequestWrapper) -> Unit): HttpResponse? {
        wrapper.block(wrapper)
        // A full URL is used as it is. A path is appended to baseUrl() with its leading slashes
        // dropped, so "/app/x" and "app/x" give the same URL.
        val url = if (wrapper.url.startsWith("http")) wrapper.url else baseUrl() + wrapper.url.trimStart('/')
        val builder = Request.Builder()
        if (wrapper.method == "POST") {
            val form = FormBody.Builder()
            // Null values are sent as empty fields, not left out.
            wrapper.data.forEach { (k, v) -> form.add(k, v?.toString() ?: "") }
            builder.url(url).post(form.build())
        } else {
            // toHttpUrl throws on a malformed URL.
            val httpUrl = url.toHttpUrl().newBuilder()
            wrapper.data.forEach { (k, v) -> httpUrl.addQueryParameter(k, v?.toString() ?: "") }
            builder.url(httpUrl.build())
        }
        val call = client.newCall(builder.build())
        // With synch the calling thread blocks. Android forbids that network access on the main
        // thread.
        if (wrapper.synch) {
            val response = try {
                toResponse(wrapper, call.execute())
            } catch (e: IOException) {
                wrapper.failure(e)
                return null
            }
            wrapper.success(response)
            return response
        }
        // The callbacks run on OkHttp's threads, not the main thread, and null is returned at
        // once.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                wrapper.failure(e)
            }

            override fun onResponse(call: Call, response: Response) {
                wrapper.success(toResponse(wrapper, response))
            }
        })
        return null
    }

    /**
     * The body is read into a string and the response closed, so the kept okHttpResponse's body
     * can't be read again.
     */
    private fun toResponse(wrapper: RequestWrapper, response: Response) = response.use {
        HttpResponse(
            http = this, data = it.body?.string() ?: "", state = it.code, stateText = it.message,
            headers = it.headers, config = wrapper, okHttpResponse = it
        )
    }

    companion object {
        /**
         * Built on first use. Every request passes the token interceptor, then the signing one.
         */
        val default by lazy {
            KueOkHttp(
                OkHttpClient.Builder()
                    .addInterceptor(AcTokenInterceptor())
                    .addInterceptor(SignInterceptor())
                    .build()
            )
        }
    }
}
