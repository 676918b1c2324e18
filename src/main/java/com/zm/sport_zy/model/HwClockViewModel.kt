/*
 * Keeps seven daily check-in habits, restoring them from shared preferences or building defaults,
 * and records check-ins. clockIn reads clocks.value, so it only works once loadClocks has posted a
 * list. It changes the entities in place, reposts the same list and saves it as JSON under spKey,
 * which loadClocks reads back later.
 */
package com.zm.sport_zy.model

import android.text.format.DateUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bravavik.android.util.DateUtil
import com.zm.common.Kue
import com.zm.common.utils.StringUtils
import com.zm.common.utils.ToastUtils
import com.zm.sport_zy.entity.ClockEntity

import configs.getSp

import java.util.Date

class HwClockViewModel : ViewModel() {
    val clocks = MutableLiveData<List<ClockEntity>?>()

    /**
     * Each name's index is passed as the first ClockEntity argument for the defaults, so the 0..6
     * range below must match these seven entries.
     */
    val clockNames = listOf("每日打卡", "不喝碳酸饮料", "吃水果", "吃早饭", "运动","多喝水","早睡")

    val spKey = "SP_CLOCK_LIST"

    fun loadClocks() {
        val clocksStr = getSp(Kue.kue)!!.getString(spKey, "")
        if (!StringUtils.isEmpty(clocksStr)) {
            val list = Gson().fromJson<MutableList<ClockEntity>?>(clocksStr, ClockListType().type)
            if (list != null && list.isNotEmpty()) {
                list.forEach {

                    // A streak resets when more than one day has passed since the
                    // stored lastClockTime.
                    if (System.currentTimeMillis() - it.lastClockTime > DateUtils.DAY_IN_MILLIS) {
                        it.continuTime = 0
                    }

                    // lastClockTime holds the DateUtil.getDayLastTime value saved by clockIn, so
                    // the checked flag stays set until the current time passes that stored value.
                    if (System.currentTimeMillis() > it.lastClockTime) {
                        it.isclock = false
                    }
                }

                clocks.postValue(list)
                return
            }
        }

        val list = mutableListOf<ClockEntity>()

        // Reached when nothing parsable is stored or the stored list is null or empty.
        0.rangeTo(6).forEach {
            list.add(ClockEntity(it, clockNames[it], false, 0, 0))
        }

        clocks.postValue(list)
    }

    fun clockIn(index: Int) {
        // loadClocks uses postValue, which is delivered later, so a call made before then sees
        // null and gets the already-checked toast.
        val list = clocks.value
        val entity = list?.get(index)

        if (entity != null && !entity.isclock) {
            ToastUtils.toast("打卡成功")
            entity.isclock = true
            val curTime = DateUtil.getDayLastTime(Date()).time
            // Example: a stored time exactly DAY_IN_MILLIS before curTime is not greater, so the
            // streak grows, while a two-day gap resets it to 1.
            if (curTime - entity.lastClockTime > DateUtils.DAY_IN_MILLIS) {
                entity.continuTime = 1
            } else {
                entity.continuTime = entity.continuTime + 1
            }

            entity.lastClockTime = curTime
            clocks.postValue(list)

            // The same list that was just posted is written back, so the next loadClocks sees this
            // check-in.
            Gson().toJson(list).apply {
                val sp = getSp(Kue.kue)!!.edit()
                sp.putString(spKey, this)
                sp.apply()
            }

        } else {
            ToastUtils.toast("当天已打卡，明天再来吧~")
        }
    }

    // Gson type for reading the stored clock list
    internal class ClockListType : TypeToken<List<ClockEntity>>()
}
