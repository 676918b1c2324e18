/*
 * Handles a tap on the floating red packet by reporting it to two trackers. When ads are not
 * blocked, it then hides the packet and loads a rewarded video whose callback credits it.
 */
package com.zm.module.walk.component

import android.view.View
import com.bravavik.android.stats.StatsReporter
import com.bravavik.android.tracking.EventTracker
import com.zm.common.utils.ToastUtils
import com.bravavik.android.adloader.AdManager
import com.zm.module.walk.R
import component.XYScrollView

internal class WalkFragmentFloatRedPackageClickListener(
        private val fragment: WalkFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        StatsReporter.report("user_action", listOf("ddhd", "ddhd_click_floating_redpacket", "null", "null"))
        EventTracker.report("f_c")
        run adPre@{
            if (AdManager.hasBlackConfig()) {
                return@adPre
            }
            ToastUtils.toast("正在加载视频")
            // An invisible view takes no further taps while the ad loads, and the callback still
            // reads this view's tag.
            view.visibility = View.INVISIBLE
            AdManager.loadAdInto(
                    fragment, "in_ddhongbao_video", fragment.requireView().findViewById<XYScrollView>(R.id.sv_xy),
                    WalkFragmentFloatRedPackageCallback(fragment, view)
            )
        }
    }
}
