/*
 * Passes the given string, the fragment and the root view to WVJBWebViewHelper.showAd to display
 * an ad view, then logs under WebAdTag.
 */
package com.zm.module.task.component.helper

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zm.common.utils.LogUtils

/**
 * 显示webview中的广告view
 */
class ShowAdHandler(private val fragment: Fragment, private val root_view:ViewGroup): (String) -> Unit {
    override fun invoke(ulr: String) {
        WVJBWebViewHelper.showAd(ulr,fragment,root_view)
        LogUtils.tag("WebAdTag").d("showAd")
    }

}
