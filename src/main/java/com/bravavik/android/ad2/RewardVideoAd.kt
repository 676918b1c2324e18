/*
 * Wraps a mediation SDK reward video ad in the BaseAd lifecycle. loadAd configures the instance
 * and then loads once the SDK config is available, either at once or through a config callback.
 * When the SDK reports the video cached, the ad is stored in loadedAd, added to the preload pool,
 * and shown at that point if loadAndShow asked for it earlier. preloadAd takes a ready ad from the
 * pool and shows it immediately. showRewardAd resolves an Activity, then forwards SDK show, click,
 * close, reward and failure events to BaseAd callbacks and AdConfigManager reports.
 */
package com.bravavik.android.ad2

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.ViewGroup

import base.AdView

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo

import com.bravavik.android.adpreload.AdPreloadManager
import com.bravavik.android.adutil.AdParamsUtil
import com.bravavik.android.common.ActivityHolder
import com.bravavik.android.common.AdLogger
import com.bravavik.android.common.UserManager
import com.bravavik.android.exposure.ViewExposureTracker

import selviria.ad.data.PreloadAd
import selviria.ad.preload.PreloadManager
import selviria.ad.repository.AdConfigManager

class RewardVideoAd : BaseAd() {
    /**
     * Ad taken from the preload pool; loadAndShow prefers it over loadedAd while it is ready, and
     * destroy releases it.
     */
    private var preloadedAd: GMRewardAd? = null
    /**
     * Ad fetched by this instance; assigned only in onRewardVideoCached, so it stays null until
     * the video is fully cached.
     */
    private var loadedAd: GMRewardAd? = null
    /**
     * Set by loadAndShow when no ready ad exists; onRewardVideoCached reads it to decide whether
     * to show right after caching.
     */
    private var pendingShow = false

    override fun loadAd(posId: String, sspName: String, adType: Int): AdView? {
        super.configure(posId, sspName, adType)
        loadAdWhenConfigReady()
        return this
    }

    override fun preloadAd(
        aPreloadAd: PreloadAd,
        posId: String,
        adType: Int
    ): AdView? {
        // Only a non-null ad that is already ready is kept; otherwise nothing is marked loaded or
        // shown and this instance is returned as is.
        val takeAd = takePreloadedAd(aPreloadAd) as GMRewardAd?
        if (takeAd != null && takeAd.isReady) {
            preloadedAd = takeAd
            markLoaded()
            showPreloadedAd()
        }
        return this
    }

    private fun loadRewardAd() {
        val ad = GMRewardAd(appContext, posId)
        // Slot requests unmuted playback and bid notification, and passes the current user id as a
        // string.
        val slot = GMAdSlotRewardVideo.Builder()
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setMuted(false).setBidNotify(true).setUserID(
                UserManager.getUserId().toString()
            ).setOrientation(1)
            .build()
        ad.loadAd(slot, object : GMRewardedAdLoadCallback {
            override fun onRewardVideoAdLoad() {
            }

            override fun onRewardVideoLoadFail(error: AdError) {
                errorCode = error.code
                errorMessage = error.message
                AdLogger.forTag("GMMediationRewardAd")
                    .error("请求广告失败 showId：$posId $sspName")
                failCallback()
            }

            // Caching, not the earlier load event, is where the ad becomes usable, so it is stored
            // before it is pooled or shown.
            override fun onRewardVideoCached() {
                loadedAd = ad
                cacheCallback()
                PreloadManager.addToPool(script?.contentObj!!, ad)
                // True only when loadAndShow ran with showWhenReady before caching finished.
                if (pendingShow) showRewardAd(ad)
            }
        })
    }

    /**
     * With config present, a load is skipped when the next preload video config has the same posid
     * and trigMelt is true; in that case this method returns without loading and without calling
     * failCallback.
     */
    private fun loadAdWhenConfigReady() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            AdLogger.forTag("GMMediationRewardAd")
                .info("load ad 当前config配置存在，直接加载广告")
            val adConfig = AdPreloadManager.nextVideo()
            val adshID = adConfig?.posid ?: ""
            if (adshID == posId) {
                if (adConfig?.trigMelt == true) { //当前激励广告为熔断广告
                    AdLogger.forTag("TTMediationRewardAd").info("当前shid处于冻结期")
                    return
                }
            }
            loadRewardAd()
        } else {

            AdLogger.forTag("GMMediationRewardAd")
                .info("load ad 当前config配置不存在，正在请求config配置....")
            //加载配置完成的监听
            GMMediationAdSdk.registerConfigCallback(configCallback)
        }
    }

    /**
     * Registered only when config was not yet loaded; it unregisters itself after the first load
     * so later config notifications do not start another request, and destroy also unregisters it
     * in case config never arrived.
     */
    private val configCallback = object : GMSettingConfigCallback {
        override fun configLoad() {
            loadRewardAd()
            GMMediationAdSdk.unregisterConfigCallback(this)
        }
    }

    private fun showRewardAd(ad: GMRewardAd?): Boolean {
        // Activity is taken from the container context, then that context's ContextThemeWrapper
        // base, then the activity field, then the top activity; if all are null the method returns
        // false without setting a listener or showing.
        val activity = (container?.context as? Activity ?: (container?.context as? ContextThemeWrapper)?.baseContext as? Activity
        ?: this@RewardVideoAd.activity
        ?: ActivityHolder.getTopActivity())
        if (activity != null) {
            AdConfigManager.reportAdContextClaName(
                adName, adIndex, activity.componentName.className
            )
        }
        // The listener is attached before showRewardAd so the show event cannot fire without it.
        if (activity != null) {
            ad?.setRewardAdListener(object : GMRewardedAdListener {
                override fun onRewardedAdShow() {
                    val params = AdParamsUtil.extractParams(ad)
                    showCallback(params)
                    val adType = params["pr"] ?: "0"
                    val showType = getShowType(ad)
                    // SDK show types map to report codes: 3 gives 3, 7 gives 5, 1 gives 4; any
                    // other value is not reported.
                    when (showType) {
                        3 -> {
                           reportShowType(3, adType)
                        }

                        7 -> {
                            reportShowType(5, adType)
                        }
                        1 -> reportShowType(4, adType)
                    }
                }

                override fun onRewardClick() {
                    clickCallback(AdParamsUtil.extractParams(ad))
                    ViewExposureTracker.track(container)
                }

                override fun onRewardedAdClosed() {
                    closeCallback()
                    ViewExposureTracker.track(container)
                }

                override fun onVideoComplete() {
                    videoCompleteCallback()
                }

                override fun onVideoError() {
                    //视频播放失败
                }

                override fun onRewardVerify(rewardItem: RewardItem) {
                    rewardVerifyCallback()
                }

                override fun onSkippedVideo() {
                    //跳过
                }

                override fun onRewardedAdShowFail(error: AdError) {
                    // The same show failure is reported as a cache failure in preload mode and as
                    // a load failure otherwise.
                    if(isPreloadMode()) {
                        AdConfigManager.reportLoadingCacheFail(adName, adIndex, adType, reportExtra, AdParamsUtil.extractParams(ad), error.code, error.message)
                    }else{
                        AdConfigManager.reportLoadingFail(adName, adIndex, adType, reportExtra, AdParamsUtil.extractParams(ad), error.code, error.message)
                    }
                }
            })
            ad?.showRewardAd(activity)
            // Reported right after the show call, whether or not the SDK later reports success.
            AdConfigManager.reportInvokeShow(adName, adIndex, adType, reportExtra)
            return true
        }
        return false
    }


    override fun destroy() {
        super.destroy()
        // Both ads and the config callback are released, since either ad may be set depending on
        // the path taken.
        preloadedAd?.destroy()
        loadedAd?.destroy()
        GMMediationAdSdk.unregisterConfigCallback(configCallback)

    }

    /**
     * 加载并显示获取ad对象的优先级
     *  已预加载的激励对象 > 已加载的激励对象，都未就绪时等加载完成后再显示
     */
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    override fun loadAndShow(container: ViewGroup, showWhenReady: Boolean) {
        super.loadAndShow(container, showWhenReady)
        AdLogger.forTag("GMMediationRewardAd").info("loadAD")
        resetState()
        // A ready preloaded ad wins over one loaded in this instance.
        val activeAd = preloadedAd?.takeIf { it.isReady } ?: loadedAd
        AdLogger.forTag("GMMediationRewardAd").info("ad isReady = ${activeAd?.isReady}")
        AdLogger.forTag("GMMediationRewardAd").info("ad is null = ${activeAd == null}")
        // Readiness is reported as 0 when the chosen ad is ready and 1 otherwise, including when
        // no ad exists.
        AdConfigManager.reportAdReady(adName, reportExtra, adIndex, if (activeAd?.isReady == true) 0 else 1)
        when {
            activeAd?.isReady == true -> showRewardAd(activeAd)
            else -> {
                // If showWhenReady is false, pendingShow becomes false and a later cached ad is
                // not shown automatically.
                pendingShow = showWhenReady
            }
        }
    }
}
