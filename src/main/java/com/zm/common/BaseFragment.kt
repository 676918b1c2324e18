package com.zm.common

import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.zm.common.router.KueRouter

/**
 * A routed screen: its @Autowired fields are filled from its arguments, and it is told when it
 * first becomes visible, each time it becomes visible and when it is hidden.
 */
abstract class BaseFragment : Fragment() {

    val router: KueRouter get() = KueRouter

    private var firstVisible = true
    private var visibleNow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) dispatchVisible()
    }

    override fun onPause() {
        super.onPause()
        dispatchHidden()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isResumed) return
        if (hidden) dispatchHidden() else dispatchVisible()
    }

    private fun dispatchVisible() {
        if (visibleNow) return
        visibleNow = true
        if (firstVisible) {
            firstVisible = false
            onFragmentFirstVisible()
        }
        onVisible()
    }

    private fun dispatchHidden() {
        if (!visibleNow) return
        visibleNow = false
        onHidden()
    }

    /** Called once, the first time the screen is visible. */
    open fun onFragmentFirstVisible() {
    }

    /** Called each time the screen becomes visible. */
    open fun onVisible() {
    }

    /** Called each time the screen stops being visible. */
    open fun onHidden() {
    }

    /** True when the fragment handled the back press. */
    open fun onBackPressed(): Boolean = false

    /** True when the fragment handled the key. */
    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false
}
