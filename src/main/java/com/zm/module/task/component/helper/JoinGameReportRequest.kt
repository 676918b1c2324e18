/*
 * Sets up a KueOkHttp request for the join-game report, pointing it at a relative path and sending
 * the caller's map as data.
 */
package com.zm.module.task.component.helper

import com.zm.common.repository.http.okhttp.KueOkHttp

class JoinGameReportRequest(private val map: Map<String, Any?>) : (KueOkHttp.RequestWrapper) -> Unit {
    override fun invoke(requestWrapper: KueOkHttp.RequestWrapper) {
        requestWrapper.url = "ciCommon/report/joinGame"
                requestWrapper.data = map
    }
}
