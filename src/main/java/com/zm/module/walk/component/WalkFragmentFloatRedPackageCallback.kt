/*
 * Pays a floating red packet after its video ad rewards. It looks up the coin amount by the
 * integer stored in the view's tag.
 */
package com.zm.module.walk.component

import android.view.View
import com.bravavik.android.adloader.AdManager

class WalkFragmentFloatRedPackageCallback(
        private val fragment: WalkFragment,
        private val view: View
) : AdManager.AdListener() {
    override fun onReward() {
        super.onReward()
        val index = view.tag.toString().toInt()
        fragment.viewModel.rewardRedPackage(
                index, fragment.viewModel.floatRedPackages.value?.list?.get(index)?.coin ?: 0
        )
    }
}
