package com.zm.module.task.component.helper

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zm.common.utils.LogUtils

/**
 * Called by ShowAdPageHandler with the page data as a string. It shows the ad through the helper
 * and logs it.
 */
class X5ShowAdHandler(private val fragment: Fragment, private val rootView: ViewGroup) : (String) -> Unit {
    override fun invoke(ulr: String) {
        ZmX5WebViewHelper.showAd(ulr, fragment, rootView)
        LogUtils.tag("WebAdTag").d("showAd")

    }
}
