/*
 * Ignores the emitted coin entity and only refreshes the shared coin info on every change.
 */
package com.zm.module.task.component.helper

import androidx.lifecycle.Observer
import com.zm.module.task.data.GameCoinEntity
import livedata.CoinInfoLiveData

/**
 * 刷新金币
 */
object UpdateLevelObserver :Observer<GameCoinEntity>{
    override fun onChanged(it: GameCoinEntity?) {
        CoinInfoLiveData.refresh()
    }
}
