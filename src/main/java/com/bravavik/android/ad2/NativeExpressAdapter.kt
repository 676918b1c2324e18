/*
 * Loads one native express ad through GMUnifiedNativeAd, or takes one from the preload pool, and
 * renders it into a host ViewGroup. Display can happen in two orders: if loadAD runs before an ad
 * is held, it stores the container and the immediateShowAd flag, and onAdLoaded builds and
 * attaches the view later; if an ad is already held, loadAD builds it at once. buildExpressView
 * inflates a wrapper layout, wires the dislike and express listeners and calls render, and
 * onRenderSuccess then moves the SDK's express view into the wrapper's frame. The nativeAd field
 * is shared by loading, preloading, display and destroy.
 */
package com.bravavik.android.ad2

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.widget.FrameLayout

import base.AdView

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.bravavik.android.util.AdLogger
import com.bravavik.android.util.ActivityHolder
import com.bravavik.android.util.ResourceUtil
import com.bravavik.android.util.DensityUtil
import com.bravavik.android.mediation.AdInfoExtractor
import com.bravavik.android.mediation.AdSlotOptions
import com.bravavik.android.tracker.ViewExposureTracker
import com.bravavik.android.adpreload.AdPreloadManager
import com.qq.e.ads.nativ.NativeExpressADView

import selviria.ad.AdViewFactory
import selviria.ad.data.PreloadAd
import selviria.ad.preload.PreloadManager
import selviria.ad.repository.AdConfigManager

/**
 * 穿山甲渲染信息流广告适配器
 **/
class NativeExpressAdapter : BaseAd() {
    /**
     * Created anew by each loadNativeAd call and released in destroy.
     */
    private var nativeAdLoader: GMUnifiedNativeAd? = null
    /**
     * The single ad to display, taken from the first loaded element or from the preload pool;
     * loadAD defers display while it is null.
     */
    private var nativeAd: GMNativeAd? = null
    private val TAG = this.javaClass.simpleName
    /**
     * Set by loadAD when no ad is held yet; onAdLoaded attaches a view only when it is true.
     */
    private var pendingShow = false
    /**
     * Keeps showCallback to one call per adapter even if the SDK reports onAdShow more than once.
     */
    private var isShown = false

    /**
     * initSlot runs first so the slot fields are set before any load; this is returned whether or
     * not a request was made.
     */
    override fun setSlotId(posId: String, sspName: String, adType: Int): AdView? {
        super.initSlot(posId, sspName, adType)
        //在loadAD之前判断是否需要加载广告
        val adConfig = AdPreloadManager.nextInfoFlow()
        val posid = adConfig?.posid ?: ""
        // A request is skipped only when the next info-flow config has the same posid and trigMelt
        // is true; a null config makes the trigMelt test false, so loading goes ahead.
        if (posid == posId && adConfig?.trigMelt == true) {//当前shid已经被冻结了，不加载也不拉取了
            AdLogger.tag("TTMediationRewardAd").log("当前shid处于冻结期")
        } else {
            loadNativeAd()
        }
        return this
    }

    /**
     * If the pooled object is null, nothing changes and the adapter is returned without an ad or a
     * load-finish notice.
     */
    override fun useAdFromPreload(aPreloadAd: PreloadAd, posId: String, adType: Int): AdView? {
        val re = getAdFromPreload(aPreloadAd) as GMNativeAd?
        re?.let {
            nativeAd = it
            //设置拉取广告的状态是拉取完成
            setFinishLoading()
            //通知广告加载完成
            onAdLoadFinish()
        }
        return this
    }

    private fun loadNativeAd() {
        // Falls back to the application context when no current activity is set.
        nativeAdLoader = GMUnifiedNativeAd(
            currentActivity ?: AdViewFactory.app, getAdnPosId()
        )

        val gdtOption = AdSlotOptions.getGdtOption()
        val baiduOption = AdSlotOptions.getBaiduOption()

        val admobOption = GMAdOptionUtil.getAdmobNativeAdOptions()

        // Requests one ad whose image width is getWidthDp truncated to an int, with height 0,
        // sound on and bid notification enabled.
        val adSlotNative = GMAdSlotNative.Builder().setGMAdSlotBaiduOption(baiduOption)
            .setGMAdSlotGDTOption(gdtOption)
            .setAdmobNativeAdOptions(admobOption)
            .setMuted(false).setImageAdSize(getWidthDp().toInt(), 0).setAdCount(1).setBidNotify(true)
            .build()

        nativeAdLoader?.loadAd(adSlotNative, object : GMNativeAdLoadCallback {
            override fun onAdLoaded(ads: List<GMNativeAd>) {
                // An empty list is reported as a failure.
                if (ads.isEmpty()) {
                    Log.e(TAG, "on FeedAdLoaded: ad is null!")
                    onFailCallback()
                    return
                }
                Log.e(TAG, "on FeedAdLoaded: ad size:${ads.size}")
                canShow = false
                nativeAd = ads[0]

                onLoadedCallback()

                // Runs after onLoadedCallback; the non-null assertions throw if script or its
                // contentObj is null.
                PreloadManager.addToPool(script?.contentObj!!, nativeAd!!)

                // Deferred path: loadAD was called earlier with immediateShowAd true, so the
                // stored container gets the view and the fade-in now.
                if (pendingShow) {
                    container?.apply {
                        buildExpressView(this)?.let { addView(it) }
                    }
                    animateShow(container)
                }
            }

            override fun onAdLoadedFail(adError: AdError) {
                Log.e(TAG, "on onAdLoadedFail: AdError:${adError.message}")
                // The SDK error is kept on the base fields before the failure is reported.
                errorCode = adError.code
                errorMessage = adError.message
                onFailCallback()
            }

        })

    }

    /**
     * Returns the inflated wrapper at once; the ad's own view is only placed in its ad_iv_express
     * frame later, in onRenderSuccess.
     */
    private fun inflateExpressAd(ad: GMNativeAd, container: ViewGroup): View? {

        val inflate = LayoutInflater.from(container.context).inflate(
            ResourceUtil.getLayoutId(
                container.context, "ad_tt_m_native_express"
            ), null, false
        )

        val adContainer = inflate.findViewById<View>(
            ResourceUtil.getViewId(
                container.context, "ad_iv_express"
            )
        ) as FrameLayout

        // Finds an Activity for the dislike dialog in this order: the container's context, the
        // base context of a ContextThemeWrapper, currentActivity, then the top activity from
        // ActivityHolder.
        if (ad.hasDislike()) {
            var ac: Context? = container.context
            if (ac !is Activity) {
                ac = if (ac is ContextThemeWrapper) {
                    ac.baseContext as? Activity
                } else null
            }

            if (ac == null) {
                ac = currentActivity
            }

            if (ac == null) {
                ac = ActivityHolder.getTopActivity()
            }

            // With no Activity found, the bare wrapper is returned: no express listener is set,
            // render is not called and no show invocation is reported.
            if (ac !is Activity) return inflate
            //上报activity引用情况
            ac?.let { ac_r ->
                AdConfigManager.reportAdContextClaName(
                    getPosId(), getSlotIndex(), ac_r.componentName.className
                )
            }

            ad.setDislikeCallback(ac, object : GMDislikeCallback {
                override fun onShow() {}

                // A dislike choice is recorded through the exposure tracker on the container.
                override fun onSelected(position: Int, value: String?) {
                    Log.e(TAG, "dislike 点击了")
                    ViewExposureTracker.track(container)
                }

                override fun onCancel() {
                    Log.e(TAG, "dislike 点击了取消")
                }

                override fun onRefuse() {
                }

            })
        }

        ad.setNativeAdListener(object : GMNativeExpressAdListener {
            //广告的点击事件
            override fun onAdClick() {
                clickCallback.invoke(AdInfoExtractor.getAdInfo(ad))
                Log.e(TAG, "onAdClick")
                ViewExposureTracker.track(container)
            }

            //广告的展示事件
            override fun onAdShow() {
                // Any reflection failure is swallowed so that show handling below still runs.
                try {
                    val field = ad.javaClass.getDeclaredField("a")
                    field.isAccessible = true
                    val gdtNativeAdLoader = field.get(ad)
                    // Only for show type 3, the object in field a is read, then that object's own
                    // field a; if that is a NativeExpressADView its context is rebound.
                    when (getAdShowType(ad)) {
                        3 -> {
                            gdtNativeAdLoader?.let { loader ->
                                val adField = loader.javaClass.getDeclaredField("a")
                                adField.isAccessible = true
                                val expressADView = adField.get(loader)
                                (expressADView as? NativeExpressADView)?.let { nativeAd ->
                                    bindViewContext(nativeAd)
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // 反射失败时忽略
                }

                val p = AdInfoExtractor.getAdInfo(ad)
                if (!isShown) {
                    isShown = true
                    showCallback.invoke(p)
                }
                Log.e(TAG, "onAdShow")

                // Show types map to report codes 1→7, 3→6 and 7→12, passing the "pr" entry or "0";
                // other types report nothing here.
                when (getAdShowType(ad)) {
                    1 -> reportShowAction(7, p["pr"] ?: "0")
                    3 -> reportShowAction(6, p["pr"] ?: "0")
                    7 -> reportShowAction(12, p["pr"] ?: "0")
                }
            }

            //渲染失败回调
            override fun onRenderFail(view: View, msg: String, code: Int) {
                Log.e(TAG, "onRenderFail   code=$code,msg=$msg")
                // Cache mode decides which failure report receives the render error.
                if (isCacheMode()) AdConfigManager.reportLoadingCacheFail(getPosId(), getSlotIndex(),
                    adType, getReportExtra(), AdInfoExtractor.getAdInfo(ad), code, msg
                )
                else AdConfigManager.reportLoadingFail(getPosId(), getSlotIndex(), adType, getReportExtra(),
                    AdInfoExtractor.getAdInfo(ad), code, msg)
            }

            //渲染成功回调
            override fun onRenderSuccess(widthDp: Float, heightDp: Float) {

                val view = ad.expressView

                // Points the express view's mContext at the container's Activity; errors are
                // logged, not thrown.
                runCatching {
                    (container.context as? Activity)?.let { activity ->
                        val ownerField = View::class.java.getDeclaredField("mContext")
                        ownerField.isAccessible = true
                        ownerField.set(view, activity) // 动态设置私有字段值
                    } ?: kotlin.run {
                        AdLogger.tag("TTMediationTPInfoAd")
                            .d("container.getContext() is not Activity")
                    }
                }.onFailure {
                    AdLogger.tag("TTMediationTPInfoAd").e(it)
                }

                // 返回view的宽高 单位 dp
                var width = FrameLayout.LayoutParams.MATCH_PARENT
                // Defaults are MATCH_PARENT × WRAP_CONTENT. When the SDK reports another size with
                // a nonzero height, width becomes dp2px(getWidthDp()) and height keeps the SDK's
                // aspect: for width 1080 and a reported 300×150, height = 1080 × 150 / 300 = 540.
                var height = FrameLayout.LayoutParams.WRAP_CONTENT
                if (widthDp.toInt() != FrameLayout.LayoutParams.MATCH_PARENT || heightDp.toInt() != FrameLayout.LayoutParams.WRAP_CONTENT) {
                    if (heightDp.toInt() != 0) {
                        width = DensityUtil.dp2px(getWidthDp())
                        height = (width * heightDp / widthDp).toInt()
                    }
                }

                if (view != null) {

                    // Detaches the view from any earlier parent so addView does not fail on a view
                    // that already has one.
                    ActivityHolder.removeFromParent(view)

                    val params = FrameLayout.LayoutParams(width, height)

                    params.gravity = Gravity.CENTER

                    adContainer.removeAllViews()

                    adContainer.addView(view, params)

                    // onRenderDone is reached only when the SDK supplied a view.
                    onRenderDone()
                }
            }
        })


        //调用render开始展示广告
        ad.render()
        //上报曝光数据
        AdConfigManager.reportInvokeShow(getPosId(), getSlotIndex(), adType, getReportExtra())

        // Render runs asynchronously, so the wrapper may still be empty when returned.
        return inflate
    }

    /**
     * 动态设置 NativeExpressADView 实例的 mContext 字段，设置成功时返回 true
     */
    private fun bindViewContext(adView: NativeExpressADView): Boolean {
        // The return true inside let leaves the function through the inline lambdas; false results
        // when there is no Activity or the reflection throws.
        runCatching {
            (container?.context as? Activity)?.let { activity ->
                val ownerField = View::class.java.getDeclaredField("mContext")
                ownerField.isAccessible = true
                ownerField.set(adView, activity) // 动态设置私有字段值
                return true
            } ?: kotlin.run {
                AdLogger.tag("TTMediationTPInfoAd").d("container.getContext() is not Activity")
            }
        }.onFailure {
            AdLogger.tag("TTMediationTPInfoAd").e(it)
        }
        return false
    }

    /**
     * Only express ads yield a view; otherwise nothing is added to the container.
     */
    private fun buildExpressView(container: ViewGroup): View? {
        val ad = this.nativeAd ?: return null
        if (ad.isExpressAd) return inflateExpressAd(ad, container)
        return null
    }

    private fun animateShow(targetView: View?) {
        // Fades from half to full opacity over 300 ms; a null target is a no-op.
        val set = AnimationSet(true)
        val animation = AlphaAnimation(0.5f, 1f)
        animation.duration = 300
        set.addAnimation(animation)
        targetView?.startAnimation(set)
    }

    override fun loadAD(container: ViewGroup, immediateShowAd: Boolean) {
        super.loadAD(container, immediateShowAd)
        // Runs on every call, including when display is deferred.
        resetMelt()

        // No ad yet: keep the container and the flag so onAdLoaded can finish display.
        if (nativeAd == null) {
            this.container = container
            pendingShow = immediateShowAd
            return
        }

        // Reports 0 when the ad says it is ready, otherwise 1.
        AdConfigManager.reportAdReady(
            getPosId(), getReportExtra(), getSlotIndex(), if (nativeAd?.isReady == true) 0 else 1
        )

        // Clears the container so only this ad's wrapper remains.
        container.removeAllViews()

        buildExpressView(container)?.apply {
            container.addView(this)
        }

        animateShow(container)
    }

    /**
     * Clears the container's views, then releases the ad and its loader.
     */
    override fun destroy() {
        if (this.container != null) {
            container?.removeAllViews()
        }
        nativeAd?.destroy()
        nativeAdLoader?.destroy()
    }
}
