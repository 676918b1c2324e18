/*
 * A singleton observer that reacts to every coin entity emission by asking CoinInfoLiveData to
 * refresh.
 */
package com.zm.module.task.component.helper

import androidx.lifecycle.Observer
import com.zm.module.task.data.GameCoinEntity
import livedata.CoinInfoLiveData

/**
 *  金币变化时 刷新金币信息
 */
object X5UpdateLevelObserver : Observer<GameCoinEntity> {
    /**
     * The received entity is never read, so even a null emission triggers the refresh.
     */
    override fun onChanged(gameCoinEntity: GameCoinEntity?) {
        CoinInfoLiveData.refresh()
    }
}
