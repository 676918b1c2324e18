/*
 * Wraps a GroMore full-screen video ad in the app's BaseAdView lifecycle. loadAd waits for the
 * mediation SDK config if needed, builds a portrait, unmuted slot and loads the ad; on success it
 * adds the ad to the preload pool. Alternatively, loadPreloadedAd takes a ready ad from that pool.
 * show plays whichever ad is ready, or sets pendingShow so the load callback plays it later.
 * destroy releases both ads and the config listener.
 */
package com.bravavik.android.ad2

import android.app.Activity
import android.content.res.Configuration
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import base.AdView
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo
import com.bravavik.android.common.ActivityHolder
import com.bravavik.android.common.AdLogger
import com.bravavik.android.common.UserManager
import com.bravavik.android.params.AdInfoExtractor
import com.bravavik.android.adpreload.AdPreloadManager
import selviria.ad.view.BaseAdView
import selviria.ad.preload.PreloadManager
import selviria.ad.data.PreloadAd
import selviria.ad.repository.AdConfigManager

class GroMoreFullVideoAdapter : BaseAdView() {

    /**
     * Ad taken from the preload pool by loadPreloadedAd; show prefers it over a freshly loaded ad.
     */
    protected var gmFullVideoAdPre: GMFullVideoAd? = null

    /**
     * Assigned only in onFullVideoAdLoad, so show and destroy check isInitialized before touching
     * it.
     */
    private lateinit var gmFullVideoAd: GMFullVideoAd

    /**
     * Set by show when no ready ad exists yet, so a later successful load shows the ad at once.
     */
    private var pendingShow: Boolean = false


    /**
     * Stores the slot settings, then starts loading now or after the SDK config arrives; it
     * returns itself even while loading is still pending.
     */
    override fun loadAd(posId: String, sspName: String, adType: Int): AdView? {
        super.configure(posId, sspName, adType)
        loadAdWhenConfigReady()
        return this
    }

    override fun loadPreloadedAd(aPreloadAd: PreloadAd, posId: String, adType: Int): AdView? {
        // If the pooled ad is missing or not ready, nothing is marked loaded and no callback fires
        // here.
        val preLoadAd = takePreloadedAd(aPreloadAd) as GMFullVideoAd?
        if (preLoadAd != null && preLoadAd.isReady) {
            gmFullVideoAdPre = preLoadAd
            markLoaded()
            loadSuccess()
        }
        return this
    }

    private fun loadFullVideoAd() {
        val fullVideoAd = GMFullVideoAd(getLoadActivity(), getShowId())
        fullVideoAd.loadAd(
            GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(UserManager.getUserId().toString())
                .setMuted(false)
                .setBidNotify(true)
                .setOrientation(Configuration.ORIENTATION_PORTRAIT).build(),
            object : GMFullVideoAdLoadCallback {
                // The ad is stored before the success callback and the pool add, so isInitialized
                // checks after this point see it.
                override fun onFullVideoAdLoad() {
                    gmFullVideoAd = fullVideoAd
                    loadSuccessCallback()
                    PreloadManager.addToPool(script?.contentObj!!, gmFullVideoAd)
                    if (pendingShow) {
                        showAd(gmFullVideoAd)
                    }
                }

                override fun onFullVideoCached() {}

                // The error code and message are recorded before loadFailCallback so the failure
                // handlers can read them.
                override fun onFullVideoLoadFail(adError: AdError) {
                    errorCode = adError.code
                    errorMessage = adError.message
                    AdLogger.tag("TTMediationRewardAd").error(
                        "请求广告失败 showId：${getShowId()} ${getPosId()}"
                    )
                    loadFailCallback()
                }

            }
        )

    }

    /**
     * Config请求成功，开始加载广告
     */
    private val configCallback: GMSettingConfigCallback = object : GMSettingConfigCallback {
        override fun configLoad() {
            loadFullVideoAd()
            // Unregisters after the first config load so a later config refresh does not start a
            // second load.
            GMMediationAdSdk.unregisterConfigCallback(this)
        }
    }

    /**
     * 获取config的方式
     */
    private fun loadAdWhenConfigReady() {
        // When the config is already present, the next preload video config is checked first. If
        // its posid equals this show id and trigMelt is true, the method returns without loading
        // and without calling either load callback.
        if (GMMediationAdSdk.configLoadSuccess()) {
            AdLogger.tag("TTMediationRewardAd")
                .info("load ad 当前config配置存在，直接加载广告")
            // 判断当前ad是否处于冻结期
            val adConfig = AdPreloadManager.nextVideo()
            val posId = adConfig?.posid ?: ""
            if (posId == getShowId() && adConfig?.trigMelt == true) {
                AdLogger.tag("TTMediationRewardAd")
                    .info("当前shid处于冻结期")
                return
            }
            // 加载广告
            loadFullVideoAd()
        } else {
            //设置config请求监听，此处主要用于解决config配置还未返回，
            //广告请求无法正常发起的问题
            AdLogger.tag("TTMediationRewardAd")
                .info("load ad 当前config配置不存在，正在请求config配置....")
            // The load then starts from configCallback once the SDK reports the config.
            GMMediationAdSdk.registerConfigCallback(configCallback)
        }
    }


    /**
     * Picks an Activity in this order: the container's context, the base context of a
     * ContextThemeWrapper, getShowActivity(), then the top activity. The listener is attached
     * before showFullAd so show events are caught. Returns false, without showing, only when no
     * Activity is found.
     */
    private fun showAd(ad: GMFullVideoAd?): Boolean {
        val viewGroup = getContainer()

        var activity: Activity? = null

        if (viewGroup?.context is Activity) {
            activity = viewGroup.context as Activity
        } else if (viewGroup?.context is ContextThemeWrapper) {
            val ctx = (viewGroup.context as ContextThemeWrapper).baseContext
            if (ctx is Activity) {
                activity = ctx
            }
        }

        activity = activity ?: getShowActivity()
        activity = activity ?: ActivityHolder.getTopActivity()

        if (activity != null) {
            AdConfigManager.reportAdContextClaName(
                posName, adSlot, activity.componentName.className
            )
        }

        if (activity != null) {
            ad?.setFullVideoAdListener(object : GMFullVideoAdListener {

                override fun onFullVideoAdShow() {
                    showCallback(AdInfoExtractor.getAdInfo(ad))
                }

                override fun onFullVideoAdClick() {
                    clickCallback()
                }

                override fun onFullVideoAdClosed() {
                    closeCallback()
                }

                // Video completion triggers both the completion and verify callbacks;
                // onRewardVerify itself is ignored.
                override fun onVideoComplete() {
                    videoCompleteCallback()
                    verifyCallback()
                }

                override fun onVideoError() {
                        // 视频加载失败，不做处理
                    }

                override fun onSkippedVideo() {
                    // 视频播放被强行中止了，不做处理
                }

                override fun onRewardVerify(rewardItem: RewardItem) {
                    // 不做处理
                }

                override fun onFullVideoAdShowFail(error: AdError) {
                    // 渲染失败
                    if (isCacheMode) {
                        AdConfigManager.reportLoadingCacheFail(
                            posName, adSlot, adType, reportExtra, AdInfoExtractor.getAdInfo(ad),
                            error.code,
                            error.message
                        )
                    } else {
                        AdConfigManager.reportLoadingFail(
                            posName, adSlot, adType, reportExtra, AdInfoExtractor.getAdInfo(ad),
                            error.code,
                            error.message
                        )
                    }
                }

            })
            ad?.showFullAd(activity)
            AdConfigManager.reportInvokeShow(posName, adSlot, adType, reportExtra)
            return true
        }
        return false
    }


    override fun destroy() {
        super.destroy()
        gmFullVideoAdPre?.destroy()
        // lateinit is checked first, because reading it before a successful load would throw.
        if (this::gmFullVideoAd.isInitialized) {
            gmFullVideoAd.destroy()
        }
        // Removes the config listener so a config arriving after destroy cannot start a load.
        GMMediationAdSdk.unregisterConfigCallback(configCallback)
    }

    override fun show(container: ViewGroup, pendingShow: Boolean) {
        super.show(container, pendingShow)
        // Uses the preloaded ad first, else the loaded one. The readiness report sends 0 when that
        // ad is ready and 1 otherwise, for example 1 when no load has finished yet.
        val preloadAd = gmFullVideoAdPre ?: if (this::gmFullVideoAd.isInitialized) gmFullVideoAd else null
        AdConfigManager.reportAdReady(
            posName,
            reportExtra,
            adSlot,
            if (preloadAd?.isReady == true) 0 else 1
        )
        if (preloadAd?.isReady == true) {
            showAd(preloadAd)
        } else {
            // The caller's flag is kept, so whether onFullVideoAdLoad shows the ad depends on what
            // was passed here.
            this.pendingShow = pendingShow
        }
    }

}
