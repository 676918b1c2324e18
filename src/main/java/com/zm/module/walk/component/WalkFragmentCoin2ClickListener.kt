/*
 * Handles a tap on a coin bubble by reporting it. Unless ads are blocked, it then hides the bubble
 * and loads a rewarded video whose callback pays that bubble's coins.
 */
package com.zm.module.walk.component

import android.view.View
import com.zm.common.utils.ToastUtils
import com.bravavik.android.adloader.AdManager
import com.zm.module.walk.R
import component.XYScrollView

internal class WalkFragmentCoin2ClickListener(
        private val fragment: WalkFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.bubbleReport("dd_qipaolx_click")
        // Returning from the labelled block skips the ad completely, but the click has already
        // been reported.
        run adPre@{
            if (AdManager.hasBlackConfig()) {
                return@adPre
            }
            ToastUtils.toast("正在加载视频")
            view.visibility = View.INVISIBLE
            AdManager.loadAdInto(
                    fragment, "in_qipao_video2", fragment.requireView().findViewById<XYScrollView>(R.id.sv_xy),
                    WalkFragmentCoin2ClickCallback(fragment, view)
            )
        }
    }
}
