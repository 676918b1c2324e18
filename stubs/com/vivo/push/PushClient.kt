// Stand-in for vivo push: turning push on registers the install (a registration id kept in the app's preferences) and reports state 0.
package com.vivo.push

import android.content.Context
import java.util.UUID

interface IPushActionListener {
    fun onStateChanged(state: Int)
}

class PushClient private constructor(private val context: Context) {
    private var initialized = false
    /**
     * Always true here; vivo's client checks whether the phone supports push.
     */
    val isSupport: Boolean get() = true
    val regId: String? get() = context.getSharedPreferences("vivo_stand_in", Context.MODE_PRIVATE).getString("reg_id", null)

    fun initialize() {
        initialized = true
    }

    fun checkManifest() {}

    fun turnOnPush(listener: IPushActionListener) {
        if (!initialized) return listener.onStateChanged(1)
        val sp = context.getSharedPreferences("vivo_stand_in", Context.MODE_PRIVATE)
        if (sp.getString("reg_id", null) == null) sp.edit().putString("reg_id", UUID.randomUUID().toString()).commit()
        listener.onStateChanged(0)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): PushClient = PushClient(context.applicationContext ?: context)
    }
}
