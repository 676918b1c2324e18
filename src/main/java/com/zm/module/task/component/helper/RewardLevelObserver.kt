/*
 * Reacts to each level-reward coin result by opening the game ad dialog with that entity, which
 * may be null, and then refreshes the shared coin info. GameOverHandler opens the same dialog with
 * no coin data when a level is lost.
 */
package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.viewmodel.GameViewModel
import livedata.CoinInfoLiveData
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 游戏领取广告
 */
class RewardLevelObserver constructor(
    private val fragment: Fragment,
    private val viewModel: Lazy<GameViewModel>,
    private val webview:WVJBWebView,
    ) : Observer<GameCoinEntity> {
    override fun onChanged(it: GameCoinEntity?) {
        WVJBWebViewHelper.showGameAdDialog(
            fragment = fragment,
            gameCoin = it,
            viewModel = viewModel.value,
            webview = webview,
        )
        CoinInfoLiveData.refresh()
    }
}
