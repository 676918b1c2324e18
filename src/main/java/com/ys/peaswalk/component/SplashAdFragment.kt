/*
 * Shows a splash ad in this routed fragment, then leaves for the next screen: back to the previous
 * one on a hot start, or to APP_MAIN otherwise. On first visibility, failed checks skip straight
 * to jumpToNext; otherwise a 6000 ms fallback jump is armed, a preload is scheduled and the ad is
 * requested. The request callback cancels pending handler tasks and posts the result to
 * adLiveData, whose forever observer shows the ad and re-arms the fallback. mHandler, adObserver
 * and mAdViewManager are shared by these paths and released in onDestroyView.
 */
package com.ys.peaswalk.component

import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManagerHelper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bravavik.android.adloader.AdManager
import com.bravavik.android.adloader.AdViewManager
import com.bravavik.android.app.HotStartBridge
import com.bravavik.android.stat.PageTracker
import com.umeng.analytics.MobclickAgent
import com.ys.peaswalk.R
import com.zm.common.BaseFragment
import com.zm.common.livedata.HotStartLiveData
import com.zm.common.utils.LogUtils
import com.zm.lib_ad.AdConfigs

import configs.Constants
import configs.APP_MAIN

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.jvm.JvmField

@Route(path = "/app/splashAd")
class SplashAdFragment : BaseFragment() {
    /**
     * Every delayed jump is queued on this one handler, so removeCallbacksAndMessages(null)
     * cancels all pending jumps at once.
     */
    val mHandler = Handler()
    /**
     * Carries the request result from the ad callback to adObserver; postValue hands it over on
     * the main thread, where the observer touches views.
     */
    val adLiveData = MutableLiveData<AdViewManager>()
    private var mAdViewManager: AdViewManager? = null
    private var adObserver: Observer<AdViewManager>? = null
    /**
     * When true, jumpToNext pops back and forwards a pending intent instead of replacing this
     * screen with APP_MAIN.
     */
    @Autowired
    @JvmField
    var isHotstartBack = false

    /**
     * Runs the cleanup task before navigating, so the fallback can detach the observer and hide
     * the container first.
     */
    inner class JumpToNextTask(private val task: () -> Unit = {}) : Runnable {
        override fun run() {
            task.invoke()
            jumpToNext()
        }

    }

    private fun loadSplash() {
        // Start of the request, used to work out how much of the 6000 ms window is left once the
        // ad arrives.
        val startReqTime = SystemClock.elapsedRealtime()
        AdManager
            .requestSplash("in_all_kaiping", object : AdManager.RequestCallback() {
                override fun onRequestAd(adViewManager: AdViewManager?) {
                    super.onRequestAd(adViewManager)
                    LogUtils.tag("adlog").i("广告加载成功 ， 删除延迟消息")
                    // The ad arrived in time, so the 6000 ms fallback is dropped; the observer
                    // arms a new one for the remaining time.
                    mHandler.removeCallbacksAndMessages(null)
                    val useTime = SystemClock.elapsedRealtime() - startReqTime
                    LogUtils.tag("adlog").i("广告加载成功 ， 耗时 ： $useTime")
                    LogUtils.tag("adlog").i("剩余进入开屏时间 ： ${6000 - useTime}")
                    adLiveData.postValue(adViewManager)
                }
            })
        adObserver = Observer<AdViewManager> {
            // A null result, a missing match or an unsuccessful match navigates on at once without
            // showing anything.
            if (it == null || it.matchedSSPInfo == null || !it.matchedSSPInfo!!.success) {
                jumpToNext()
                return@Observer
            }
            // Removes observers by this lifecycle owner; the forever observer added below stays
            // registered until the view is destroyed, so later posts can still reach it.
            adLiveData.removeObservers(this)
            // onAdClose may fire more than once; this flag keeps it from navigating twice.
            var isClose = false
            run {
                val temp = view?.findViewById<FrameLayout>(R.id.container_splash_ad)
                temp?.let {
                    AdManager.wrapSplash(temp, childFragmentManager)
                }
            }
            AdManager.showAd(
                it.matchedSSPInfo!!,
                requireView().findViewById<FrameLayout>(R.id.container_splash_ad)!!,
                object : AdManager.AdListener() {
                    override fun onAdClose() {
                        super.onAdClose()
                        LogUtils.tag("adlog").d("广告关闭了")
                        if (!isClose) {
                            jumpToNext()
                            isClose = true
                        }
                    }


                    override fun onAdShow() {
                        super.onAdShow()
                        LogUtils.tag("adlog").i("广告展示了")
                        // Once the ad is visible, pending jumps are cancelled so closing the ad
                        // drives the navigation.
                        mHandler.removeCallbacksAndMessages(null)
                    }

                },
                object : AdManager.AdViewCallback() {
                    override fun getAdViewManager(adViewManager: AdViewManager?) {
                        super.getAdViewManager(adViewManager)
                        mAdViewManager = adViewManager
                    }
                })
            AdManager.preloadAds()
            val useTime: Long = SystemClock.elapsedRealtime() - startReqTime
            LogUtils.tag("adlog").i("广告加载成功 2， 耗时 ： $useTime")
            // Example: a 1200 ms request leaves 4800 ms; a 5000 ms request leaves 1000, raised to
            // 3000, so the ad gets at least 3 s before the fallback jump.
            var remaingTime = 6000 - useTime
            LogUtils.tag("adlog").i("剩余进入开屏时间 2： $remaingTime")
            if (remaingTime < 3000) {
                remaingTime = 3000
            }
            delayJump(remaingTime)

        }
        adObserver?.let {
            adLiveData.observeForever(it)
        }
    }


    /**
     * Queues a jump after delay ms; before navigating, the task removes the ad observer and hides
     * the container so a late result is not shown.
     */
    fun delayJump(delay: Long) {
        LogUtils.tag("adlog").i("delay jump , $delay")
        mHandler.postDelayed(JumpToNextTask(task = {
            LogUtils.tag("adlog").i("请求加载时长超过6s , 进入开屏")
            adObserver?.let {
                LogUtils.tag("adlog").i("删除广告状态监听")
                adLiveData.removeObserver(it)
            }
            val temp = view?.findViewById<FrameLayout>(R.id.container_splash_ad)
            temp?.visibility = View.GONE

        }), delay)
    }

    fun jumpToNext() {
        // Only used in the log line below; navigation does not depend on it.
        val isSaveState = activity?.let {
            FragmentManagerHelper.getStateSaved(
                it.supportFragmentManager
            )
        } ?: false

        LogUtils.tag("HotStartTag")
            .d("SplashAdFragment jumpNext isHotstartBack :$isHotstartBack isSaveState=$isSaveState")
        // A hot start returns to the earlier screen and replays its intent; a cold start preloads
        // ads and replaces this screen with APP_MAIN.
        if (isHotstartBack) {
            router.back()
            postIntentTask()
        } else {
            //预加载广告
            AdManager.preloadAds()
            router.replace(APP_MAIN)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_splash_ad, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mAdViewManager?.adView?.destroy()
        PageTracker.onPageEnd("kaiping_ad_page")
        // Clears pending jumps and the ad observer so neither a delayed task nor a late ad result
        // can show or navigate after the view is gone.
        mHandler.removeCallbacksAndMessages(null)
        adObserver?.let { adLiveData.removeObserver(it) }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        LogUtils.tag("startTrack").i("SplashAdFragment onFragmentFirstVisible")
        PageTracker.onPageStart("kaiping_ad_page")
        // Review state replaces with APP_MAIN directly, bypassing jumpToNext, so even a hot start
        // does not go back.
        if (Constants.DYNC_REVIEW_STATE) {
            router.replace(APP_MAIN)
            return
        }
        if (!AdConfigs.isShowAd) {
            jumpToNext()
            return
        }
        if (AdManager.hasBlackConfig()) {
            LogUtils.tag("SplashAdToMain").i("黑名单")
            jumpToNext()
            return
        }
        if (!AdManager.isSspValid("in_all_kaiping")) {
            jumpToNext()
            return
        }
        // Armed before the request, so the success callback always has a fallback to cancel.
        delayJump(6000)
        //借开屏空余时间预加载广告
        GlobalScope.launch {
            delay(4000)
            LogUtils.tag("adlog").i("4s后开启预加载")
            AdManager.preloadAds()
        }
        loadSplash()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes back and home so the splash cannot be left by those keys; other keys fall
        // through.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Forwards lifecycle pauses to the shown ad view, if one was handed over through
        // getAdViewManager.
        mAdViewManager?.adView?.pause()

        MobclickAgent.onPageEnd(SplashAdFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        mAdViewManager?.adView?.resume()

        MobclickAgent.onPageStart(SplashAdFragment::class.java.simpleName)
    }

    private fun postIntentTask() {
        // Only for a host implementing HotStartBridge: signals through HotStartLiveData, then
        // reposts the consumed intent, if any, on the "PUSHGO" event channel.
        if (activity is HotStartBridge) {
            HotStartLiveData.postValue(true)

            val intent = (activity as HotStartBridge).consumeIntentTask()
            LogUtils.tag("startTrack")
                .i("SplashAdFragment postIntentTask intent=${intent == null}")
            intent?.let {
                LiveEventBus
                    .get<android.content.Intent>("PUSHGO")
                    .post(it)
            }
        }
    }
}
