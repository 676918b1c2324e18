// Stand-in for Bugly's upgrade check: there is no upgrade channel here, so nothing is offered.
package com.tencent.bugly.beta

import android.util.Log

object Beta {
    @JvmStatic
    fun checkUpgrade(isManual: Boolean, isSilence: Boolean) {
        Log.d("Beta", "checkUpgrade manual=$isManual silence=$isSilence: no upgrade")
    }
}
