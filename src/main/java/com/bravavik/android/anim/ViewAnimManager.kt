package com.bravavik.android.anim

import android.animation.ObjectAnimator
import android.view.View

/**
 * Short feedback animations on board cells: a pulse for a right idiom, a shake for a wrong one.
 */
class ViewAnimManager private constructor() {

    fun playRightAnimation(view: View?) {
        if (view == null) return
        // Both axes use the same 300 ms, so the cell grows to 120% and back evenly.
        ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f).setDuration(300).start()
        ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f).setDuration(300).start()
    }

    fun playWrongAnimation(view: View?) {
        if (view == null) return
        // Ends at 0 so the cell returns to its place; the offsets are pixels, not dp.
        ObjectAnimator.ofFloat(view, "translationX", 0f, -10f, 10f, -10f, 10f, 0f).setDuration(400).start()
    }

    companion object {
        private val shared by lazy { ViewAnimManager() }

        @JvmStatic
        fun getInstance(): ViewAnimManager? = shared
    }
}
