package com.zm.module.task.component.helper

import configs.baseUrl
import com.zm.common.BaseActivity
import com.zm.common.BaseApplication
import com.zm.module.task.component.view.ZmX5WebView
import com.zm.libSettings.R
import configs.Constants
import configs.TokenHelper
import org.json.JSONException
import org.json.JSONObject

/**
* @Description: 获取设备及用户信息
*/
object X5GetEquipmentInformationHandler : ZmX5WebView.WVJBHandler<Any, Any?> {
    override fun handler(o: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        try {
            // On success the reply is this JSON text, not "1". "0" signals a JSON error.
            val resp = JSONObject()
            resp.run {
                put("platform","android")
                put("version", Constants.VERSION)
                put("token", TokenHelper.getToken(BaseApplication.app))
                put("android_device_id", Constants.ANDROID_ID)
                put("android_imei", Constants.IMEI)
                put("android_uuid", Constants.UUID)
                put("apiurl", baseUrl())
                // Reads BaseActivity.activity. Only JSONException is caught, so any other error
                // here leaves without a reply.
                put("projectname",BaseActivity.activity.getString(R.string.app_name))
                put("udi",Constants.UDI)
                put("uid",Constants.UID)
                put("qid",Constants.QID)
                put("app-id",Constants.APPID)
                put("nickname",Constants.USER_NAME)
            }
            callback.onResult(resp.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
