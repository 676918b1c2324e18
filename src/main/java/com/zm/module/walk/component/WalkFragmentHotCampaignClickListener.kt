/*
 * Reports a tap on the hot campaign entry, then asks the main navigation service to switch to the
 * active task page; the object keeps no state.
 */
package com.zm.module.walk.component

import android.view.View
import com.bravavik.android.stats.StatsReporter
import com.zm.common.router.KueRouter
import service.OnBottomNavigationSelected

internal object WalkFragmentHotCampaignClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        StatsReporter.report("user_action", listOf("null", "hot_campaign_click", "null", "null"))
        (KueRouter.service("/main/service") as OnBottomNavigationSelected).switchFragment("/module_task/active")
    }
}
