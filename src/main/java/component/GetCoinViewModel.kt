/*
 * Requests the daily_red_pack doubling in viewModelScope and posts the response data to
 * rechargeCoin only when error_code is 0. Thrown failures and nonzero codes post nothing, so
 * observers simply see no update.
 */
package component

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bravavik.android.request.FormBodyBuilder
import com.zm.common.base.BaseViewModel
import entity.RechargeEarnCoin
import http.getCommonApiService
import kotlinx.coroutines.launch

class GetCoinViewModel : BaseViewModel() {

    //每日红包
    val rechargeCoin: MutableLiveData<RechargeEarnCoin> = MutableLiveData()

    fun dailyRedPackDouble() {
        viewModelScope.launch {
            // runCatching catches exceptions thrown while building the form body and while calling
            // postActivity.
            runCatching {
                val body = FormBodyBuilder()
                        .add("activity_name", "daily_red_pack")
                        .build()
                getCommonApiService().postActivity(body)
            }.onSuccess {
                if (it.error_code == 0) {
                    rechargeCoin.postValue(it.data)
                }
            }.onFailure {

            }
        }
    }

}
