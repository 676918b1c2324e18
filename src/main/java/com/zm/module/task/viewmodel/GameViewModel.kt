package com.zm.module.task.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zm.common.base.BaseViewModel
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.data.ShareQrcodeEntity
import com.zm.module.task.repository.GameRepository
import configs.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The page games' requests; each answer is posted to the live data the web view helpers observe.
 */
class GameViewModel : BaseViewModel() {
    val rewardLevelData = MutableLiveData<GameCoinEntity>()
    val jumpLevelData = MutableLiveData<GameCoinEntity>()
    val settleLevelData = MutableLiveData<GameCoinEntity>()
    val updateLevelData = MutableLiveData<GameCoinEntity>()
    val refreshTaskData = MutableLiveData<Boolean>()
    val shareQrcodeData = MutableLiveData<ShareQrcodeEntity>()

    /**
     * Runs call on the IO dispatcher and posts only a non-null answer, so on failure observers see
     * no change. postValue is needed because this is not the main thread.
     */
    private fun request(target: MutableLiveData<GameCoinEntity>, call: () -> GameCoinEntity?) {
        viewModelScope.launch(Dispatchers.IO) {
            call()?.let { target.postValue(it) }
        }
    }

    fun rewardLevel(level: Int) = request(rewardLevelData) { GameRepository.rewardLevel(level) }

    fun jumpToLevel(level: Int) = request(jumpLevelData) { GameRepository.jumpLevel(level) }

    fun settleLevel(level: Int) = request(settleLevelData) { GameRepository.settleLevel(level) }

    fun updateLevel(level: Int) = request(updateLevelData) { GameRepository.updateLevel(level) }

    // 桌面控件已添加：刷新任务列表
    fun refreshData() {
        // Several posts before the main thread runs leave only the last value.
        refreshTaskData.postValue(true)
    }

    fun submitInviteCode() {
        viewModelScope.launch(Dispatchers.IO) {
            GameRepository.shareQrcode(Constants.INVITE_CODE)?.let { shareQrcodeData.postValue(it) }
        }
    }

    fun onAdClick() {
        viewModelScope.launch(Dispatchers.IO) {
            // The result is not read; the request is only a report.
            GameRepository.reportJoinGame(mapOf("type" to 6))
        }
    }
}
