package com.zm.common

/**
 * A BaseFragment shown as a bottom tab.
 */
abstract class TabFragment : BaseFragment(), ITabFragment {
    /**
     * Does nothing unless a tab overrides it.
     */
    override fun clickUploadData() {
    }

    /**
     * Empty when a tab gives no name.
     */
    open fun getPageName(): String = ""
}
