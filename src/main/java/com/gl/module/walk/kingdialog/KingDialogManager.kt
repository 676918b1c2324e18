package com.gl.module.walk.kingdialog

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Holds the host page for the home pop-ups; nothing in the app defines a pop-up for it to show.
 */
class KingDialogManager private constructor() {
    var host: Fragment? = null
        private set

    fun show(fragment: Fragment, root: ViewGroup) {
        // Only the fragment is kept; the last call's fragment replaces any earlier one.
        host = fragment
    }

    companion object {
        private val instance = KingDialogManager()
        fun getInstance() = instance
    }
}
