package com.zm.common

/**
 * A bottom-tab screen; MainFragment calls clickUploadData each time its tab is shown.
 */
interface ITabFragment {
    /**
     * Called on every showing of the tab, so it must bear repeat calls.
     */
    fun clickUploadData()
}
