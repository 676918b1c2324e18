/*
 * Pays out a coin bubble once its video ad rewards; the click listener creates it with the bubble
 * view, whose tag holds the bubble index.
 */
package com.zm.module.walk.component

import android.view.View
import com.bravavik.android.adloader.AdManager

internal class WalkFragmentCoin2ClickCallback(
        private val fragment: WalkFragment,
        private val view: View
) : AdManager.AdListener() {
    override fun onReward() {
        super.onReward()
        val index = view.tag.toString().toInt()
        val coins = fragment.viewModel.randomCoins.value
        // A missing list, an index past its end or a null entry each reward 0 coins.
        fragment.viewModel.rewardCoin(
                index, if (coins == null || index >= coins.size) 0 else coins[index]?.coin
                ?: 0
        )
    }
}
