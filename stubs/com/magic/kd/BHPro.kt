// Stand-in for the BH native SDK: there is no native part here; it keeps whether it was started and enabled.
package com.magic.kd

import android.content.Context

object BHPro {
    var started = false
        private set
    var enabled = false
        private set

    @JvmStatic
    fun init(context: Context) {
        started = true
    }

    @JvmStatic
    fun setEnable(enable: Boolean) {
        enabled = enable
    }
}
