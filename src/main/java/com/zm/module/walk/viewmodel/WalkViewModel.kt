package com.zm.module.walk.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.bravavik.android.tracking.EventTracker
import com.bravavik.android.request.FormBodyBuilder
import com.zm.common.BaseApplication
import com.zm.common.Kue
import com.zm.common.base.BaseViewModel
import com.zm.common.router.KueRouter
import com.zm.module.walk.data.ActivityBubbleEntity
import com.zm.module.walk.data.AddCoin
import com.zm.module.walk.data.DailRedPacketState
import com.zm.module.walk.data.FloatRedPackageList
import com.zm.module.walk.data.NewActivityAll
import com.zm.module.walk.data.NewsEntity
import com.zm.module.walk.data.RandomCoin
import com.zm.module.walk.data.SignInV2InfoEntity
import com.zm.module.walk.data.TaskEntity
import com.zm.module.walk.http.mainApiService
import com.zm.module.walk.repository.WalkRepository
import configs.Constants
import configs.get
import configs.getErrorCode
import configs.getHttp
import entity.CalendarEntity
import entity.RechargeEarnCoin
import entity.WidgetCheckEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import repository.WeatherRepository
import utils.download.DownloadEntrance

/**
 * Holds the walk screen's state as LiveData fields. The fetch methods fill these fields from the
 * repositories or the API, and the screen reads them by observing.
 */
class WalkViewModel : BaseViewModel() {

    /**
     * Posted only after the repository reports errorCode 0. It carries back the activityId, delta
     * and pos of the request rather than anything from the response.
     */
    val addCoinResult = MutableLiveData<AddCoin>()
    val tasks = MutableLiveData<List<TaskEntity>>()

    val floatRedPackage = MutableLiveData<FloatRedPackageList>()
    val floatRedPackageCoin = MutableLiveData<AddCoin>()
    private val emptySignal = MutableLiveData<Void>()
    /**
     * The Int payload is never read. Setting any value makes widgetCheck call WidgetCheckFunction
     * again.
     */
    private val widgetCheckTrigger = MutableLiveData<Int>()

    private val activityCoinTrigger = MutableLiveData<Int>()
    /**
     * Index of the bubble the next clickActivityBubble opens. Null counts as 0.
     */
    val bubbleIndex = MutableLiveData<Int>()
    /**
     * Typed Void, so only null can be set. The set itself is the signal that makes calendar pull
     * from WeatherRepository again.
     */
    private val calendarTrigger = MutableLiveData<Void>()

    val news = MutableLiveData<NewsEntity>()

    /**
     * As a switchMap, it only emits while something observes it. Each trigger swaps its source to
     * whatever LiveData the function returns.
     */
    val widgetCheck = Transformations.switchMap(widgetCheckTrigger, WidgetCheckFunction.instance)
    /**
     * clickActivityBubble reads this value directly, so clicks do nothing until an observer and a
     * trigger have produced a list.
     */
    val activityBubbles =
        Transformations.switchMap(activityCoinTrigger, ActivityCoinFunction.instance)
    val calendar = Transformations.switchMap(calendarTrigger, CalendarFunction.instance)


    val signInInfo = MutableLiveData<SignInV2InfoEntity>()
    /**
     * Uses setValue, so it must be called on the main thread. Every call notifies, even with the
     * same null value.
     */
    fun triggerCalendar() {
        calendarTrigger.value = null
    }

    fun fetchSignInV2Info() {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared. Thrown errors
        // and non-zero error codes both leave signInInfo unchanged.
        viewModelScope.launch {
            try {
                val data = mainApiService.fetchSignInInfo()
                if (data.error_code == 0) {
                    signInInfo.postValue(data.data)
                }
            } catch (ignore: Throwable) {

            }

        }
    }

    /**
     * 刷新浮标检查
     */
    fun triggerWidgetCheck() {
        // The value is always 1, but LiveData notifies on every set, so each call still re-runs
        // the switchMap. Main thread only.
        widgetCheckTrigger.value = 1
    }

    /**
     * 刷新气泡浮标
     */
    fun triggerActivityCoin() {
        activityCoinTrigger.value = 1
    }

    /**
     * 添加金币
     */
    fun addCoin(activityId: Int, delta: Int, pos: Int = 0) {
        // GlobalScope is not cancelled with the ViewModel, which is why the result is sent with
        // postValue from a background coroutine.
        GlobalScope.launch {
            val response = WalkRepository.addCoin(activityId, delta, pos)
            // A null response fails this check, so nothing is posted.
            if (response?.errorCode == 0) {
                addCoinResult.postValue(AddCoin(activityId, delta, pos))
            }
        }
    }


    /**
     * 领取浮标红包金币
     */
    fun addFloatRedPackage(activityId: Int, delta: Int) {
        GlobalScope.launch {
            val response = WalkRepository.addFloatRedPackageCoin(activityId)
            // The repository returns a plain Boolean. Only true posts the reward, with pos fixed
            // at 0.
            if (response) {
                floatRedPackageCoin.postValue(AddCoin(activityId, delta, 0))
            }
        }
    }

    /**
     * 日常任务
     */
    fun fetchTasks() {
        GlobalScope.launch {
            val response = WalkRepository.getTasks()
            // Posted without any error check, so observers get whatever getTasks returned.
            tasks.postValue(response)
        }
    }

    /**
     * 点击气泡
     */
    fun clickActivityBubble() {
        val activityBubbleList = activityBubbles.value ?: return
        var index = bubbleIndex.value ?: 0
        // The index stays below the size of the list it last stepped through, so after a newly
        // fetched shorter list it starts again from the first bubble.
        if (index >= activityBubbleList.size) index = 0
        // If bubbleIndex was left at 5 and the newly fetched list has 3 entries, the check above
        // resets it to 0 and the first bubble opens.
        val activityBubble = activityBubbleList.getOrNull(index)
        val deepLink = activityBubble?.url ?: return
        if (deepLink.isNullOrEmpty()) return
        val url_type = activityBubble.url_type
        // Only url_type 1 with a "/module_" path goes through the in-app router. A null or other
        // type, or any other path, goes to DownloadEntrance.
        if (url_type == null || url_type != 1 || !deepLink.startsWith("/module_")) {
            DownloadEntrance().download(BaseApplication.app, 5, deepLink, "", "", 0)
        } else {
            KueRouter.pushUri(deepLink)
        }
        // The click is reported after navigation starts. A missing campaign_id is sent as an empty
        // string.
        EventTracker.reportOther(
            "user_action",
            listOf(
                "null",
                "index_campaign_qipao_click",
                "null",
                "null",
                activityBubble.campaign_id ?: ""
            )
        )

        // The index wraps around. With 3 bubbles, index 2 gives next 0 and index 1 gives next 2.
        val next = if (index >= activityBubbleList.size - 1) {
            0
        } else {
            index + 1
        }
        bubbleIndex.postValue(next)
    }


    /**
     * 浮标红包
     */
    fun fetchFloatRedPackage() {
        GlobalScope.launch {
            // Waits 2500 ms before the request. The result is posted unconditionally, like
            // fetchTasks.
            delay(2500)
            val response = WalkRepository.getUserFloatRedPackage()
            floatRedPackage.postValue(response)
        }
    }

    /**
     * 充电赚收益
     */
    val rechargeEarnCoin = MutableLiveData<RechargeEarnCoin>()
    fun fetchRechargeEarnCoin() {
        viewModelScope.launch {
            try {
                // The API tells this request apart by the activity_name form field.
                val data = mainApiService.postRechargeEarnCoin(
                    FormBodyBuilder().add("activity_name", "chongdian_zhuanshouyi").build()
                )
                if (data.error_code == 0) {
                    rechargeEarnCoin.postValue(data.data)
                }
            } catch (ignore: Throwable) {
            }
        }
    }

    /**
     * 每日红包
     */
    val dailyRedPacketState = MutableLiveData<DailRedPacketState>()
    fun fetchDailyRedPackState() {
        viewModelScope.launch {
            try {
                // Same pattern as fetchRechargeEarnCoin, differing only in the activity_name sent.
                val data = mainApiService.postDailyRedPacketState(
                    FormBodyBuilder().add("activity_name", "daily_red_pack").build()
                )
                if (data.error_code == 0) {
                    dailyRedPacketState.postValue(data.data)
                }
            } catch (ignore: Throwable) {
            }
        }
    }

    /**
     * The Int input is ignored. Each trigger asks WalkRepository for its LiveData again, and that
     * becomes the new source of activityBubbles.
     */
    class ActivityCoinFunction : Function<Int, LiveData<List<ActivityBubbleEntity>?>> {
        companion object {
            val instance = ActivityCoinFunction()
        }

        override fun apply(input: Int?): LiveData<List<ActivityBubbleEntity>?> {
            return WalkRepository.getActivityCoin()
        }
    }

    /**
     * Ignores its input and returns the widgetCheck LiveData held by WeatherRepository.instance.
     */
    class WidgetCheckFunction : Function<Int, LiveData<WidgetCheckEntity>> {

        companion object {
            val instance = WidgetCheckFunction()
        }

        override fun apply(input: Int?): LiveData<WidgetCheckEntity> {
            return WeatherRepository.instance.widgetCheck
        }
    }
    /**
     * Takes Void? so it matches calendarTrigger, whose only value is null.
     */
    class CalendarFunction : Function<Void?, LiveData<CalendarEntity>> {

        companion object {
            val instance = CalendarFunction()
        }

        override fun apply(input: Void?): LiveData<CalendarEntity> {
            return WeatherRepository.instance.calendar
        }
    }

    /**
     * 新活动数据
     */
    val newActivities = MutableLiveData<NewActivityAll>()
    fun fetchNewActivityList() {
        viewModelScope.launch {
            try {
                // A thrown error or a non-zero error code leaves newActivities unchanged.
                val data = mainApiService.getNewActivityList()
                if (data.error_code == 0) {
                    newActivities.postValue(data.data)
                }
            } catch (e: Throwable) {
            }
        }
    }

    val randomCoins = MutableLiveData<List<RandomCoin>>()
    fun fetchCiList() {
        viewModelScope.launch {
            try {
                // Sends Constants.UDI as the "udi" form field.
                val data = mainApiService.postRandomCoinList(
                    FormBodyBuilder().add("udi", Constants.UDI).build()
                )
                if (data.error_code == 0) {
                    randomCoins.postValue(data.data)
                }
            } catch (e: Throwable) {
            }
        }
    }

    fun fetchNewsData(mData: Map<String, Any>) {
        // Callback based rather than a coroutine. postValue lets the then-callback hand over the
        // result from whichever thread it runs on.
        getHttp(Kue.kue).post {
            this.url = "/news/getNewsList"
            this.data = mData
            synch = false
            this.then {
                val errorCode = it.getErrorCode()
                if (errorCode == 0) {
                    try {
                        // If parsing into NewsEntity throws, news keeps its previous value.
                        val newsEntity = it.get(NewsEntity::class.java)
                        news.postValue(newsEntity)
                    } catch (e: Exception) {

                    }
                }
            }
        }
    }
}
