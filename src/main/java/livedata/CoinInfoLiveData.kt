package livedata

import androidx.lifecycle.LiveData
import com.zm.common.Kue
import configs.get
import configs.getHttp
import entity.CoinInfo

/**
 * The user's coin balance, shared by every screen; refresh() asks the server again.
 */
object CoinInfoLiveData : LiveData<CoinInfo>() {
    fun refresh() {
        getHttp(Kue.kue).post {
            url = "user/coinInfo"
            then {
                it.get(CoinInfo::class.java)?.let { info -> postValue(info) }
            }
        }
    }
}
