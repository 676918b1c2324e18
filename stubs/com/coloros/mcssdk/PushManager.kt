// Stand-in for OPPO (ColorOS) push: registering gives the install a registration id, kept for the run, through onRegister.
package com.coloros.mcssdk

import android.content.Context
import com.coloros.mcssdk.callback.PushCallback
import java.util.UUID

class PushManager private constructor() {
    private var callback: PushCallback? = null
    private var registerId: String? = null

    fun register(context: Context, appKey: String, appSecret: String, callback: PushCallback) {
        this.callback = callback
        getRegister()
    }

    fun getRegister() {
        val id = registerId ?: UUID.randomUUID().toString().also { registerId = it }
        callback?.onRegister(0, id)
    }

    companion object {
        private val instance = PushManager()

        @JvmStatic
        fun getInstance(): PushManager = instance

        /**
         * Always true here; the OPPO SDK checks the device.
         */
        @JvmStatic
        fun isSupportPush(context: Context): Boolean = true
    }
}
