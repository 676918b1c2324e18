/*
 * Shows a web page in a WebView on the "/module_task/lottery" route, along with a progress bar, a
 * network-error panel, an ad slot and a reward dialog. initView applies the WebView settings and
 * loads the page. It then registers a WebViewClient that swaps in the error panel when a load
 * fails, and finally starts the ads. The visibility of the WebView and of the error panel is
 * shared state: the chrome client, refreshWebView and onBackPressed all read it to decide what to
 * show or do. LiveData observers reload the page after flag events and successful WeChat binding,
 * and pop the reward dialog. The resume and pause hooks keep the WebView, page music and analytics
 * in step with the lifecycle.
 */
package com.zm.module.task.component

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravavik.android.livebus.LiveEventHelper
import com.bravavik.android.sound.NetworkUtils
import com.bravavik.android.music.MusicHelper
import com.bravavik.android.adloader.AdManager
import com.umeng.analytics.MobclickAgent
import com.zm.common.BaseActivity
import com.zm.common.base.BaseVmVbFragment
import com.zm.common.base.NoViewModel
import com.zm.module.task.R
import com.zm.module.task.component.helper.WVJBWebViewHelper
import com.zm.module.task.databinding.FragmentLotteryBinding
import component.ShoesAdditionDialog
import entity.ShoesRewardEntity
import entity.UserInfoEntity
import livedata.CoinInfoLiveData
import livedata.ShoesReawrdLiveData
import livedata.WxBindStateLiveData

@Route(path = "/module_task/lottery")
class LotteryWebViewFragment : BaseVmVbFragment<NoViewModel, FragmentLotteryBinding>() {
    /**
     * Filled by ARouter injection and left empty when not supplied; it is the page to load, the
     * prefix test in onBackPressed and the source of the music key.
     */
    @JvmField
    @Autowired
    var url = ""
    /**
     * Only this request code gets a reaction in onRequestPermissionsResult.
     */
    private val PERMISSIONS_REQUEST_CODE = 1
    /**
     * A single dialog instance is reused for every reward; showShoesAddition dismisses it first if
     * it is still added.
     */
    var shoesAdditionDialog: ShoesAdditionDialog =
        ShoesAdditionDialog.newInstance()

    private fun initWebView() {
        // Without an attached context the settings stay untouched.
        if (context == null) {
            return
        }

        val mWebView = mViewBinding!!.webview
        // Routes load progress to MyWebCromeClient, which drives the progress bar and brings the
        // WebView back.
        WVJBWebViewHelper.registerWebChromeClient(this, mWebView, MyWebCromeClient())

        val webSettings = mWebView.settings
        webSettings.allowFileAccess = true //设置可以访问文件
        webSettings.setAppCacheEnabled(true)
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    private fun refreshWebView() {
        // The error panel must be hidden before reloading, because the chrome client only re-shows
        // the WebView when the panel is GONE.
        mViewBinding!!.includeNeterror.clNetError.visibility = View.GONE
        mViewBinding!!.progressView.visibility = View.VISIBLE
        WVJBWebViewHelper.refreshWebView(mViewBinding!!.webview)
    }

    /**
     * Below 100 the client advances the progress bar, and at 100 it hides the bar. After
     * showErrorView and a refresh, reaching 100 finds the WebView GONE and the panel GONE, so the
     * WebView becomes visible again.
     */
    inner class MyWebCromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress == 100) {
                mViewBinding!!.progressView.visibility = View.GONE
            } else {
                mViewBinding!!.progressView.setProgress(newProgress)
            }
            if (mViewBinding!!.webview.visibility == View.GONE
                && mViewBinding!!.includeNeterror.clNetError.visibility == View.GONE && newProgress == 100
            ) {
                mViewBinding!!.webview.visibility = View.VISIBLE
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    /**
     * Both onReceivedError overloads call this; hiding the WebView lets onBackPressed see the
     * panel.
     */
    private fun showErrorView() {
        mViewBinding!!.includeNeterror.clNetError.visibility = View.VISIBLE
        mViewBinding!!.webview.visibility = View.GONE
    }

    private fun showShoesAddition(shoesRewardEntity: ShoesRewardEntity) {
        // Any throwable from dismissing or showing is swallowed, so a failed show has no effect.
        try {
            if (shoesAdditionDialog.isAdded) {
                shoesAdditionDialog.dismissAllowingStateLoss()
            }
            shoesAdditionDialog.setAmount(shoesRewardEntity.amount)
            shoesAdditionDialog.setLevel(shoesRewardEntity.level)
            shoesAdditionDialog.imgUrl = shoesRewardEntity.img

            shoesAdditionDialog.show(BaseActivity.activity.getSupportFragmentManager(), "shoesAddition")
        } catch (e: Throwable) {
        }
    }

    override fun createObserver() {
        // Any flag event reloads the page.
        LiveEventHelper.observeFlag(this,
            { refreshWebView() })

        WxBindStateLiveData.observe(this, Observer<UserInfoEntity> {
            // Results that arrive while the fragment is not resumed are dropped.
            if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                return@Observer
            }

            it.run {
                // Error code 0 means success; failures are toasted only when the router is on this
                // route, and a null message becomes an empty toast.
                if (errorCode == 0) {
                    refreshWebView()
                    toast("绑定微信成功！")
                } else if (router.currentLocation == "/module_task/lottery") {
                    toast(errorMessage ?: "")
                }
            }
        })

        ShoesReawrdLiveData.observe(this, Observer<ShoesRewardEntity?> {
            // Posting null afterwards clears the stored reward so it is not shown again; that null
            // then reaches this observer and fails the check.
            if (it != null && it.success) {
                showShoesAddition(it)
                CoinInfoLiveData.refresh()
            }
            ShoesReawrdLiveData.postValue(null)
        })
    }


    override fun initClicks() {
        mViewBinding!!.toolbar.setNavigationOnClickListener {
            router.back()
        }
        // A tap on the error panel retries only when the network is available.
        mViewBinding!!.includeNeterror.clNetError.setOnClickListener {
            if (NetworkUtils.isNetworkAvailable()) {
                refreshWebView()
            } else {
                toast(getString(R.string.tip_net_error))
            }
        }
    }

    override fun initView() {
        initWebView()

        // The arguments go to loadUrl, and their "url" entry also serves as the ad URL when the
        // field is empty.
        var args = arguments

        WVJBWebViewHelper.loadUrl(mViewBinding!!.webview, url, args)

        WVJBWebViewHelper.registerHandler(this, mViewBinding!!.webview, mViewBinding!!.root, object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                showErrorView()
            }

            override fun onReceivedError(
                view: WebView?, errorCode: Int,
                description: String?, failingUrl: String?
            ) {
                showErrorView()
            }
        })
        // The field wins when it is non-empty, then the "url" argument, then ""; an empty result
        // skips showAd.
        val adUrl: String
        if (TextUtils.isEmpty(url)) {
            adUrl = args?.getString("url") ?: ""
        } else {
            adUrl = url
        }

        if (!adUrl.isNullOrEmpty()) {
            WVJBWebViewHelper.showAd(adUrl, this, mViewBinding!!.root)
        }
        // The lantern layout follows the ad, appearing on show and hiding on close; the load is
        // bound to the view lifecycle.
        AdManager.loadAdInto(
            getViewLifecycleOwner(),
            "in_chb_dialog",
            mViewBinding!!.frameAd,
            object : AdManager.AdListener() {
                override fun onAdClose() {
                    super.onAdClose()
                    mViewBinding!!.lanternLay.setVisibility(View.GONE)
                }

                override fun onAdShow() {
                    super.onAdShow()
                    mViewBinding!!.lanternLay.setVisibility(View.VISIBLE)
                }
            })
    }

    /**
     * Returns true when the press is consumed. An error panel closes the fragment at once, and a
     * page under the field URL gets the press. Any other page, or an empty field, returns false.
     */
    override fun onBackPressed(): Boolean {
        if (mViewBinding!!.includeNeterror.clNetError.visibility == View.VISIBLE) {
            router.back()
            return true
        }
        val url = mViewBinding!!.webview.getUrl()
        if (url != null && this.url.isNotEmpty() && url.startsWith(this.url)) {
            // The page handles back itself; it answers "0" when the fragment should close
            mViewBinding!!.webview.callHandler(
                "clickBack", null
            ) { data ->
                Log.d("back", data.toString())
                if (data == "0") {
                    router.back()
                }
            }
            // Consumed at once; the fragment only closes later, if the page's callback answers
            // "0".
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is detached from its parent before its history and cache are cleared and it
        // is destroyed.
        if (mViewBinding!!.webview.parent != null) {
            (mViewBinding!!.webview.parent as ViewGroup).removeView(mViewBinding!!.webview)
        }

        mViewBinding!!.webview.clearHistory()
        mViewBinding!!.webview.clearCache(true)
        mViewBinding!!.webview.destroy()
    }

    /**
     * Pauses the WebView, the helper's music and the analytics page, then the game music. For
     * example, a path ending in "dice" gives the key "dice", and so does a bare path with
     * "?game=dice".
     */
    override fun onPause() {
        super.onPause()
        mViewBinding!!.webview.onPause()

        WVJBWebViewHelper.onPauseMusic(mViewBinding!!.webview)

        MobclickAgent.onPageEnd(LotteryWebViewFragment::class.java.getSimpleName());

        try {
            // The game key is the last path segment, or else the "game" query parameter
            var uri = Uri.parse(url);
            var category = uri.getLastPathSegment();
            if (category==null||category.length==0) {
                category = uri.getQueryParameter("game")
            }
            if (category != null) {
                MusicHelper.pause(category);
            }

        } catch ( e:Throwable ) {

        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // For code 1 the toast shows how many permissions were asked; other codes do nothing.
            PERMISSIONS_REQUEST_CODE -> toast(permissions.size.toString())
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mViewBinding!!.webview.onResume()

        WVJBWebViewHelper.onResumeMusic(mViewBinding!!.webview)

        // The same page name as in onPause, so analytics can pair the start and end.
        MobclickAgent.onPageStart(LotteryWebViewFragment::class.java.getSimpleName());

        // The key is derived as in onPause, so the same music category is resumed.
        try {
            var uri = Uri.parse(url);
            var category = uri.getLastPathSegment();
            if (category==null||category.length==0) {
                category = uri.getQueryParameter("game")
            }
            if (category != null) {
                MusicHelper.resume(category);
            }

        } catch ( e:Throwable ) {

        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLotteryBinding {
        // attachToRoot is false, leaving attachment to the container to the fragment framework.
        return FragmentLotteryBinding.inflate(layoutInflater, container, false)
    }
}
