package com.zm.common.repository.http.okhttp

import okhttp3.Headers
import okhttp3.Response

data class HttpResponse(
    /** Request Wrapper */
    var http: KueOkHttp = KueOkHttp.default,

    /** Http server return data */
    @get:JvmName("data")
    var data: String = "",

    /** Http server return state 200:OK  */
    var state: Int = 200,

    /** Http server return state text  */
    var stateText: String = "",

    /** Header msg */
    var headers: Headers?,

    /** request config */
    var config: KueOkHttpConfig,

    /** domain okHttp-response */
    var okHttpResponse: Response?,

    /** Http response extensions */
    var extensions: MutableMap<String, Any> = LinkedHashMap()


) {
    fun getData(): String = data

    /**
     * http redirect
     */
    fun sendRedirect() {
        // Repeats the original request against the same config URL, choosing POST or GET from
        // config.method; any other method is sent as GET.
        if (config.method == "POST") {
            http.post {
                url = this@HttpResponse.config.url
                // The cast assumes config is a KueOkHttp.RequestWrapper, so the redirected
                // response reaches the original success callback; any other config type throws
                // ClassCastException.
                then((this@HttpResponse.config as KueOkHttp.RequestWrapper).success)
            }
        } else {
            http.get {
                url = this@HttpResponse.config.url
                then((this@HttpResponse.config as KueOkHttp.RequestWrapper).success)
            }
        }
    }

}
