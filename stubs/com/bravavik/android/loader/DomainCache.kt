// Stand-in for the loader that downloads code packages at run time: the ad package is built in, so it reports it ready.
package com.bravavik.android.loader

import android.app.Application
import android.os.Handler
import android.os.Looper

class InitParams {
    var appId: String? = null
    var qid: String? = null
    var deviceId: String? = null
    var uid: String? = null
}

object DomainCache {
    abstract class Callback {
        abstract fun callbackInUI(isSuccess: Boolean, zdcName: String?, globleKey: String?, classLoader: Any?)
        abstract fun callback(ret: Boolean, path: String?, globleKey: String?, loader: Any?)
    }

    fun load(debug: Boolean, app: Application, params: InitParams, extra: Any?, callback: Callback) {
        val loader = app.classLoader
        callback.callback(true, null, null, loader)
        Handler(Looper.getMainLooper()).post { callback.callbackInUI(true, "ad", null, loader) }
    }
}
