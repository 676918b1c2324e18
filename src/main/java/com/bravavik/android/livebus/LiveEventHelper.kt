/*
 * Shares one Boolean flag over LiveEventBus. Both methods use this object's simple class name as
 * the event key, so every post reaches the observers registered here.
 */
package com.bravavik.android.livebus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

object LiveEventHelper {

    //事件总线 Flag
    fun observeFlag(owner: LifecycleOwner, observer: Observer<Boolean>) {
        LiveEventBus.get(javaClass.simpleName, Boolean::class.java).observe(owner, observer)
    }

    fun postFlag(boolean: Boolean) {
        LiveEventBus.get(javaClass.simpleName, Boolean::class.java).post(boolean)
    }

}
