package com.zm.module.task.component.helper

import com.bravavik.android.permissions.RxPermissions
import com.zm.module.task.component.view.ZmX5WebView
import kotlinx.coroutines.CoroutineScope
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * The X5 sign-in reminder once both calendar permissions are held: the same reminders as the
 * WVJB page, answered on the X5 callback.
 */
class CalendarPermissionGrantedBlock(
    private val rxPermissions: RxPermissions,
    private val callback: ZmX5WebView.WVJBResponseCallback<Any>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Wraps the X5 callback in a WVJB one so setupCalendarReminders can answer the X5 page
        // unchanged.
        setupCalendarReminders(WVJBWebView.WVJBResponseCallback<Any?> { callback.onResult(it) })
    }
}
