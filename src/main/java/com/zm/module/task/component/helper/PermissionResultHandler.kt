package com.zm.module.task.component.helper

import com.bravavik.android.permissions.Permission
import com.bravavik.android.permissions.RxPermissions
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * The red-rain calendar request's result: once every permission is granted, the handler runs again
 * and adds the event.
 */
class PermissionResultHandler(
    private val rxPermissions: RxPermissions,
    private val data: Any?,
    private val callback: WVJBWebView.WVJBResponseCallback<Any?>?
) : (List<Permission>) -> Unit {
    override fun invoke(result: List<Permission>) {
        // Both checks must pass: each result granted and rxPermissions still reporting it granted.
        // An empty list passes, since all() is true with no elements.
        if (result.all { it.granted } && result.all { rxPermissions.isGranted(it.name) }) {
            AddRedRainCalendarHandler.handler(data, callback)
        }
    }
}
