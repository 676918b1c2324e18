package com.zm.module.task.component.helper

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.core.app.ActivityCompat
import com.bravavik.android.log.TaggedLogger
import com.bravavik.android.permissions.RxPermissions
import com.bravavik.android.sound.PermissionChecker
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import com.zm.module.task.component.view.ZmX5WebView.WVJBHandler
import com.zm.module.task.component.view.ZmX5WebView.WVJBResponseCallback
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * h5拨打电话
 */
object X5CallPhoneHandler : WVJBHandler<Any, Any> {
    /**
     * data must be non-null. The callback is answered only on the dial path: "0" for data that is
     * no JSON, otherwise "1".
     */
    override fun handler(data: Any, callback: WVJBResponseCallback<Any>?) {
        // Nothing happens when KueRouter.context is null. Only CALL_PHONE is checked, and the list
        // keeps just the ones not yet granted.
        KueRouter.context?.run {
            val rxPermissions = RxPermissions(this)
            val permissions = ArrayList<String>().apply {
                arrayOf(Manifest.permission.CALL_PHONE).forEach {
                    if (!rxPermissions.isGranted(it)) {
                        add(it)
                    }
                }
            }
            //为空说明申请了所有的权限 直接成功
            if (permissions.isEmpty()) {
                // The second tag ends with a space, so a log filter must match that tag exactly.
                TaggedLogger.tag("Permissions").d("requestPermission onSuccess")
                TaggedLogger.tag("callPhone ").d("requestPermission onSuccess")
                // Dialing needs all of these: the permission granted and held per
                // PermissionChecker, the permission not revoked, and no rationale pending. If any
                // check fails, nothing runs and the callback gets no reply.
                if (rxPermissions.isGranted(Manifest.permission.CALL_PHONE)){
                    if(PermissionChecker.hasPermissions(BaseActivity.activity, PermissionChecker.phonePermissions())
                        &&!rxPermissions.isRevoked(Manifest.permission.CALL_PHONE)
                        &&!ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.CALL_PHONE)){
                        // Each call starts its own GlobalScope coroutine, so it is not cancelled
                        // with the page or activity.
                        GlobalScope.launch(Dispatchers.Main) {
                            // This runs on the main thread. The parsed data replaces the shared
                            // ZmX5WebViewHelper.gameJsonObject; data that is no JSON is answered "0".
                            try {
                                ZmX5WebViewHelper.gameJsonObject = JSONObject(data.toString())
                            } catch (e: JSONException) {
                                callback?.onResult("0")
                                return@launch
                            }
                            var phone = ""
                            if(ZmX5WebViewHelper.gameJsonObject.has("phone")){
                                phone = ZmX5WebViewHelper.gameJsonObject.getString("phone")
                            }
                            // With no phone key, phone stays empty and no dialer opens, yet "1" is
                            // still replied.
                            if (phone.isNotEmpty()) {
                                // ACTION_DIAL only opens the dialer with the number filled in.
                                // NEW_TASK is set because the context may not be an Activity.
                                val intent = Intent().setAction(Intent.ACTION_DIAL).setData(Uri.parse("tel:$phone"))
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                // The context is read again here. If it is null by now, no dialer
                                // opens, but "1" is still replied.
                                KueRouter.context?.run {
                                    startActivity(intent)
                                }
                            }
                            // "1" means the request was handled, not that a dialer opened.
                            callback?.onResult("1")
                        }
                    }
                }
            } else {
                // buffer(1) wraps each result in a one-element list, so onNext runs once per
                // requested permission.
                rxPermissions.requestEach(*permissions.toTypedArray())
                    .buffer(1)
                    .subscribeBy(
                        onError = {
                            TaggedLogger.tag("Permissions").e("requestPermission onError")
                        },
                        onNext = {
                            val deniedPermissions = ArrayList<String>()
                            var neverAsk = false
                            for (permission in it) {
                                // The first denied permission ends the scan. If a rationale is
                                // pending it counts as a plain denial; otherwise it counts as
                                // never-ask.
                                if (!permission.granted) {
                                    if(permission.shouldShowRequestPermissionRationale){
                                      deniedPermissions.add(permission.name)
                                    }else{
                                        //点了不再提示
                                        neverAsk = true
                                    }
                                    break
                                }
                            }
                            //拒绝
                            if (deniedPermissions.isNotEmpty()){
                                // Denial and never-ask are only logged, and the callback gets no
                                // reply.
                                deniedPermissions.forEach { TaggedLogger.tag("callPhone").e("requestPermission onFailure$it") }
                                // This list holds at most the first denied permission, since the
                                // scan stops there.
                                TaggedLogger.tag("Permissions").e("requestPermission onFailure")
                            }else if (neverAsk){
                                TaggedLogger.tag("Permissions").e("requestPermission onFailureWithNeverAsk")
                            }else{
                                //成功
                                TaggedLogger.tag("callPhone ").d("requestPermission onSuccess")
                                // Same checks and dial steps as the already-granted branch above.
                                if (rxPermissions.isGranted(Manifest.permission.CALL_PHONE)){
                                    if(PermissionChecker.hasPermissions(BaseActivity.activity, PermissionChecker.phonePermissions())
                                        &&!rxPermissions.isRevoked(Manifest.permission.CALL_PHONE)
                                        &&!ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.CALL_PHONE)){

                                        // This also runs on the main thread, overwrites the shared
                                        // gameJsonObject and replies "0" or "1" as above.
                                        GlobalScope.launch(Dispatchers.Main) {
                                            try {
                                                ZmX5WebViewHelper.gameJsonObject = JSONObject(data.toString())
                                            } catch (e: JSONException) {
                                                callback?.onResult("0")
                                                return@launch
                                            }
                                            var phone = ""
                                            if(ZmX5WebViewHelper.gameJsonObject.has("phone")){
                                                phone = ZmX5WebViewHelper.gameJsonObject.getString("phone")
                                            }
                                            if (phone.isNotEmpty()) {
                                                val intent = Intent().setAction(Intent.ACTION_DIAL).setData(Uri.parse("tel:$phone"))
                                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                                KueRouter.context?.run {
                                                    startActivity(intent)
                                                }
                                            }
                                            // "1" is replied even when the phone key was absent or
                                            // the context was null at dial time.
                                            callback?.onResult("1")
                                        }
                                    }
                                }
                            }
                        }
                    )
            }
        }
    }
}
