/*
 * Bridge handler that opens the phone dialer for a number sent by the page, after making sure
 * CALL_PHONE is held. handler first finds which permissions are still missing. If none are missing
 * it checks at once; otherwise it requests them through RxPermissions and checks when the answers
 * arrive. Both paths apply the same gate: granted, PermissionChecker's phone permissions held, not
 * revoked, and no rationale to show. Only then is dial posted to the main thread. When the gate
 * fails, the page gets no reply at all.
 */
package com.zm.module.task.component.helper

import android.Manifest
import android.content.Intent
import android.net.Uri
import org.json.JSONException
import org.json.JSONObject
import androidx.core.app.ActivityCompat
import com.bravavik.android.log.TaggedLogger
import com.bravavik.android.permissions.RxPermissions
import com.bravavik.android.sound.PermissionChecker
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import wendu.webviewjavascriptbridge.WVJBWebView

//拨打电话
object CallPhoneHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, function: WVJBWebView.WVJBResponseCallback<Any>) {
        // Without a current KueRouter context nothing happens and the page gets no reply.
        KueRouter.context?.let { act ->
            //1.获取需要的权限，这里需要拨打电话的权限
            val rxPermissions = RxPermissions(act)
            val permissions = arrayOf(
                //呼叫电话
                Manifest.permission.CALL_PHONE
            )

            //2. 判断手机的权限列表中，是否已经有需要申请的权限，如果存在，就单独加入到rxpermissions的过滤列表，如果全部已申请，直接执行其他代码即可。
            val rxpermissionList = ArrayList<String>()
            // Keeps only the permissions not yet granted, so the request below asks for just
            // those. When CALL_PHONE is already granted the list stays empty and no request is
            // made.
            for (it in permissions) {
                if (!rxPermissions.isGranted(it)) {
                    rxpermissionList.add(it)
                }
            }
            //拨打电话-----------------------------------
            if (rxpermissionList.isEmpty()) {
                TaggedLogger.forTag("Permissions").d("requestPermission onSuccess")
                TaggedLogger.forTag("callPhone ").d("requestPermission onSuccess")
                //直接执行操作
                if (rxPermissions.isGranted(Manifest.permission.CALL_PHONE)
                    && PermissionChecker.hasPermissions(
                        BaseActivity.activity,
                        PermissionChecker.phonePermissions()
                    )
                ) {
                    // Dials only when isRevoked reports false and the system would not show a
                    // rationale. If either check fails, the handler returns without dialing or
                    // replying.
                    if (!rxPermissions.isRevoked(Manifest.permission.CALL_PHONE) && !ActivityCompat.shouldShowRequestPermissionRationale(
                            BaseActivity.activity,
                            Manifest.permission.CALL_PHONE
                        )
                    ) {
                        // dial starts an activity, so it is posted to the main thread.
                        GlobalScope.launch(Dispatchers.Main) {
                            dial(data, function)
                        }
                    }
                }
            } else {
                // requestEach emits one result per requested name. buffer(permissions.size)
                // gathers them into one list, so onNext runs once after all answers; with the
                // single permission here the buffer size is 1.
                rxPermissions
                    .requestEach(*rxpermissionList.toTypedArray())
                    .buffer(permissions.size)
                    .subscribeBy(
                        onNext = {
                            TaggedLogger.forTag("Permissions")
                                .d("requestPermission onSuccess")
                            TaggedLogger.forTag("callPhone ")
                                .d("requestPermission onSuccess")
                            if (rxPermissions.isGranted(Manifest.permission.CALL_PHONE)
                                && PermissionChecker.hasPermissions(
                                    BaseActivity.activity,
                                    PermissionChecker.phonePermissions()
                                )
                            ) {
                                // Same gate as the already-granted path. The buffered results are
                                // not inspected; the state is read again from RxPermissions.
                                if (!rxPermissions.isRevoked(Manifest.permission.CALL_PHONE) && !ActivityCompat.shouldShowRequestPermissionRationale(
                                        BaseActivity.activity,
                                        Manifest.permission.CALL_PHONE
                                    )
                                ) {
                                    GlobalScope.launch(Dispatchers.Main) {
                                        dial(data, function)
                                    }
                                }
                            }
                        },
                        onError = {
                            TaggedLogger.forTag("Permissions")
                                .d("requestPermission onError: ${it.message}")
                        }
                    )
            }

        }
    }

    // Opens the dialer with the page's {phone} and answers "1"; data that is no JSON is answered "0".
    private fun dial(data: Any?, function: WVJBWebView.WVJBResponseCallback<Any>) {
        // Text that is not a JSON object throws JSONException and is answered "0". Null data
        // becomes the text "null" and is answered "0" as well.
        val json = try { JSONObject(data.toString()) } catch (e: JSONException) { return function.onResult("0") }
        // A missing phone key gives an empty string, so the dialer is skipped. getString also
        // turns a number into text, e.g. {"phone":12345} gives "12345".
        val phone = if (json.has("phone")) json.getString("phone") else ""
        if (phone.isNotEmpty()) {
            // ACTION_DIAL only fills in the number in the dialer. The call itself is not placed
            // here.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
            // NEW_TASK lets the intent start even when KueRouter.context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            KueRouter.context?.startActivity(intent)
        }
        // The page gets "1" whether or not a number was present or an activity was started.
        function.onResult("1")
    }
}
