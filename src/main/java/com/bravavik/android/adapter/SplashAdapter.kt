/*
 * Loads and shows an ATSplashAd sized to the screen, and both a direct request and a preload start
 * a fresh load through configure. Load results either set the base error fields or fire
 * playCallback. Show, click and dismiss events feed the base callbacks and price reports.
 * showInContainer shows the ad at once when state is 2 and the ad is ready. When state is not 2,
 * it sets showOnLoad so onAdLoaded shows the ad once loading completes.
 */
package com.bravavik.android.adapter

import android.view.ViewGroup
import base.AdView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.android.sdk.lib.common.util.ScreenUtils
import com.bravavik.android.adinfo.AdInfoExtractor
import selviria.ad.data.PreloadAd
import selviria.ad.repository.AdConfigManager

/**
 * @Description: 开屏广告适配器
 */
class SplashAdapter: AdAdapterBase() {
    /**
     * Assigned at the end of configure; because it is lateinit, reading it before any configure
     * call throws.
     */
    lateinit var splashAd: ATSplashAd
    private var showOnLoad = false

    override fun requestAd(posId: String, sspName: String, adSlot: Int): AdView? {
       return configure(posId, sspName, adSlot)
    }

    override fun preloadAd(aPreloadAd: PreloadAd, posId: String, adSlot: Int): AdView? {
        // Preloading keeps no stored ad; it starts a new load, with the preload config's adName as
        // sspName.
        return configure(posId, aPreloadAd.adConfig.adName ?: "", adSlot)
    }

    override fun configure(posId: String, sspName: String, adSlot: Int): AdView {
        super.configure(posId, sspName, adSlot)
        val ad= ATSplashAd(hostActivity(), posId, object : ATSplashAdListener {
            override fun onAdLoaded(flag: Boolean) {
                // playCallback fires only when the SDK confirms readiness; otherwise the load is
                // reported as failed with -404.
                if (splashAd.isAdReady) {
                    playCallback.invoke()
                    if (showOnLoad) {
                        AdConfigManager.reportInvokeShow(sspName, adSlot, adType, reportExtra)
                        splashAd.show(hostActivity(), container)
                    }
                }else {
                    errorCode = -404
                    pageId = "开屏广告加载失败 , ad is not ready"
                    successCallback.invoke()
                }
            }

            override fun onAdLoadTimeout() {
                errorCode = -404
                pageId = "开屏广告加载超时"
                successCallback.invoke()
            }

            override fun onNoAdError(e: AdError?) {
                errorCode = e?.code?.toIntOrNull() ?: -404
                pageId = e?.toString() ?: "开屏广告加载失败"
                successCallback.invoke()
            }

            override fun onAdShow(info: ATAdInfo?) {
                val map = AdInfoExtractor.extract(info)
                mapCallback.invoke(map)
                // Platforms 1, 3 and 7 map to idType 16, 17 and 18; e.g. platform 3 reports idType
                // 17 with map["pr"], or "0" if absent, and other platforms skip the report.
                val idType = when (platformOf(info)) {
                    1 -> 16
                    3 -> 17
                    7 -> 18
                    else -> return
                }
                reportPrice(idType, map["pr"] ?: "0")
            }

            override fun onAdClick(info: ATAdInfo?) {
                clickCallback.invoke(AdInfoExtractor.extract(info))
                afterInteraction()
            }

            override fun onAdDismiss(info: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
                closeCallback.invoke()
                afterInteraction()
            }

        })
        val localExtra = HashMap<String, Any>()
        localExtra["key_width"] = ScreenUtils.getScreenWidth()
        // Height leaves out what dpToPx returns for 39; e.g. a 2400 px screen with dpToPx(39f) =
        // 117 gives 2283 after truncation to Int.
        localExtra["key_height"] = (ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(39f)).toInt()
        ad.setLocalExtra(localExtra)
        ad.loadAd()
        this.splashAd = ad
        return this
    }

    override fun showInContainer(container: ViewGroup, showWhenLoaded: Boolean) {
        super.showInContainer(container, showWhenLoaded)
        prepareShow()
        // 已加载完成时直接展示，否则等加载完成后再展示
        if (state == 2) {
            if (splashAd.isAdReady) {
                AdConfigManager.reportAdReady(sspName, reportExtra, adSlot, 0)
                AdConfigManager.reportAdContextClaName(sspName, adSlot, hostActivity()?.componentName?.className ?: "")
                splashAd.show(hostActivity(), container)
                AdConfigManager.reportInvokeShow(sspName, adSlot, adType, reportExtra)
            }else {
                // In this branch readiness is reported as 1 and showOnLoad stays unchanged, so no
                // later show is scheduled here.
                AdConfigManager.reportAdReady(sspName, reportExtra, adSlot, 1)
            }
        } else {
            // onAdLoaded reads this flag, reports the invoke and shows the ad into the container.
            showOnLoad = true
        }
    }
}
