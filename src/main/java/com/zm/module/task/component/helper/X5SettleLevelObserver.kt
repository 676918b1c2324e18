/*
 * Observes nullable coin results and, whatever the value, refreshes the shared coin info on each
 * emission.
 */
package com.zm.module.task.component.helper

import androidx.lifecycle.Observer
import com.zm.module.task.data.GameCoinEntity
import livedata.CoinInfoLiveData

/**
* @Description: 刷新金币信息
*/
object X5SettleLevelObserver : Observer<GameCoinEntity?> {
    override fun onChanged(entity: GameCoinEntity?) {
        CoinInfoLiveData.refresh()
    }
}
