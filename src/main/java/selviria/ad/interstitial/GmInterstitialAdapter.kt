/*
 * Adapts a mediation SDK interstitial ad to the app's BaseAd contract. createAdView starts a load
 * at once, or waits for configCallback when the SDK's setting config is not yet available, while
 * createPreloadAdView adopts an already loaded ad from the preload pool instead. A fresh load
 * lands in ttInterstitialAd and a pooled one in ttPreInterAd. showCachedAd shows whichever is
 * ready, or sets showWhenReady so the load callback shows it later. Showing attaches a listener
 * that forwards click, close and show events to the base callbacks, and exposure tracking is tied
 * to the network's underlying ad object, reached through reflection; destroy releases both ads and
 * the config callback.
 */
package selviria.ad.interstitial

import android.app.Activity
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup

import base.AdView

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bravavik.android.ad2.BaseAd
import com.bravavik.android.adpreload.AdPreloadManager
import com.bravavik.android.common.ActivityHolder
import com.bravavik.android.common.AdLogger
import com.bravavik.android.exposure.ViewExposureTracker
import com.bravavik.android.mediation.AdInfoExtractor
import com.bravavik.android.mediation.AdSlotOptions
import com.bravavik.android.mediation.ReflectUtils
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.nativ.NativeExpressADView

import java.lang.reflect.Field

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import selviria.ad.adapter.CustomInterstitial
import selviria.ad.data.PreloadAd
import selviria.ad.preload.PreloadManager
import selviria.ad.repository.AdConfigManager

class GmInterstitialAdapter : BaseAd() {

    /**
     * Set only by createPreloadAdView; once initialised, showCachedAd picks it ahead of
     * ttInterstitialAd.
     */
    private lateinit var ttPreInterAd: GMInterstitialAd
    /**
     * Assigned only inside the load-success callback, so isInitialized tells showCachedAd and
     * destroy whether a fresh load ever succeeded.
     */
    private lateinit var ttInterstitialAd: GMInterstitialAd

    /**
     * Registered by loadAd when the SDK config is missing; it unregisters itself after the first
     * configLoad so a later config notification does not start a second load, and destroy
     * unregisters it as well in case it never fired.
     */
    private val configCallback = object : GMSettingConfigCallback {
        override fun configLoad() {
            loadTtAd()
            GMMediationAdSdk.unregisterConfigCallback(this)
        }
    }

    /**
     * Loading starts as soon as the view is created; the adapter is returned before the ad
     * arrives, and readiness is signalled later through playCallback.
     */
    override fun createAdView(posId: String, sspName: String, adType: Int): AdView? {
        super.initAd(posId, sspName, adType)
        loadAd()
        return this@GmInterstitialAdapter
    }

    /**
     * Follows a chain of three private fields, with the middle one located through
     * ReflectUtils.findField. Any missing field, null link or reflection error yields null.
     * Because the cast to T is unchecked, a wrong type surfaces as a ClassCastException at the
     * caller, and both callers catch it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> getRealAd(ad: GMInterstitialAd): T? {
        return try {
            val readAdField = ad.javaClass.getDeclaredField("b")
            readAdField.isAccessible = true
            val realAd = readAdField.get(ad)
            val a2Field = ReflectUtils.findField(realAd!!.javaClass, "N")
            a2Field.isAccessible = true
            val renderA2 = a2Field.get(realAd)
            val realField = renderA2!!.javaClass.getDeclaredField("a")
            realField.isAccessible = true
            realField.get(renderA2) as T?
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * The tracker is started with whatever contentView holds; registerOptType is what assigns it
     * after a show.
     */
    override fun startTracking(screenHeight: Int) {
        Log.d("AdFrameLayoutProxy", "action = AdManager start")
        ViewExposureTracker.start(adSource, contentView, screenHeight)
    }

    /**
     * Adopts the pooled ad only if the SDK still reports it ready. Otherwise it returns null and
     * leaves ttPreInterAd unset, so showCachedAd falls back to ttInterstitialAd.
     */
    override fun createPreloadAdView(aPreloadAd: PreloadAd, posId: String, adType: Int): AdView? {
        val preAd = takePreloadedAd(aPreloadAd) as GMInterstitialAd?
        if (preAd != null && preAd.isReady) {
            ttPreInterAd = preAd
            markLoaded()
            onPreloadReady()
            return this
        }
        return null
    }

    override fun resumeTracking() {
        ViewExposureTracker.resume(adSource, contentView)
    }

    override fun stopTracking() {
        ViewExposureTracker.stop(contentView)
    }

    /**
     * Builds the request from widthDp and heightDp, truncated to whole dp, plus the per-network
     * slot options, then loads. The local ad is copied into the field only on success, so a failed
     * load leaves an earlier ttInterstitialAd in place.
     */
    private fun loadTtAd() {
        val activity = findActivity() ?: ActivityHolder.currentActivity()
        val ttInterstitialAd = GMInterstitialAd(activity, posId)
        //创建插屏广告请求参数AdSlot,
        val gdtOption = AdSlotOptions.gdtOption()
        val baiduOption = AdSlotOptions.baiduOption()
        val adSlot = GMAdSlotInterstitial.Builder()
            .setGMAdSlotGDTOption(gdtOption)
            .setImageAdSize(
                widthDp.toInt(),
                heightDp.toInt()
            )
            .setMuted(false)
            .setBidNotify(true)
            .setGMAdSlotBaiduOption(baiduOption)
            .build()
        ttInterstitialAd.loadAd(adSlot, object : GMInterstitialAdLoadCallback {
            override fun onInterstitialLoad() {
                AdLogger.tag("TTMediationInterstitialAd").debug("onADLoaded = " + ttInterstitialAd.isReady)
                this@GmInterstitialAdapter.ttInterstitialAd = ttInterstitialAd
                // Each successful load is also added to the preload pool under script's
                // contentObj; a null script or contentObj throws here, before playCallback runs.
                PreloadManager.addToPool(script?.contentObj!!, this@GmInterstitialAdapter.ttInterstitialAd)
                playCallback.invoke()
                // showWhenReady is true only when showCachedAd found no ready ad and was called
                // with isActivityShow set, so that earlier show request is honoured now.
                if (showWhenReady) {
                    showTtAd(this@GmInterstitialAdapter.ttInterstitialAd)
                }
            }

            override fun onInterstitialLoadFail(adError: AdError) {
                // The SDK error code and message are stored on the base ad's fields so later
                // reports can read them.
                errorCode = adError.code
                pageId = adError.message
                AdLogger.tag("TTMediationInterstitialAd")
                    .debug("请求广告失败 showId：$posId $pageId")
                successCallback.invoke()
            }
        })
    }

    /**
     * When the SDK config is present, loading is skipped if AdPreloadManager's current config has
     * the same posid as this slot and trigMelt is true; no callback fires in that case. With no
     * config yet, the load is deferred to configCallback, which calls loadTtAd directly without
     * repeating that check.
     */
    private fun loadAd() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            AdLogger.tag("TTMediationInterstitialAd")
                .info("load ad 当前config配置存在，直接加载广告")
            val config = AdPreloadManager.AdConfigHolder.currentConfig()
            // An absent config gives an empty id, which can only match an empty posId.
            val showId = config?.posid ?: ""
            if (showId == posId && config?.trigMelt == true) {
                AdLogger.tag("TTMediationRewardAd").info("当前shid处于冻结期")
            } else {
                loadTtAd()
            }
        } else {
            AdLogger.tag("TTMediationInterstitialAd")
                .info("load ad 当前config配置不存在，正在请求config配置....")
            GMMediationAdSdk.registerConfigCallback(configCallback)
        }
    }

    /**
     * Reports 0 when the chosen ad is ready and 1 otherwise, before trying to show it.
     * ttPreInterAd is chosen whenever it was set; ttInterstitialAd is used otherwise.
     */
    override fun showCachedAd(container: ViewGroup, isActivityShow: Boolean) {
        super.showCachedAd(container, isActivityShow)
        val preload = ::ttPreInterAd.isInitialized
        val load = ::ttInterstitialAd.isInitialized
        val ttAd =
            if (preload) ttPreInterAd else if (load) ttInterstitialAd
            else null
        AdConfigManager.reportAdReady(sspName, reportExtra, adSlot, if (ttAd != null && ttAd.isReady) 0 else 1)
        if (ttAd != null && ttAd.isReady) {
            //展示广告
            showTtAd(ttAd)
        } else {
            // A call with isActivityShow false also clears any earlier deferred request.
            showWhenReady = isActivityShow
        }
    }

    private var showWhenReady = false

    /**
     * Only network type 3 gets its view context rebound. Every failure, including a type mismatch
     * from getRealAd, is swallowed so the show callback carries on.
     */
    private fun fixGdtContextIfNeeded(ad: GMInterstitialAd) {
        try {
            val type = getNetworkType(ad)
            if (type == 3) {
                val gdtAd = getRealAd<UnifiedInterstitialAD>(ad) ?: return
                fixGdtContext(gdtAd)
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Returns false, with no listener attached and nothing shown, when no Activity can be found.
     * The listener is attached before showAd is called, so events from this show reach it.
     */
    private fun showTtAd(ad: GMInterstitialAd): Boolean {
        val context = container?.context
        // The Activity branch must come first because an Activity is itself a ContextThemeWrapper;
        // otherwise only its base context would be examined.
        val activity: Activity? = when (context) {
            is Activity -> context
            is ContextThemeWrapper -> (context.baseContext as? Activity)
            else -> null
        } ?: findActivity() ?: ActivityHolder.currentActivity()

        if (activity != null) {
            AdConfigManager.reportAdContextClaName(sspName, adSlot, activity.componentName.className)
        }
        AdLogger.tag("TTMediationInterstitialAd")
            .debug("doShowVideo = $activity")
        if (activity != null) {
            ad.setAdInterstitialListener(object : GMInterstitialAdListener {
                override fun onInterstitialAdClick() {
                    val extraInfo = AdInfoExtractor.AdParamsUtil.getExtraInfo(ad)
                    clickCallback.invoke(extraInfo)
                    finishInteraction()
                }

                override fun onInterstitialClosed() {
                    closeCallback.invoke()
                    finishInteraction()
                }

                override fun onInterstitialShow() {
                    val extraInfo = AdInfoExtractor.AdParamsUtil.getExtraInfo(ad)
                    // Network types 1, 3 and 7 register opt codes 31, 32 and 33 with the extra
                    // info's pr value, which defaults to "0"; any other type registers nothing.
                    // Type 7 waits 1000 ms on the main thread before registering.
                    when (getNetworkType(ad)) {
                        1 -> {
                            registerOpt(
                                31,
                                extraInfo["pr"] ?: "0"
                            )
                        }

                        3 -> {
                            registerOpt(
                                32,
                                extraInfo["pr"] ?: "0"
                            )
                        }

                        7 -> {
                            // report after a short delay on the main thread
                            GlobalScope.launch(Dispatchers.Main) {
                                delay(1000)
                                registerOpt(
                                    33,
                                    extraInfo["pr"] ?: "0"
                                )
                            }
                        }
                    }
                    // The context rebinding runs after the opt registration, and mapCallback then
                    // receives the same extraInfo map.
                    fixGdtContextIfNeeded(ad)
                    mapCallback.invoke(extraInfo)
                }

                override fun onInterstitialShowFail(adError: AdError) {
                    // isLoaded decides whether the cache-failure or the loading-failure report is
                    // sent; both carry the same extra info and SDK error.
                    if (isLoaded) {
                        AdConfigManager.reportLoadingCacheFail(
                            sspName, adSlot, adType, reportExtra, AdInfoExtractor.AdParamsUtil.getExtraInfo(
                                ad
                            ), adError.code, adError.message
                        )
                    } else {
                        AdConfigManager.reportLoadingFail(
                            sspName, adSlot, adType, reportExtra, AdInfoExtractor.AdParamsUtil.getExtraInfo(
                                ad
                            ), adError.code, adError.message
                        )
                    }
                    AdLogger.tag("TTMediationInterstitialAd")
                        .debug("onInterstitialShowFail ：" + adError.code + " " + adError.message)
                }

                override fun onAdLeftApplication() {
                    AdLogger.tag("TTMediationInterstitialAd")
                        .debug("onAdLeftApplication")
                }

                override fun onAdOpened() {
                    AdLogger.tag("TTMediationInterstitialAd")
                        .debug("onAdOpened")
                }
            })
            ad.showAd(activity)
            // The show report and exposure registration run right after showAd returns. They do
            // not wait for onInterstitialShow.
            AdConfigManager.reportInvokeShow(sspName, adSlot, adType, reportExtra)
            registerOptRealAd(getNetworkType(ad), ad)
            return true
        }
        return false
    }

    override fun destroy() {
        super.destroy()
        if (::ttPreInterAd.isInitialized) {
            destroyAdReflectively(ttPreInterAd)
            ttPreInterAd.destroy()
        }
        if (::ttInterstitialAd.isInitialized) {
            destroyAdReflectively(ttInterstitialAd)
            ttInterstitialAd.destroy()
        }
        GMMediationAdSdk.unregisterConfigCallback(configCallback)
    }

    /**
     * Before the SDK's own destroy, calls the private no-argument method c on the underlying ad
     * when getRealAd yields it as that type. Exceptions are printed and ignored, so ad.destroy()
     * still runs.
     */
    private fun destroyAdReflectively(ad: GMInterstitialAd) {
        try {
            val realAd = getRealAd<TTNativeExpressAd>(ad)
            val realField = realAd?.javaClass
            val destroyM = realField?.getDeclaredMethod("c")
            destroyM?.isAccessible = true
            destroyM?.invoke(realAd)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Repeats getRealAd's field walk inline, without a type cast. A null at any link throws inside
     * the try and yields null, and then nothing is registered.
     */
    private fun registerOptRealAd(adType: Int, ad: Any) {
        val realAd = try {
            val readAdField = ad.javaClass.getDeclaredField("b")
            readAdField.isAccessible = true
            val a4Ad = readAdField.get(ad)
            val csjField = ReflectUtils.findField(a4Ad.javaClass, "N")
            csjField.isAccessible = true
            val csjAd = csjField.get(a4Ad)
            val realField = csjAd.javaClass.getDeclaredField("a")
            realField.isAccessible = true
            realField.get(csjAd)
        } catch (e: Throwable) {
            null
        }
        if (realAd != null) {
            AdLogger.tag("TTMediationInterstitialAd")
                .debug("registerOpt realAd = $realAd")
            // A CustomInterstitial postpones tracker creation until it reports its own show action
            // through listShowAction; any other ad object gets its tracker immediately.
            if (realAd is CustomInterstitial) {
                realAd.listShowAction(object :
                    CustomInterstitial.ShowActionListener {
                    override fun onShowAction() {
                        registerOptType(realAd, adType)
                    }
                })
            } else {
                registerOptType(realAd, adType)
            }
        }
    }

    private fun registerOptType(realAd: Any, adType: Int) {
        // Uses the same 1, 3 and 7 to 31, 32 and 33 mapping as onInterstitialShow. Any other type
        // leaves contentView untouched, so onTrackerCreated fires only if contentView was already
        // non-null.
        when (adType) {
            1 -> {
                contentView = ViewExposureTracker.createTracker(
                    31,
                    realAd
                )
            }

            3 -> {
                contentView = ViewExposureTracker.createTracker(
                    32,
                    realAd
                )
            }

            7 -> {
                contentView = ViewExposureTracker.createTracker(
                    33,
                    realAd
                )
            }
        }
        AdLogger.tag("TTMediationInterstitialAd")
            .debug("registerOpt type = $adType")
        if (contentView != null) {
            onTrackerCreated()
        }
    }

    /**
     * Climbs two superclasses to read a declared field, then follows two more private fields. On
     * the last object it collects the fields whose type name is the same string as
     * NativeExpressADView's class name, compared with ===, and points each non-null view at the
     * container's Activity. It returns true only if at least one view was rebound; a null link or
     * any exception gives false.
     */
    private fun fixGdtContext(realAd: UnifiedInterstitialAD): Boolean {
        return try {
            val a = realAd.javaClass.superclass
            val a2 = a.superclass
            val field = a2.getDeclaredField("a")
            field.isAccessible = true
            val iObject = field.get(realAd) ?: return false
            val aField = iObject.javaClass.getDeclaredField("b")
            aField.isAccessible = true
            val b = aField.get(iObject) ?: return false
            val bf = b.javaClass.getDeclaredField("b")
            bf.isAccessible = true
            val bfA = bf.get(b) ?: return false
            val fa = bfA.javaClass.declaredFields
            val faList = ArrayList<Field>()
            for (f in fa) {
                val name = f.type.name
                if (name === NativeExpressADView::class.java.name) {
                    faList.add(f)
                }
            }
            var foundView = false
            for (f in faList) {
                f.isAccessible = true
                val view = f.get(bfA) as? NativeExpressADView ?: continue
                foundView = true
                // Unlike showTtAd, this uses the container context only when it is an Activity
                // itself, with no unwrapping or fallback, and returns false at the first view
                // otherwise.
                val ownerActivity = container?.context as? Activity
                if (ownerActivity != null) {
                    val contextField =
                        View::class.java.getDeclaredField("mContext")
                    contextField.isAccessible = true
                    // Overwriting View's private mContext changes the context the view returns
                    // from getContext().
                    contextField.set(view, ownerActivity)
                } else {
                    AdLogger.tag("GdtInterstitialAD")
                        .debug("container.getContext() is not Activity")
                    return false
                }
            }
            foundView
        } catch (e: Throwable) {
            AdLogger.tag("GdtInterstitialAD").error(e)
            false
        }
    }

}
