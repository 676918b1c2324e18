package com.ys.peaswalk.component

import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.common.BaseActivity
import service.OnBottomNavigationSelected

/** The "/main/service" provider: switches the main screen to the tab of a path. */
@Route(path = "/main/service")
class MainService : OnBottomNavigationSelected {
    /**
     * Does nothing when no MainFragment is among the last activity's fragments.
     */
    override fun switchFragment(path: String) {
        BaseActivity.activity.supportFragmentManager.fragments
            .filterIsInstance<MainFragment>().firstOrNull()?.switchFragment(path)
    }
}
