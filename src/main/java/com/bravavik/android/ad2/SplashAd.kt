/*
 * Builds a mediation splash ad and starts loading it as soon as the instance is configured. loadAd
 * and preloadAd both go through configure, which creates the SDK ad, attaches the event listener
 * and issues the load request. Display happens either directly in loadAndShow when state is 2, or
 * later in the load success callback once loadAndShow has set readyToShow. The skipped flag keeps
 * a skip followed by a dismiss from reporting close twice.
 */
package com.bravavik.android.ad2

import android.view.ViewGroup

import base.AdView

import com.android.sdk.lib.common.BaseActivity
import com.android.sdk.lib.common.util.ScreenUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash

import com.bravavik.android.adutil.AdParamsUtil
import com.bravavik.android.adutil.AdSlotOptions
import com.bravavik.android.exposure.ViewExposureTracker

import kotlin.math.roundToInt

import selviria.ad.data.PreloadAd
import selviria.ad.repository.AdConfigManager

class SplashAd : BaseAd() {
    /**
     * Assigned in configure; loadAndShow reads isReady, so configure must run first or the access
     * throws.
     */
    private lateinit var splashAd: GMSplashAd
    /**
     * Set by loadAndShow when it cannot show yet; the load success callback then shows into the
     * container.
     */
    private var readyToShow = false
    /**
     * Set on skip so the following dismiss does not repeat closeCallback and exposure tracking.
     */
    private var skipped = false

    override fun loadAd(posId: String, sspName: String, adType: Int): AdView {
        return configure(posId, sspName, adType)
    }

    override fun preloadAd(
        aPreloadAd: PreloadAd,
        posId: String,
        adType: Int
    ): AdView {
        // A null adName from the preload config becomes an empty sspName.
        return configure(posId, aPreloadAd.adConfig.adName ?: "", adType)
    }

    override fun configure(
        posId: String,
        sspName: String,
        adType: Int
    ): AdView {
        super.configure(posId, sspName, adType)
        splashAd = GMSplashAd(BaseActivity.getContext(), posId)

        splashAd.setAdSplashListener(object : GMSplashAdListener {
            override fun onAdShow() {
                val params = AdParamsUtil.extractParams(splashAd)
                showCallback(params)
                val adType = params["pr"] ?: "0"

                val showType = getShowType(splashAd)
                // SDK show types map to report codes: 3 gives 17, 7 gives 18, 1 gives 16; other
                // values are not reported.
                when (showType) {
                    3 -> {
                        reportShowType(17,  adType)
                    }
                    7 -> {
                        reportShowType(18, adType)
                    }
                    1 -> reportShowType(16, adType)
                }
            }

            override fun onAdShowFail(error: AdError) {
                AdConfigManager.reportLoadingFail(sspName, adType, getAdType(),reportExtra, AdParamsUtil.extractParams(splashAd), error.code, error.message)
            }

            override fun onAdClicked() {
                clickCallback(AdParamsUtil.extractParams(splashAd))
                ViewExposureTracker.track(container)
            }

            override fun onAdDismiss() {
                if(!skipped){
                    closeCallback()
                    ViewExposureTracker.track(container)
                }
            }

            override fun onAdSkip() {
                skipped = true
                closeCallback()
                ViewExposureTracker.track(container)
            }
        })

        // Image height is screen height minus the pixel size of 39 dp, rounded; for a 2340 px tall
        // screen where dpToPx(39F) returns 117, the height is 2223.
        val slot = GMAdSlotSplash.Builder()
            .setImageAdSize(
                ScreenUtils.screenWidth,
                ((ScreenUtils.screenHeight.toFloat() - ScreenUtils.dpToPx(39F)).roundToInt())
            )
            .setSplashPreLoad(true)
            .setMuted(false)
            .setVolume(1f)
            .setGMAdSlotGDTOption(AdSlotOptions.gdtOption())
            .setGMAdSlotBaiduOption(AdSlotOptions.baiduOption())
            .setTimeOut(5000).setSplashButtonType(
                1
            ).setDownloadType(1).setBidNotify(true).build()

        // The load starts here, often before loadAndShow supplies a container, which is why
        // showing is deferred through readyToShow.
        splashAd.loadAd(slot, object : GMSplashAdLoadCallback {
            override fun onSplashAdLoadSuccess() {
                cacheCallback()
                if (readyToShow) {
                    splashAd.showAd(container)
                    AdConfigManager.reportInvokeShow(sspName, adType, getAdType(), reportExtra)
                }
            }

            override fun onSplashAdLoadFail(error: AdError) {
                errorCode = error.code
                errorMessage = error.message ?: "未知错误"
                failCallback()
            }

            override fun onAdLoadTimeout() {
                // A timeout is reported with the fixed code -404 rather than an SDK error.
                errorCode = -404
                errorMessage = "mediation splash time out"
                failCallback()
            }
        })
        return this
    }

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    override fun loadAndShow(container: ViewGroup, showWhenReady: Boolean) {
        super.loadAndShow(container, showWhenReady)
        AdConfigManager.reportAdReady(adName,reportExtra, adIndex, if (splashAd.isReady) 0 else 1)
        // Exposure tracking is bound to the container before any show call so clicks and closes
        // can track it.
        ViewExposureTracker.bind(analogConfig, container)

        // Only when state equals 2 is the ad shown at once; any other state defers showing to
        // onSplashAdLoadSuccess.
        if (state == 2) {
            splashAd.showAd(container)
            AdConfigManager.reportInvokeShow(adName, adIndex, getAdType(), reportExtra)

        } else {
            readyToShow = true
        }
    }
}
