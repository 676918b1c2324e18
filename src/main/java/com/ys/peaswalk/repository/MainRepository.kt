package com.ys.peaswalk.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ys.peaswalk.entity.NavTabEntity
import com.zm.common.Kue
import com.zm.common.repository.http.okhttp.HttpResponse
import com.zm.module.share.data.NewShareQrcodeEntity
import configs.Constants
import configs.TokenHelper
import configs.get
import configs.getArray
import configs.getErrorCode
import configs.getHttp
import configs.getSp
import entity.AsyTimeEntity

/** The main screen's server calls. The property reads block: call them off the main thread. */
object MainRepository {

    /**
     * Blocks until the reply comes. Null when the server can't be reached or its error code isn't
     * 0.
     */
    private fun call(path: String, params: Map<String, Any?> = emptyMap()): HttpResponse? =
        getHttp(Kue.kue).post {
            url = path
            data = params
            synch = true
        }?.takeIf { it.getErrorCode() == 0 }

    /** The bottom tabs, or null when the server doesn't answer. */
    val navTabs: List<NavTabEntity>?
        get() = call("app/navTabs")?.getArray(NavTabEntity::class.java)

    /**
     * Null when the call fails. Blocks like navTabs, so read it off the main thread.
     */
    val asyTime: AsyTimeEntity?
        get() = call("app/asyTime")?.get(AsyTimeEntity::class.java)

    /** Records the step counter's start for this device. */
    fun initStep() {
        // Runs on its own thread, so it can be called from the main thread. The reply is not read.
        Thread { call("app/initStep", mapOf("udi" to Constants.UDI)) }.start()
    }

    /** Sends the push client ids saved by the vendor push services. */
    fun uploadCID() {
        val sp = Kue.kue.getSp()
        // Each of the three ids is sent under its key. An id never saved goes as an empty value.
        val ids = listOf("VIVO_CID", "OPPO_CID", "HUAWEI_CID").associateWith { sp.getString(it, "") }
        Thread { call("app/uploadCID", ids) }.start()
    }

    /** Fetches and keeps the login token; posts whether one came. */
    fun getToken(): LiveData<Boolean> = load {
        // Only a non-empty token is kept. false is still posted for a missing or empty one.
        val token = call("app/token", mapOf("udi" to Constants.UDI))?.get(TokenData::class.java)?.token
        if (!token.isNullOrEmpty()) TokenHelper.setToken(token)
        !token.isNullOrEmpty()
    }

    fun newShareCode(): LiveData<NewShareQrcodeEntity> = load {
        call("app/shareCode")?.get(NewShareQrcodeEntity::class.java)
    }

    fun getJGSwitch(): LiveData<Boolean> = load {
        // A failed call posts false rather than nothing.
        call("app/jgSwitch")?.get(SwitchData::class.java)?.open ?: false
    }

    private class TokenData(val token: String?)

    private class SwitchData(val open: Boolean)

    /**
     * Runs block on a new thread and posts what it returns. A null result posts nothing, so
     * observers never hear of that failure.
     */
    private fun <T> load(block: () -> T?): LiveData<T> {
        val data = MutableLiveData<T>()
        Thread { block()?.let { data.postValue(it) } }.start()
        return data
    }
}
