/*
 * Sets up the report sender and keeps its blacklist current. init configures ReportSender from
 * AppConfig and CoreSdk, along with a ReportInfoProvider that supplies the switch flag, the uid
 * and, when abroad, extra attribution and timezone params. init then applies any blacklist stored
 * locally and posts a network refresh to the launcher handler. The refresh is skipped within two
 * hours of the last stored update. A successful response is saved with a new timestamp and applied
 * through updateBlackList, the same path the stored copy takes.
 */
package com.android.sdk.ent.platform.report

import android.text.TextUtils
import com.agile.frame.network.NetworkApi
import com.android.sdk.ent.infomation.InformationCenter
import com.android.sdk.ent.platform.abroad.af.AppsFlyerSp
import com.android.sdk.ent.utils.LauncherHandler
import com.android.sdk.ent.utils.LauncherSP
import com.bravavik.android.attribution.AttributionModule
import com.bravavik.android.base.BaseModule
import com.bravavik.android.core.CoreSdk
import com.bravavik.android.report.ReportSender
import com.bravavik.android.reporter.BlackList
import com.bravavik.android.reporter.ReportConfig
import com.bravavik.android.reporter.ReportParamsProvider
import com.bravavik.android.tracking.FeatureFlags
import com.bravavik.android.tracking.JsonResponse
import com.bravavik.android.util.AppConfig
import com.bravavik.android.util.Logger
import com.bravavik.android.util.TimeZoneHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.SkipCallbackExecutor
import retrofit2.http.GET
import retrofit2.http.POST

object Report : BaseModule() {
    /**
     * Two hours in milliseconds: 2 * 60 * 60 * 1000 = 7,200,000.
     */
    private const val UPDATE_INTERVAL = (2 * 60 * 60 * 1000).toLong()

    override fun getOrder(): Int {
        return 10
    }

    override fun isMainProcessOnly(): Boolean {
        // Tied to the report flag: when allowDataReport is false, the module is not limited to the
        // main process.
        return FeatureFlags.allowDataReport
    }

    override fun init() {
        val builder =
                ReportConfig()
        builder.host = AppConfig.getValue("NEW_DATAREPORT_HOST")
        builder.sign = AppConfig.getValue("NEW_DATAREPORT_SIGN")
        builder.channel = AppConfig.getChannel()
        builder.projectId = AppConfig.getValue("NEW_DATAREPORT_PROJECTID")
        builder.appId = CoreSdk.getAppId()
        ReportSender.init(getApplication(), builder, ReportInfoProvider())

        val locBlackList = LauncherSP.getBlackList()
        // Applying the saved list first gives ReportSender a blacklist before, or even without, a
        // network refresh.
        if (locBlackList != null && !TextUtils.isEmpty(locBlackList)) {
            updateBlackList(locBlackList)
        }
        LauncherHandler.getHandler().post {
            fetchBlackListOnStart()
        }
    }

    private fun fetchBlackListOnStart() {
        fetchBlackList()
    }

    private fun fetchBlackList() {
        // Example: with the last update at t, a call at t + 7,200,000 ms equals the interval and
        // is still skipped; one millisecond later, the list is fetched.
        if (System.currentTimeMillis() - LauncherSP.getBlackListUpdateTime() <= UPDATE_INTERVAL) {
            return
        }
        val domainConfig = CoreSdk.getConfig()
        var url = domainConfig?.getReportHost()
        // Retrofit needs a base URL that ends in a slash, so one is appended when it is missing.
        if (!url!!.endsWith("/")) {
            url += "/"
        }

        val api = NetworkApi.getInstance()
                .getApi(NoReportListApi::class.java, url)
        // isPostRequest chooses between the POST and GET endpoints, which use different paths.
        val call = if (
                CoreSdk.getConfig()?.isPostRequest()!!)
            api.fetchNoReportListPost()
        else
            api.fetchNoReportList()
        call.enqueue(BlackListCallback())
    }

    interface NoReportListApi {
        @SkipCallbackExecutor
        @POST("common/a/get_no_report_list")
        fun fetchNoReportListPost(): Call<String>

        @SkipCallbackExecutor
        @GET("api/ad/get_no_report_list")
        fun fetchNoReportList(): Call<String>
    }

    class ReportInfoProvider : ReportParamsProvider {
        override fun getSwitchFlag(): String {
            // With no switch config the flag is empty; otherwise it is "1" when enabled and "0"
            // when not.
            val config = CoreSdk.getSwitchConfig() ?: return ""
            return if (config.isEnabled()) "1" else "0"
        }

        /**
         * Returns an empty map when not abroad. Abroad, the stored map is merged first, so the
         * four fixed keys override any stored entries with the same names. An exception keeps
         * whatever was added before it.
         */
        override fun getExtraParams(): HashMap<String, String> {
            val params = HashMap<String, String>()
            try {
                if (InformationCenter.isAbroad()) {
                    val cloakAfData = AppsFlyerSp.getData()
                    if (cloakAfData != null) {
                        params.putAll(cloakAfData)
                    }
                    params["tt_id1"] = AttributionModule.getTtId()
                    params["ctry"] = Report.getTimeZoneInfo().country
                    params["tzo"] = Report.getTimeZoneInfo().offset
                    params["tzog"] = Report.getTimeZoneInfo().timeZone
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            return params
        }

        override fun getUid(): String? {
            return InformationCenter.getUid()
        }
    }

    /**
     * Computed once from the application on first use and shared by getTimeZoneInfo, the extra
     * params and PushSDK.
     */
    private val cachedTimeZoneInfo by lazy {
        TimeZoneHelper.getTimeZoneInfo(getApplication())
    }

    fun getTimeZoneInfo(): TimeZoneHelper.TimeZoneInfo {
        return cachedTimeZoneInfo
    }

    private class BlackListCallback : Callback<String> {
        override fun onResponse(call: Call<String>, response: Response<String>) {
            try {
                val responseStr = response.body()
                Logger.log("report black list:$responseStr")
                val jsonResponse = JsonResponse(responseStr)
                val data = jsonResponse.getDataString()
                // Storage and timestamp change only when the response has a data string. A failure
                // or missing data keeps the old timestamp, so the fetch at the next init tries
                // again.
                if (data != null) {
                    LauncherSP.setBlackList(data)
                    LauncherSP.saveBlackListUpdateTime()
                    updateBlackList(data)
                }
            } catch (e: Exception) {
                Logger.error(e)
            }
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            Logger.error(t)
        }
    }

    /**
     * Builds a fresh BlackList from the raw string and replaces the sender's list; both the stored
     * copy in init and the network callback go through here.
     */
    private fun updateBlackList(data: String) {
        val blackList = BlackList()
        Logger.log("update blackList:$data")
        blackList.parse(data)
        ReportSender.setBlackList(blackList)
    }
}
