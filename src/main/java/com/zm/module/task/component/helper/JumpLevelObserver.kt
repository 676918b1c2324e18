/*
 * Reacts to each level-skip coin result by opening the jump ad dialog with that entity, which may
 * be null. It then refreshes the shared coin info. The lazy view model is resolved on the first
 * emission.
 */
package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.viewmodel.GameViewModel
import livedata.CoinInfoLiveData
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 游戏跳关广告
 */
class JumpLevelObserver constructor(
    private val fragment: Fragment,
    private val viewModel: Lazy<GameViewModel>,
    private val webview:WVJBWebView,
    ) : Observer<GameCoinEntity> {
    override fun onChanged(it: GameCoinEntity?) {
        WVJBWebViewHelper.showJumpAdDialog(
            fragment = fragment,
            gameCoinEntity = it,
            viewModel = viewModel.value,
            webview = webview,
        )
        CoinInfoLiveData.refresh()
    }
}
