/*
 * Fetches sign-in info in the view model's scope and posts its data to signInInfo only when the
 * call succeeds with error_code 0.
 */
package com.zm.module.walk.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zm.common.base.BaseViewModel
import com.zm.module.walk.data.SignInV2InfoEntity
import com.zm.module.walk.http.mainApiService
import kotlinx.coroutines.launch

/**
 * 签到弹框查询
 */
class SignViewModel : BaseViewModel() {

    val signInInfo = MutableLiveData<SignInV2InfoEntity>()

    fun fetchSignInV2() {
        viewModelScope.launch {
            val response = runCatching {
                mainApiService.postSignIn()
            }.getOrNull()
            // A thrown exception or non-zero code leaves signInInfo unchanged, so observers see
            // nothing.
            if (response != null && response.error_code == 0) {
                signInInfo.postValue(response.data)
            }
        }
    }

}
