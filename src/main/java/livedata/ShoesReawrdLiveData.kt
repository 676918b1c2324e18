package livedata

import androidx.lifecycle.MutableLiveData
import entity.ShoesRewardEntity

/**
 * The last reward waiting to be shown; reset() clears it once it has been shown.
 */
object ShoesReawrdLiveData : MutableLiveData<ShoesRewardEntity?>() {
    fun reset() = postValue(null)
}
