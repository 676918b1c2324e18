/*
 * Reports each tap coordinate on the XY scroll view as an action event, x first, then y.
 */
package com.zm.module.walk.component

import com.bravavik.android.stats.StatsReporter
import component.XYScrollView

internal class WalkFragmentXyClickListener() : XYScrollView.OnXYClickListener {
    override fun onClickXY(x: Int, y: Int) {
        StatsReporter.report("action", listOf("coordinate", "dd", x.toString(), y.toString()))
    }
}
