/*
 * Holds the home screen's observable state and starts the requests that fill it. Some data is
 * loaded directly: coroutines or an HTTP callback post their results into MutableLiveData fields
 * such as navTabs, asyTime and shortCuts. Other data goes through triggers: a trigger method sets
 * a private trigger value, and a switchMap built in init calls a stateless function object that
 * swaps in a new repository LiveData. Push setup picks one vendor SDK by device maker, and for
 * Huawei, Oppo and Vivo it saves the returned client id in shared preferences under a vendor key
 * before calling MainRepository.uploadCID().
 */
package com.ys.peaswalk.viewmodule

import android.text.TextUtils
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.coloros.mcssdk.PushManager
import com.coloros.mcssdk.callback.PushCallback
import com.coloros.mcssdk.mode.SubscribeResult
import com.huawei.hms.aaid.HmsInstanceId
import com.bravavik.android.bb.i
import com.bravavik.android.sound.DeviceMaker
import com.bravavik.android.p6.a
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import com.ys.peaswalk.entity.NavTabEntity
import com.ys.peaswalk.entity.ReviewStateEntity
import com.ys.peaswalk.entity.ShortCutEntity
import com.ys.peaswalk.repository.MainRepository
import com.zm.common.BaseApplication
import com.zm.common.Kue
import com.zm.common.repository.http.okhttp.HttpResponse
import com.zm.common.utils.LogUtils
import com.zm.module.share.data.NewShareQrcodeEntity
import configs.getArray
import configs.getErrorCode
import configs.getHttp
import configs.getSp
import entity.AsyTimeEntity
import entity.CalendarEntity
import entity.DayHourEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import repository.WeatherRepository

class HomeViewModel : ViewModel() {

    val navTabs = MutableLiveData<List<NavTabEntity>>()
    /**
     * Built in init from jgSwitchTrigger, so it has no value until resetJgSwitch sets the trigger
     * and something observes it.
     */
    val jgSwitch: LiveData<Boolean>
    val calendar: LiveData<CalendarEntity>
    val dayHourForecast: LiveData<DayHourEntity>
    private val cityLiveData = MutableLiveData<String?>()
    val reviewState = MutableLiveData<ReviewStateEntity>()
    val token: LiveData<Boolean>
    private val tokenTrigger = MutableLiveData<Int?>()
    private val newShareTrigger = MutableLiveData<Void?>()
    private val calendarTrigger = MutableLiveData<Void?>()
    private val cityInput = MutableLiveData<String>()
    val newShareCode: LiveData<NewShareQrcodeEntity>
    val dayHour = MutableLiveData<DayHourEntity>()
    val asyTime = MutableLiveData<AsyTimeEntity>()
    val shortCuts = MutableLiveData<List<ShortCutEntity>?>()
    private val jgSwitchTrigger = MutableLiveData<Int?>()
    /**
     * One callback instance is handed to the Oppo SDK, and it saves the id when registration
     * reports back.
     */
    private val pushCallback: PushCallback = OppoPushCallback()

    // Registers with the vendor push service matching the device and stores the returned client id.
    private fun registerPush() {
        val sp = getSp(Kue.kue)
        // Push counts as on when push_open was never written; false skips every vendor.
        val open = sp.getBoolean("push_open", true)
        if (open) {
            // The checks run in the order Oppo, Vivo, Huawei, Xiaomi, so only the first match
            // registers.
            if (DeviceMaker.isOppo()) {
                val isSupport = PushManager.isSupportPush(BaseApplication.app)
                if (isSupport) {
                    PushManager.getInstance().register(BaseApplication.app, "", "", pushCallback)
                }
            } else if (DeviceMaker.isVivo()) {
                PushClient.getInstance(BaseApplication.app).initialize()
                val pushClient = PushClient.getInstance(BaseApplication.app)
                // Any exception from the support check or setup is logged and caught, so the
                // launching coroutine ends normally.
                try {
                    val support = pushClient.isSupport
                    if (support) {
                        pushClient.checkManifest()
                        pushClient.initialize()
                        pushClient.turnOnPush(VivoPushActionListener(pushClient))
                    }
                } catch (e: Exception) {
                    LogUtils.tag("VIVOPush").e(e)
                }
            } else {
                val isSupport = DeviceMaker.isHuawei()
                if (isSupport) {
                    try {
                        val appId = a.a(BaseApplication.app)
                            .g("client/app_id")
                        val instance = HmsInstanceId.getInstance(BaseApplication.app)
                        // This call runs on the coroutine thread started by initPush; an empty
                        // token skips both the save and the upload.
                        val token = instance.getToken(appId, "HCM")
                        if (!TextUtils.isEmpty(token)) {
                            val sp = getSp(Kue.kue)
                            val editor = sp.edit()
                            editor.putString("HUAWEI_CID", token)
                            editor.apply()
                            // The upload runs only after the Huawei id has been put into
                            // preferences.
                            MainRepository.uploadCID()
                            LogUtils.tag("HUAWEIPush").i("get token:$token")
                        }
                    } catch (e: Exception) {
                        LogUtils.tag("HUAWEIPush")
                            .e("getToken failed, $e")
                    }
                } else {
                    val isSupport2 = DeviceMaker.isXiaomi()
                    if (isSupport2) {
                        i.R(BaseApplication.app, "", "")
                    }
                }
            }
        }
    }

    fun loadAsyTime() {
        // The job runs on GlobalScope, so postValue hands the result to the main thread; clearing
        // the ViewModel does not cancel it.
        GlobalScope.launch {
            val asyTime = MainRepository.asyTime
            this@HomeViewModel.asyTime.postValue(asyTime)
        }
    }

    fun triggerCalendar() {
        // Setting null still notifies observers of calendarTrigger, so the switchMap in init calls
        // WeatherRepository.getYellowCalendar() again; setValue must run on the main thread.
        calendarTrigger.value = null
    }

    fun initStep() {
        MainRepository.initStep()
    }

    fun resetJgSwitch() {
        // JgSwitchFunction ignores the value -1; any value that is set requests
        // MainRepository.getJGSwitch() again.
        jgSwitchTrigger.value = -1
    }

    fun loadNavTabs() {
        GlobalScope.launch {
            val tabs = MainRepository.navTabs
            // A null result leaves the tabs already posted in place.
            tabs?.let { navTabs.postValue(it) }
        }
    }

    fun triggerNewShareCode() {
        newShareTrigger.value = null
    }

    fun loadShortCuts() {
        getHttp(Kue.kue).post { wrapper ->
            wrapper.url = "/uninstall_item/info"
            wrapper.then { res: HttpResponse ->
                val code = getErrorCode(res)
                // Only code 0 updates shortCuts; a null or nonzero code leaves the list unchanged,
                // and a null array from parsing is posted as null.
                code?.let {
                    if (it == 0) {
                        val array: List<ShortCutEntity>? = getArray(res, ShortCutEntity::class.java)
                        shortCuts.postValue(array)
                    }
                }
            }
        }
    }

    fun triggerToken() {
        // Example: the value 1 reaches TokenSwitchFunction.apply(1), which ignores it and returns
        // MainRepository.getToken(), and that LiveData becomes the new source of token.
        tokenTrigger.value = 1
    }

    fun loadWeather(cityName: String) {
        // One city feeds two paths: loadDayHour fills dayHour directly, while setting cityInput
        // makes dayHourForecast switch to getWeather15Data(cityName). Setting the same name twice
        // runs the request again.
        WeatherRepository.loadDayHour(cityName, dayHour)
        cityInput.value = cityName
    }

    fun initPush() {
        GlobalScope.launch {
            // Registration runs off the main thread, so the blocking Huawei token request does not
            // stall the UI.
            registerPush()
        }
    }

    /**
     * Turns on Vivo push; the state callback saves the registration id only when turnOnPush
     * reports state 0 and does nothing for other states.
     */
    internal class VivoPushActionListener(private val pushClient: PushClient) :
        IPushActionListener {
        override fun onStateChanged(state: Int) {
            if (state == 0) {
                val sp = getSp(Kue.kue)
                val editor = sp.edit()
                editor.putString("VIVO_CID", pushClient.regId)
                editor.apply()
                MainRepository.uploadCID()
            }
        }
    }

    internal class OppoPushCallback : PushCallback {
        /**
         * A null or empty id is not stored; instead the SDK is asked for the id again through
         * getRegister.
         */
        override fun onRegister(i: Int, registerID: String?) {
            LogUtils.tag("uploadCID").i("oppo push cid =$registerID")
            if (!TextUtils.isEmpty(registerID)) {
                val sp = getSp(Kue.kue)
                val editor = sp.edit()
                editor.putString("OPPO_CID", registerID)
                editor.apply()
                MainRepository.uploadCID()
            } else {
                val instance = PushManager.getInstance()
                instance.getRegister()
            }
        }

        /**
         * The remaining callbacks exist only to satisfy PushCallback and ignore their arguments.
         */
        override fun onUnRegister(i: Int) {}
        override fun onGetPushStatus(i: Int, i1: Int) {}
        override fun onGetNotificationStatus(i: Int, i1: Int) {}
        override fun onSetPushTime(i: Int, s: String?) {}
        override fun onGetUserAccounts(i: Int, list: List<SubscribeResult>?) {}
        override fun onSetUserAccounts(i: Int, list: List<SubscribeResult>?) {}
        override fun onUnsetUserAccounts(i: Int, list: List<SubscribeResult>?) {}
        override fun onGetTags(i: Int, list: List<SubscribeResult>?) {}
        override fun onSetTags(i: Int, list: List<SubscribeResult>?) {}
        override fun onUnsetTags(i: Int, list: List<SubscribeResult>?) {}
        override fun onGetAliases(i: Int, list: List<SubscribeResult>?) {}
        override fun onSetAliases(i: Int, list: List<SubscribeResult>?) {}
        override fun onUnsetAliases(i: Int, list: List<SubscribeResult>?) {}
    }

    /**
     * Stateless, so one shared instance serves the switchMap, and the private constructor keeps it
     * the only instance; the Int input is ignored.
     */
    private class TokenSwitchFunction private constructor() :
        Function<Int?, LiveData<Boolean>> {
        override fun apply(input: Int?): LiveData<Boolean> {
            return MainRepository.getToken()
        }

        companion object {
            val instance = TokenSwitchFunction()
        }
    }

    /**
     * Ignores its null input and returns a new yellow-calendar LiveData from WeatherRepository.
     */
    private class CalendarSwitchFunction private constructor() :
        Function<Void?, LiveData<CalendarEntity>> {
        override fun apply(input: Void?): LiveData<CalendarEntity> {
            return WeatherRepository.getYellowCalendar()
        }

        companion object {
            val instance = CalendarSwitchFunction()
        }
    }

    /**
     * Ignores its null input and returns the LiveData from MainRepository.newShareCode().
     */
    private class NewShareCodeSwitchFunction private constructor() :
        Function<Void?, LiveData<NewShareQrcodeEntity>> {
        override fun apply(input: Void?): LiveData<NewShareQrcodeEntity> {
            return MainRepository.newShareCode()
        }

        companion object {
            val instance = NewShareCodeSwitchFunction()
        }
    }

    /**
     * Ignores the trigger value, so -1 from resetJgSwitch behaves like any other value.
     */
    private class JgSwitchFunction private constructor() :
        Function<Int?, LiveData<Boolean>> {
        override fun apply(input: Int?): LiveData<Boolean> {
            return MainRepository.getJGSwitch()
        }

        companion object {
            val instance = JgSwitchFunction()
        }
    }

    /**
     * The city name set by loadWeather is the only input, and it is passed straight to
     * getWeather15Data.
     */
    private class DayHourSwitchFunction private constructor() :
        Function<String, LiveData<DayHourEntity>> {
        override fun apply(input: String): LiveData<DayHourEntity> {
            return WeatherRepository.getWeather15Data(input)
        }

        companion object {
            val instance = DayHourSwitchFunction()
        }
    }

    // Every value set on a trigger re-runs the matching repository request.
    init {
        // Until its trigger is first set, each of these LiveData holds no value, and the
        // repository call runs only while the result has an active observer.
        token = Transformations.switchMap(tokenTrigger, TokenSwitchFunction.instance)
        newShareCode =
            Transformations.switchMap(newShareTrigger, NewShareCodeSwitchFunction.instance)
        jgSwitch = Transformations.switchMap(jgSwitchTrigger, JgSwitchFunction.instance)
        calendar = Transformations.switchMap(calendarTrigger, CalendarSwitchFunction.instance)
        dayHourForecast = Transformations.switchMap(cityInput, DayHourSwitchFunction.instance)
    }
}
