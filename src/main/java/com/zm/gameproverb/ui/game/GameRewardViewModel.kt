/*
 * Claims the lucky stage reward from the question API and publishes the granted coins through
 * coinData.
 */
package com.zm.gameproverb.ui.game

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bravavik.android.quiz2.QuestionApi
import com.zm.common.base.BaseViewModel
import http.BaseTokenApi
import kotlinx.coroutines.launch

class GameRewardViewModel: BaseViewModel() {

    /**
     * Built once on first use; the synchronized lazy stops concurrent first calls from making two
     * clients.
     */
    private val apiService: QuestionApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        BaseTokenApi.INSTANCE.getApi(QuestionApi::class.java, "https://api-game.example/")
    }

    var coinData: MutableLiveData<Int> = MutableLiveData()

    fun receiveLuckyReward() {
        viewModelScope.launch {
            // Thrown errors are only logged; only a non-null result with error_code 0 posts its
            // coin.
            runCatching {
                apiService.receivePassStageLuckyReward()
            }.onSuccess { result ->
                if (result?.error_code == 0) {
                    coinData.postValue(result.data.coin)
                }
            }.onFailure { e ->
                Log.d("error", "e="+e)
            }
        }
    }
}
