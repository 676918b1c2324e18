/*
 * Observer that passes each coin update to the helper's game ad dialog call, then refreshes the
 * shared coin info.
 */
package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zm.module.task.component.view.ZmX5WebView
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.viewmodel.GameViewModel
import livedata.CoinInfoLiveData

/**
* @Description: 闯关广告弹窗
*/
class X5RewardLevelObserver(
    private val fragment: Fragment,
    private val viewModel: Lazy<GameViewModel>,
    private val webview: ZmX5WebView
) : Observer<GameCoinEntity?> {
    override fun onChanged(entity: GameCoinEntity?) {
        // Reading viewModel.value resolves the lazy view model only when an update arrives; a null
        // entity goes through as is.
        ZmX5WebViewHelper.showGameAdDialog(fragment,entity,viewModel.value,webview)
        CoinInfoLiveData.refresh()
    }
}
