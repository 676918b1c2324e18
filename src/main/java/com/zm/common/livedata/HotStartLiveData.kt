package com.zm.common.livedata

import androidx.lifecycle.MutableLiveData

/** Posted true when the app comes back from the background through the splash. */
object HotStartLiveData : MutableLiveData<Boolean>()
