package com.zm.common.livedata

import androidx.lifecycle.MutableLiveData

/** The host activity's onActivityResult, handed to the fragments that asked. */
object OnActivityResultLiveData : MutableLiveData<OnActivityResultLiveData.Result>() {
    /**
     * data is the result Intent, null when the activity returned none.
     */
    data class Result(val requestCode: Int, val resultCode: Int, val data: android.content.Intent?)
}
