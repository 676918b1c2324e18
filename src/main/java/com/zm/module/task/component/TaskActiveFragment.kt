package com.zm.module.task.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.common.base.BaseVmVbFragment
import com.zm.common.base.NoViewModel
import com.zm.module.task.component.helper.WVJBWebViewHelper
import com.zm.module.task.databinding.FragmentTaskActiveBinding

/**
 * The campaign page the home tab's hot campaign opens.
 */
@Route(path = "/module_task/active")
class TaskActiveFragment : BaseVmVbFragment<NoViewModel, FragmentTaskActiveBinding>() {
    @JvmField
    @Autowired
    var url = ""

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentTaskActiveBinding.inflate(inflater, container, false)

    override fun initView() {
        val webview = mViewBinding.webviewReal
        // Registered before the load so progress from the first page is shown.
        WVJBWebViewHelper.registerWebChromeClient(this, webview, object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                mViewBinding.progressView.setProgress(newProgress)
                // The bar hides at 100 and shows again as soon as a later load reports progress.
                mViewBinding.progressView.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        })
        WVJBWebViewHelper.loadUrl(webview, url, arguments)
        WVJBWebViewHelper.registerHandler(this, webview, mViewBinding.root, WebViewClient())
    }
}
