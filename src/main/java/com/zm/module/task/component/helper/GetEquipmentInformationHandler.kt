/*
 * Answers the web page with a JSON string of platform, app version, login token, device
 * identifiers, API base URL, app name and user fields. Unlike most handlers here, the success
 * result is that JSON text rather than "1".
 */
package com.zm.module.task.component.helper

import configs.baseUrl
import android.util.Log
import com.zm.common.BaseActivity
import com.zm.common.BaseApplication
import com.zm.libSettings.R
import configs.Constants
import configs.TokenHelper
import org.json.JSONException
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 获取设备信息
 */
object GetEquipmentInformationHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(o: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            // Reads the app name from BaseActivity.activity, the same source used for
            // "projectname" below.
            Log.e("getEquipmentInformation", "projectname=${BaseActivity.activity.getString(R.string.app_name)}")

            val jsonObject = JSONObject().apply {
                put("platform", "android")
                put("version", Constants.VERSION)
                put("token", TokenHelper.getToken(BaseApplication.app))
                put("android_device_id", Constants.ANDROID_ID)
                put("android_imei", Constants.IMEI)
                put("android_uuid", Constants.UUID)
                put("apiurl", baseUrl())
                put("projectname", BaseActivity.activity.getString(R.string.app_name))
                put("udi", Constants.UDI)
                put("uid", Constants.UID)
                put("qid", Constants.QID)
                put("app-id", Constants.APPID)
                put("nickname", Constants.USER_NAME)
            }
            callback.onResult(jsonObject.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
