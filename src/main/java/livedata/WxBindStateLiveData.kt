package livedata

import androidx.lifecycle.MutableLiveData
import entity.UserInfoEntity

/**
 * The result of the last WeChat bind.
 */
object WxBindStateLiveData : MutableLiveData<UserInfoEntity>()
