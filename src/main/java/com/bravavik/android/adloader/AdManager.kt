/*
 * Gates and routes the app's ad requests through one singleton. Each entry point first reads
 * AdConfigs.isShowAd, and the slot-based calls also check AdConfigManager.hasValidScripts, before
 * asking AdViewFactory for an AdInfo LiveData. Observers on that LiveData are tied to the caller's
 * LifecycleOwner. They turn a successful AdInfo into a view inside the given container with
 * AdPoolFactory.loadAd, then build an AdCallbackBinder so the view's events reach the caller's
 * AdListener. Results go back through three callback classes: RequestCallback for the request
 * outcome, AdViewCallback for the AdViewManager wrapping a loaded view, and AdListener for display
 * events. Most request and show calls catch any Throwable and print it rather than throwing.
 */
package com.bravavik.android.adloader

import ad.AdPoolFactory
import ad.repository.AdConfigManager
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import base.AdView
import base.data.AdStatusWatcher
import base.repository.AdInfo
import com.bravavik.android.ad.AdCallbackBinder
import com.zm.common.utils.LogUtils
import com.zm.lib_ad.AdConfigs
import ad.AdViewFactory
import selviria.ad.view.ks.KsSplashHelper

/**
 * Every entry point checks AdConfigs.isShowAd first, so when ads are off nothing is requested,
 * preloaded or shown.
 */
object AdManager {

    /**
     * Reads an SSP extension value as an Int. It returns -1 when ads are off or when the stored
     * string is null or empty. For example, "5" gives 5 and "" gives -1.
     */
    fun getExtendInt(sspName: String, key: String): Int {
        if (!AdConfigs.isShowAd) return -1
        val value = AdConfigManager.getExtendString(sspName, key)
        return if (value != null && value.isNotEmpty()) {
            value.toInt()
        } else -1
    }

    /**
     * The rename makes the Java getter instance(). Without it, the property getter would be
     * getInstance() and would clash on the JVM with the getInstance() function below. Both
     * accessors return the object itself.
     */
    @get:JvmName("instance")
    val instance: AdManager get() = this

    fun getInstance(): AdManager = this

    //黑名单
    fun hasBlackConfig(): Boolean {
        // When ads are off this reports true, as if a blacklist applied. The two checks below
        // report false in the same case, so every check steers callers away from ads.
        if (!AdConfigs.isShowAd) {
            return true
        }
        return AdConfigManager.hasBlackConfig()
    }

    fun hasSspConfig(sspName: String): Boolean {
        if (!AdConfigs.isShowAd) {
            return false
        }
        return AdConfigManager.hasConfig(sspName)
    }

    fun isSspValid(sspName: String): Boolean {
        if (!AdConfigs.isShowAd) {
            return false
        }
        return AdConfigManager.hasValidScripts(sspName)
    }

    /**
     * Both hooks default to no-ops, so callers override only what they need. onRequestAd gets a
     * manager holding either the raw AdInfo (from requestAd or requestSplash) or a loaded view
     * (from showAdWithAllCallbacks).
     */
    abstract class RequestCallback {
        open fun onRequestAd(adViewManager: AdViewManager?) {}
        open fun onFailAd() {}
    }

    /**
     * Only fetches the AdInfo; no view is created or added to any container. When ads are off or
     * the slot has no valid scripts, the callback is never invoked. Each further emission while
     * owner is active fires another callback.
     */
    fun requestAd(owner: LifecycleOwner, adName: String, onRequestAdCallback: RequestCallback?) {
        LogUtils.e("尝试请求信息流广告：$adName")
        try {
            if (!AdConfigs.isShowAd) {
                LogUtils.e("is review ui，not allow to show ad, adName:$adName")
                return
            }
            if (!AdConfigManager.hasValidScripts(adName)) {
                LogUtils.e("invaild ssp strategy :$adName")
                return
            }
            val infoLiveData = AdViewFactory.requestAd(adName)
            infoLiveData.observe(owner, Observer { info ->
                if (info != null && info.success) {
                    val manager = AdViewManager()
                    manager.setAdInfo(info)
                    onRequestAdCallback?.onRequestAd(manager)
                } else {
                    onRequestAdCallback?.onFailAd()
                }
            })
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Passes a null AdViewCallback, so only the request outcome and the AdListener events reach
     * the caller.
     */
    fun showAdWithRequestCallback(owner: LifecycleOwner, adName: String, viewGroup: ViewGroup, outerAdCallback: AdListener?, onRequestAdCallback: RequestCallback?) {
        showAdWithAllCallbacks(owner, adName, viewGroup, outerAdCallback, null, onRequestAdCallback)
    }

    /**
     * Receives the AdViewManager wrapping a view that was already loaded into the container, so
     * the caller can work with that view directly.
     */
    abstract class AdViewCallback {
        open fun getAdViewManager(adViewManager: AdViewManager?) {}
    }

    /**
     * All hooks are empty defaults. Here an AdListener is only ever handed to AdCallbackBinder, so
     * override just the events needed.
     */
    abstract class AdListener {
        /**
         * 广告展示
         */
        open fun onAdShow() {}

        /**
         * 结束页关闭按钮触发
         */
        open fun onAdClose() {}

        /**
         * 广告点击
         */
        open fun onAdClick() {}

        /**
         * 广告没数据
         * 请加载样式配置数据
         */
        open fun onNoAD() {}

        /**
         * 加载超时
         */
        open fun onTimeOut() {}

        /**
         * 广告不存在
         */
        open fun onAdViewEmpty() {}

        /**
         * 获得奖励
         */
        open fun onReward() {}

        /**
         * 视频播放完成
         */
        open fun onVideoComplete() {}

        /**
         * 开屏跳过
         */
        open fun onSkipSplashAd() {}
    }

    /**
     * This call and the two pass-throughs below do nothing when ads are off. Otherwise they
     * delegate directly, with no try/catch around the call.
     */
    fun preloadAds() {
        if (!AdConfigs.isShowAd) return
        AdViewFactory.preLoad()
    }

    fun preloadSspConfig(sspName: String) {
        if (!AdConfigs.isShowAd) return
        AdConfigManager.preLoadSSPConfig(sspName)
    }

    fun updateAdInfo(map: Map<String, String>) {
        if (!AdConfigs.isShowAd) return
        AdViewFactory.updateInfo(map)
    }

    /**
     * Renders an AdInfo the caller already holds, such as one taken from requestAd's manager. It
     * runs synchronously, with no LiveData or lifecycle involved. Unlike the name-based variants,
     * it leaves container visibility alone and skips the valid-scripts check.
     */
    fun showAd(adInfo: AdInfo, container: ViewGroup, outerAdCallback: AdListener?, adViewCallback: AdViewCallback?) {
        LogUtils.e("尝试加载信息流广告")
        try {
            if (!AdConfigs.isShowAd) {
                LogUtils.e("is review ui，not allow to show ad, adName:")
                return
            }
            val view = AdPoolFactory.loadAd(adInfo, container)
            // The binder is not kept; building it wires the view's events to outerAdCallback.
            AdCallbackBinder(view, 0, adInfo.sspName, outerAdCallback)
            val manager = AdViewManager()
            manager.setAdView(view)
            adViewCallback?.getAdViewManager(manager)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    fun showInfoAd(fragment: Fragment, owner: LifecycleOwner, adName: String, viewGroup: ViewGroup, outerAdCallback: AdListener?) {
        LogUtils.e("尝试请求信息流广告：$adName")
        try {
            if (!AdConfigs.isShowAd) {
                viewGroup.visibility = View.GONE
                LogUtils.e("is review ui，not allow to show ad, adName:$adName")
                return
            }
            // The container is made visible before the scripts check. A slot without valid scripts
            // therefore leaves an empty, visible container.
            viewGroup.visibility = View.VISIBLE
            if (!AdConfigManager.hasValidScripts(adName)) {
                LogUtils.e("invaild ssp strategy :$adName")
                return
            }
            val infoLiveData = AdViewFactory.requestAd(adName)
            // Held outside the observer so the destroy hook below can reach the most recently
            // loaded view. It stays null until a successful AdInfo arrives.
            var view: AdView? = null
            infoLiveData.observe(owner, Observer { info ->
                if (info != null && info.success) {
                    view = AdPoolFactory.loadAd(info, viewGroup)
                    AdCallbackBinder(view, 0, adName, outerAdCallback)
                }
            })
            // Bound to fragment.lifecycle rather than owner, so the view is destroyed with the
            // fragment. If no ad ever loaded, view?.destroy() does nothing. The observer removes
            // itself so the lifecycle keeps no reference to it.
            fragment.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(source: LifecycleOwner?) {
                    fragment.lifecycle.removeObserver(this)
                    view?.destroy()
                }
            })
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Overload with no listener; the container's visibility is toggled as in loadAdInto's default.
     */
    fun showAd(owner: LifecycleOwner, adName: String, viewGroup: ViewGroup) {
        loadAdInto(owner, adName, viewGroup, null)
    }

    /**
     * A reward video plays over the page, so the page's root (or the fragment's view) is passed
     * as the container with its visibility left alone.
     */
    fun showRewardAd(fragment: Fragment, adName: String, viewGroup: ViewGroup?, outerAdCallback: AdListener?) {
        // With a null viewGroup, requireView() throws if the fragment has no view yet, and the
        // cast needs the root to be a ViewGroup. Because arguments are evaluated before
        // loadAdInto's try block runs, any such throw reaches the caller.
        loadAdInto(fragment, adName, viewGroup ?: fragment.requireView() as ViewGroup, outerAdCallback, false)
    }

    /**
     * @param setVisibility false when viewGroup is the page itself, which must not be hidden
     */
    fun loadAdInto(owner: LifecycleOwner, adName: String, viewGroup: ViewGroup, outerAdCallback: AdListener?, setVisibility: Boolean = true) {
        LogUtils.e("尝试请求信息流广告：$adName")
        try {
            if (!AdConfigs.isShowAd) {
                if (setVisibility) viewGroup.visibility = View.GONE
                LogUtils.e("is review ui，not allow to show ad, adName:$adName")
                return
            }
            if (setVisibility) viewGroup.visibility = View.VISIBLE
            if (!AdConfigManager.hasValidScripts(adName)) {
                LogUtils.e("invaild ssp strategy :$adName")
                return
            }
            // The created view is neither returned nor kept, so this path cannot destroy it later.
            // showInfoAd is the variant that ties the view to a fragment's destruction.
            val infoLiveData = AdViewFactory.requestAd(adName)
            infoLiveData.observe(owner, Observer { info ->
                if (info != null && info.success) {
                    val view = AdPoolFactory.loadAd(info, viewGroup)
                    AdCallbackBinder(view, 0, adName, outerAdCallback)
                }
            })
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * 广告加载且展示，但对adView不进行处理，需要开发回调中对视频广告的adView进行处理
     * @param owner
     * @param adName
     * @param viewGroup
     * @param outerAdCallback
     * @param adViewCallback
     */
    fun showAdWithViewCallback(owner: LifecycleOwner, adName: String, viewGroup: ViewGroup, outerAdCallback: AdListener?, adViewCallback: AdViewCallback?) {
        LogUtils.e("尝试请求信息流广告：$adName")
        try {
            if (!AdConfigs.isShowAd) {
                viewGroup.visibility = View.GONE
                LogUtils.e("is review ui，not allow to show ad, adName:$adName")
                return
            }
            viewGroup.visibility = View.VISIBLE
            if (!AdConfigManager.hasValidScripts(adName)) {
                LogUtils.e("invaild ssp strategy :$adName")
                return
            }
            val infoLiveData = AdViewFactory.requestAd(adName)
            infoLiveData.observe(owner, Observer { info ->
                if (info != null && info.success) {
                    // Here a null view from loadAd is still wrapped and passed to adViewCallback,
                    // whereas showAdWithAllCallbacks checks for null first.
                    val view = AdPoolFactory.loadAd(info, viewGroup)
                    AdCallbackBinder(view, 0, adName, outerAdCallback)
                    val adViewManager = AdViewManager()
                    adViewManager.setAdView(view)
                    adViewCallback?.getAdViewManager(adViewManager)
                }
            })
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * 广告加载且展示，并将adViewManager和请求结果回调出去
     * @param owner
     * @param adName
     * @param viewGroup
     * @param outerAdCallback
     * @param adViewCallback
     * @param onRequestAdCallback
     */
    fun showAdWithAllCallbacks(owner: LifecycleOwner, adName: String, viewGroup: ViewGroup, outerAdCallback: AdListener?, adViewCallback: AdViewCallback?, onRequestAdCallback: RequestCallback?) {
        LogUtils.e("尝试请求信息流广告：$adName")
        try {
            if (!AdConfigs.isShowAd) {
                viewGroup.visibility = View.GONE
                LogUtils.e("is review ui，not allow to show ad, adName:$adName")
                return
            }
            viewGroup.visibility = View.VISIBLE
            if (!AdConfigManager.hasValidScripts(adName)) {
                LogUtils.e("invaild ssp strategy :$adName")
                return
            }
            val infoLiveData = AdViewFactory.requestAd(adName)
            // For each emission, a failed or null info calls onFailAd. A success with a non-null
            // view calls adViewCallback first, then onRequestAd, both with the same manager.
            infoLiveData.observe(owner, Observer { info ->
                if (info != null && info.success) {
                    val view = AdPoolFactory.loadAd(info, viewGroup)
                    AdCallbackBinder(view, 0, adName, outerAdCallback)
                    // A null view calls onFailAd only, so one result gets one callback.
                    if (view == null) {
                        onRequestAdCallback?.onFailAd()
                        return@Observer
                    }
                    val adViewManager = AdViewManager()
                    adViewManager.setAdView(view)
                    adViewCallback?.getAdViewManager(adViewManager)
                    onRequestAdCallback?.onRequestAd(adViewManager)
                } else {
                    onRequestAdCallback?.onFailAd()
                }
            })
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Skips the isShowAd check and calls back even for a null info, so the receiver must handle
     * an empty manager.
     */
    fun requestSplash(adName: String, onRequestAdCallback: RequestCallback?) {
        // Uses the factory's own watch instead of LiveData, so no LifecycleOwner is involved,
        // unlike requestAd.
        AdViewFactory.requestSplash(adName).watch(object : AdStatusWatcher<AdInfo?> {
            override fun onChanged(info: AdInfo?) {
                val manager = AdViewManager()
                manager.setAdInfo(info)
                onRequestAdCallback?.onRequestAd(manager)
            }
        })
    }

    /**
     * fragmentManager is typed Any and passed straight to KsSplashHelper.wrapper, so its type is
     * not checked here.
     */
    fun wrapSplash(viewGroup: ViewGroup, fragmentManager: Any) {
        if (!AdConfigs.isShowAd) return
        KsSplashHelper.wrapper(viewGroup, fragmentManager)
    }
}
