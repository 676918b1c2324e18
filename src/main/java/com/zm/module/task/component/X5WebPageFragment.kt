package com.zm.module.task.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.zm.common.base.BaseVmVbFragment
import com.zm.common.base.NoViewModel
import com.zm.module.task.component.helper.ZmX5WebViewHelper
import com.zm.module.task.databinding.FragmentX5webviewpageBinding

/**
 * A web page pushed with its url, on the X5 web view with the X5 bridge handlers.
 */
@Route(path = "/module_task/page")
class X5WebPageFragment : BaseVmVbFragment<NoViewModel, FragmentX5webviewpageBinding>() {
    /**
     * Injected by ARouter from the "url" route argument, as AddWidgetHandler pushes it.
     */
    @JvmField
    @Autowired
    var url = ""

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentX5webviewpageBinding.inflate(inflater, container, false)

    override fun initView() {
        val webview = mViewBinding.x5webview
        // Uses the X5 WebChromeClient to match the X5 WebView. It is registered before the load so
        // the first progress shows.
        ZmX5WebViewHelper.registerWebChromeClient(this, webview, object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                mViewBinding.progressView.setProgress(newProgress)
                // Hidden at 100 and shown again by the next load.
                mViewBinding.progressView.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        })
        ZmX5WebViewHelper.loadUrl(webview, url, arguments)
        ZmX5WebViewHelper.registerHandler(this, webview, mViewBinding.root, WebViewClient())
    }

    override fun initClicks() {
        // The toolbar's back arrow pops this page.
        mViewBinding.toolbar.setNavigationOnClickListener { router.back() }
    }
}
