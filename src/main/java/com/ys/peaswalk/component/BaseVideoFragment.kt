/*
 * Abstract TabFragment base whose onDestroyView only defers to the parent.
 */
package com.ys.peaswalk.component

import com.zm.common.TabFragment

abstract class BaseVideoFragment : TabFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
