/*
 * Registers push tokens with a backend as a BaseModule of order 103 that runs only in the main
 * process. init is gated by feature flags: it posts the Huawei token fetch to the launcher handler
 * and turns on Firebase auto-init. A fetched token goes to uploadCid, which builds a map of udi,
 * app_code and one channel-specific cid key. postToDomain then resolves the push host and posts
 * postCid on the launcher handler, where Retrofit enqueues the request and only logs the outcome.
 * A private SharedPreferences file is also exposed to other callers.
 */
package com.android.sdk.ent.platform.others

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.agile.frame.network.NetworkApi
import com.android.sdk.ent.component.LBaseApplication
import com.android.sdk.ent.infomation.InformationCenter
import com.android.sdk.ent.platform.report.Report
import com.android.sdk.ent.utils.LauncherHandler
import com.android.sdk.ent.utils.push.PushPlatform
import com.android.sdk.ent.utils.push.huawei.HuaweiPushService
import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.hms.aaid.HmsInstanceId
import com.bravavik.android.base.BaseModule
import com.bravavik.android.core.CoreSdk
import com.bravavik.android.p6.a
import com.bravavik.android.tracking.FeatureFlags
import com.bravavik.android.util.AppConfig
import com.bravavik.android.util.LSDKInternalStatus
import com.bravavik.android.util.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.SkipCallbackExecutor
import retrofit2.http.Body
import retrofit2.http.POST

object PushSDK : BaseModule() {
    private val pushSP: SharedPreferences by lazy {
        LBaseApplication.getContext().getSharedPreferences("PushSP", Context.MODE_PRIVATE)
    }

    /**
     * Java callers see this method under the name pushPreferences instead of getPushSP.
     */
    @JvmName("pushPreferences")
    fun getPushSP(): SharedPreferences = pushSP

    override fun getOrder(): Int {
        return 103
    }

    override fun init() {
        Logger.log("推送开关：${FeatureFlags.allowInitPushSDK}${LSDKInternalStatus.isAppRunningOnMainProcess()}")
        // Huawei setup needs both the flag and the main process, while the Firebase step below
        // checks only its own flag.
        if (FeatureFlags.allowInitPushSDK && LSDKInternalStatus.isAppRunningOnMainProcess()) {
            scheduleHuaweiInit()
        }
        Logger.log("推送开关：allowInitFireBasePushSDK = ${FeatureFlags.allowInitFireBasePushSDK}")
        if (FeatureFlags.allowInitFireBasePushSDK) {
            initFirebase()
        }
    }

    private fun scheduleHuaweiInit() {
        // Posted instead of run inline, so the token fetch happens later on LauncherHandler's
        // thread rather than inside init.
        LauncherHandler.getHandler().post {
            initHuaweiPush()
        }
    }

    override fun isMainProcessOnly(): Boolean {
        return true
    }

    private fun initHuaweiPush() {
        val appId =
            a.a(LBaseApplication.getContext())
                .g("client/app_id")
        // The token may be empty or null, and is empty when the fetch fails (no mobile services,
        // no network); uploadCid then sends the request without a huawei_cid field.
        val token = try {
            HmsInstanceId.getInstance(LBaseApplication.getContext()).getToken(appId, "HCM")
        } catch (e: Exception) {
            ""
        }
        // The token is uploaded and stored in HuaweiPushService.lastToken even when it is empty.
        uploadCid(token, PushPlatform.HUAWEI)
        HuaweiPushService.lastToken = token
        Logger.log(appId)
        Logger.log(token)
    }

    private fun initFirebase() {
        Logger.log("initFireBase")
        // Only turns on automatic token generation; this method neither reads nor uploads a token.
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
    }


    interface RegCidApi {
        /**
         * Retrofit runs the callbacks for this call on its network thread instead of its callback
         * executor, and they only log.
         */
        @SkipCallbackExecutor
        @POST("api/regCid")
        fun registerCid(@Body params: @JvmSuppressWildcards Map<String, String>): Call<String>
    }


    /**
     * Every request carries udi and app_code, and a non-empty cid adds that channel's key. For
     * example, HUAWEI with "abc" gives {udi, app_code, huawei_cid=abc}. An empty or null cid, or a
     * platform with no branch here, still posts only udi and app_code.
     */
    fun uploadCid(cid: String?, channel: PushPlatform) {
        Logger.log("uploadCID cid:" + cid + " channel:" + channel)
        val postData: MutableMap<String, String> = mutableMapOf("udi" to InformationCenter.getUdi())
        postData["app_code"] = AppConfig.getValue("ZM_APP_ID")

        when (channel) {
            PushPlatform.HUAWEI -> if (!TextUtils.isEmpty(cid)) {
                postData["huawei_cid"] = cid.toString()
                Logger.log("huawei_cid:$cid")
            }

            PushPlatform.GT -> if (!TextUtils.isEmpty(cid)) {
                postData["getui_cid"] = cid.toString()
                Logger.log("getui_cid:$cid")
            }

            PushPlatform.XIAOMI -> if (!TextUtils.isEmpty(cid)) {
                postData["xm_cid"] = cid.toString()
                Logger.log("xm_cid:$cid")
            }

            PushPlatform.OPPO -> if (!TextUtils.isEmpty(cid)) {
                postData["oppo_cid"] = cid.toString()
                Logger.log("oppo_cid:$cid")
            }

            PushPlatform.VIVO -> if (!TextUtils.isEmpty(cid)) {
                postData["vivo_cid"] = cid.toString()
                Logger.log("vivo_cid:$cid")
            }

            // FIREBASE is the only branch that also adds the timezone, country and language cached
            // in Report.
            PushPlatform.FIREBASE -> if (!TextUtils.isEmpty(cid)) {
                postData["google_cid"] = cid.toString()
                postData.put("timezone", Report.getTimeZoneInfo().timeZone)
                postData.put("country", Report.getTimeZoneInfo().country)
                postData.put("language", Report.getTimeZoneInfo().language)
                Logger.log("firebase ---> postData:" + postData)
            }

            else -> {}
        }

        postToDomain(postData)
    }


    private fun postToDomain(map: Map<String, String>) {
        val domainConfig = CoreSdk.getConfig().getDomainConfig()
        // A null domain config or push host gives an empty base URL, which is passed on as it is.
        val url = domainConfig?.getPushHost() ?: ""
        Logger.log("push cid domain:$url")
        // The request is posted to LauncherHandler, so uploadCid returns before the request is
        // built.
        LauncherHandler.getHandler().post {
            postCid(url, map)
        }
    }

    private fun postCid(url: String, map: Map<String, String>) {
        Logger.log("request:" + url + " params:" + map)
        // getApi builds the service against the given base URL. enqueue keeps the call
        // asynchronous, and both outcomes are only logged, so a failed upload is not retried here.
        NetworkApi.getInstance()
            .getApi(RegCidApi::class.java, url)
            .registerCid(map)
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    Logger.log("upload cid:" + response.body())
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    Logger.error(t)
                }
            })
    }


}
