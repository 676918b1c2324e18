/*
 * Loads and shows a rewarded video ad through ATRewardVideoAd, either from a fresh load in
 * requestAd or from an ad taken over from a RewardAdPreloader in preloadAd. Both paths route the
 * SDK's play events into the shared rewardListener, which turns them into the base class
 * callbacks, error fields and price reports. showInContainer takes the preloaded ad first and the
 * freshly loaded one second. If that ad is not ready, it records showWhenLoaded so the load
 * callback shows the ad once it arrives. showLoadedAd finds an Activity and does the actual show
 * and reporting.
 */
package com.bravavik.android.adapter

import android.app.Activity
import android.view.ViewGroup
import base.AdView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.bravavik.android.adinfo.AdInfoExtractor
import com.bravavik.android.preload.RewardAdPreloader
import com.bravavik.android.util.ActivityHolder
import com.bravavik.android.util.AdLogger
import selviria.ad.data.PreloadAd
import selviria.ad.preload.PreloadManager
import selviria.ad.repository.AdConfigManager

/**
 * @Description: 激励视频广告
 */
class RewardVideoAdapter: AdAdapterBase() {
    /**
     * Set only when a fresh load finishes and checkAdStatus confirms it ready; showInContainer
     * uses it only when no preloaded ad is held.
     */
    private var shownAd: ATRewardVideoAd? = null
    private lateinit var mRewardVideoAdLoad: ATRewardVideoAd
    /**
     * Filled by preloadAd only when the preloader's ad is ready.
     */
    private var preloadedAd: ATRewardVideoAd? = null
    /**
     * Set by showInContainer when nothing was ready, so onRewardedVideoAdLoaded shows the ad as
     * soon as it loads.
     */
    private var showWhenLoaded = false
    interface RewardListener {
        fun onReward(info: ATAdInfo?)
        fun onRewardedVideoAdClosed(info: ATAdInfo?)
        fun onRewardedVideoAdPlayClicked(info: ATAdInfo?)
        fun onRewardedVideoAdPlayEnd(info: ATAdInfo?)
        fun onRewardedVideoAdPlayFailed(e: AdError?, info: ATAdInfo?)
        fun onRewardedVideoAdPlayStart(info: ATAdInfo?)
    }
    /**
     * One handler shared by the load listener below and by preloaded ads through bindListener, so
     * both sources report through the same callbacks.
     */
    private val rewardListener = object : RewardListener {
        override fun onReward(info: ATAdInfo?) {
            failCallback.invoke()
        }

        override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
            closeCallback.invoke()
            afterInteraction()
        }

        override fun onRewardedVideoAdPlayClicked(info: ATAdInfo?) {
            clickCallback.invoke(AdInfoExtractor.extract(info))
            afterInteraction()
        }

        override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {
            dismissCallback.invoke()
        }

        override fun onRewardedVideoAdPlayFailed(e: AdError?, info: ATAdInfo?) {
            // Falls back to -404 when there is no error or its code is not an integer, e.g. a code
            // of "abc" gives -404.
            errorCode = e?.code?.toIntOrNull() ?: -404
            pageId = e?.getFullErrorInfo() ?: "广告播放失败"
            AdLogger.tag("TopOnRewardAd").d("请求广告失败 showId：${posId} ${pageId}")
            successCallback.invoke()
        }

        override fun onRewardedVideoAdPlayStart(info: ATAdInfo?) {
            val map = AdInfoExtractor.extract(info)
            mapCallback.invoke(map)
            // Only platforms 1, 3 and 7 lead to a price report; e.g. platform 7 maps to idType 5
            // and sends map["pr"], or "0" when that key is absent, while any other platform
            // returns first.
            val idType = when (platformOf(info)) {
                1 -> 4
                3 -> 3
                7 -> 5
                else -> return
            }
            reportPrice(idType, map["pr"] ?: "0")
        }

    }

    override fun requestAd(posId: String, sspName: String, adSlot: Int): AdView? {
        super.configure(posId, sspName, adSlot)
        mRewardVideoAdLoad = ATRewardVideoAd(adContext(), posId)
        // The listener is attached before load() so no load event is missed.
        mRewardVideoAdLoad.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                // The load callback alone is not enough: the ad is kept only if checkAdStatus
                // reports it ready, otherwise the load is treated as failed with -404.
                if (mRewardVideoAdLoad.checkAdStatus()?.isReady == true){
                    shownAd = mRewardVideoAdLoad
                    PreloadManager.addToPool(script?.contentObj!!, shownAd!!)
                    playCallback.invoke()
                    // Completes a show that showInContainer deferred while the ad was still
                    // loading.
                    if (showWhenLoaded) {
                        showLoadedAd(shownAd)
                    }
                }else {
                    errorCode = -404
                    pageId = "请求广告失败 ad is not ready"
                    AdLogger.tag("TopOnRewardAd").d("请求广告失败 showId：${posId} ${pageId}")
                    successCallback.invoke()
                }
            }

            override fun onRewardedVideoAdFailed(error: AdError?) {
                errorCode = error?.code?.toIntOrNull() ?: -404
                pageId = error?.toString() ?: "激励视频加载失败"
                AdLogger.tag("adlog").d("fail : $error")
                successCallback.invoke()
            }

            override fun onReward(info: ATAdInfo?) {
                rewardListener.onReward(info)
            }

            override fun onRewardedVideoAdPlayStart(info: ATAdInfo?) {
                rewardListener.onRewardedVideoAdPlayStart(info)
            }

            override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {
                rewardListener.onRewardedVideoAdPlayEnd(info)
            }

            override fun onRewardedVideoAdPlayFailed(error: AdError?, info: ATAdInfo?) {
                rewardListener.onRewardedVideoAdPlayFailed(error, info)
            }

            override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
                rewardListener.onRewardedVideoAdClosed(info)
            }

            override fun onRewardedVideoAdPlayClicked(info: ATAdInfo?) {
                rewardListener.onRewardedVideoAdPlayClicked(info)
            }
        })
        mRewardVideoAdLoad.load()
        return this
    }

    override fun preloadAd(aPreloadAd: PreloadAd, posId: String, adSlot: Int): AdView? {
        (preloadedAdapter(aPreloadAd) as RewardAdPreloader?)?.let {
            val ad = it.loadedAd()
            if (ad?.isAdReady == true) {
                // Rebinds the preloaded ad's events to this adapter's rewardListener before
                // storing it and marking it loaded.
                it.bindListener(rewardListener)
                preloadedAd = it.loadedAd()
                markLoaded()
                onPreloadReady()
            }
        }
        return this
    }

    fun showLoadedAd(ad: ATRewardVideoAd?) {
        // Lookup order: the container's context if it is an Activity, then hostActivity(), then
        // ActivityHolder's current activity.
        val activity = (container?.context as? Activity) ?: hostActivity() ?: ActivityHolder.currentActivity()
        activity?.let {
            AdConfigManager.reportAdContextClaName(sspName, adSlot, it.componentName.className)

        }
        AdLogger.tag("TopOnRewardAd").info("activity = ${activity}")

        // With no Activity found, the ad is neither shown nor reported as invoked.
        activity?.let {
            ad?.show(it)
            AdConfigManager.reportInvokeShow(sspName, adSlot, adType, reportExtra)
        }
    }

    override fun showInContainer(container: ViewGroup, showWhenLoaded: Boolean) {
        super.showInContainer(container, showWhenLoaded)
        AdLogger.tag("TopOnRewardAd").info("loadAD")
        beforeShow()
        var ad = preloadedAd ?: shownAd
        AdLogger.tag("TopOnRewardAd").info("ad isReady = ${ad?.isAdReady}")
        AdLogger.tag("TopOnRewardAd").info("ad is null = ${ad == null}")

        // Readiness is reported as 0 when showing now and as 1 when the show is deferred.
        if (ad?.isAdReady == true) {
            AdConfigManager.reportAdReady(sspName, reportExtra, adSlot, 0)
            showLoadedAd(ad)
        }else {
            AdConfigManager.reportAdReady(sspName, reportExtra, adSlot, 1)
            this.showWhenLoaded = showWhenLoaded
        }

    }

}
