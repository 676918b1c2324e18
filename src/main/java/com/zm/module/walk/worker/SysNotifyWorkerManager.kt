/*
 * Turns each notification entry from SysNotifyRepository into two exact alarms for today, one to
 * SysNotifyReceiver at the start time and one at the end time. Each alarm carries the entry as
 * JSON and an isStart flag. initWorker throttles calls and loads the list, scheduleEntity builds
 * the intents and times, and setExactAlarm hands them to AlarmManager.
 */
package com.zm.module.walk.worker

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.SysNotifyReceiver
import com.google.gson.Gson
import com.zm.common.BaseApplication
import entity.SysNotifyEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import repository.SysNotifyRepository

/**
 * 弹框推送设置闹铃
 */
class SysNotifyWorkerManager(val context: Context) {

    /**
     * Request codes are a base plus show_id, so id 5 gives 2005 for the start alarm and 3005 for
     * the end alarm.
     */
    private val startRequestCode = 2000
    private val endRequestCode = 3000
    /**
     * Epoch milliseconds of the last accepted initWorker call; 0 lets the first call through.
     */
    private var lastInitTime: Long = 0
    /**
     * From API 23, setExactAndAllowWhileIdle lets the alarm fire during Doze; a null manager
     * schedules nothing.
     */
    private fun setExactAlarm(alarmManager: AlarmManager?, atTime: Long, pendingIntent: PendingIntent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager?.setExact(AlarmManager.RTC_WAKEUP, atTime, pendingIntent)
        } else {
            alarmManager?.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atTime, pendingIntent)
        }
    }

    private fun scheduleEntity(entity: SysNotifyEntity?) {
        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DATE)
        val month = calendar.get(Calendar.MONTH) + 1
        val year = calendar.get(Calendar.YEAR)
        // Month is shifted because Calendar.MONTH counts from zero; the unpadded form matches the
        // yyyy-M-d pattern below.
        val date = "$year-${month}-${day}"
        //开始
        val receiverIntent = Intent(context, SysNotifyReceiver::class.java)
        receiverIntent.putExtra("isStart", true)
        receiverIntent.putExtra("entity", Gson().toJson(entity))
        // Start and end use separate request-code bases so both alarms for one show_id coexist;
        // FLAG_CANCEL_CURRENT replaces an earlier alarm for the same id; FLAG_IMMUTABLE is required
        // from API 31 on.
        val receiverPendingIntent = PendingIntent.getBroadcast(
            BaseApplication.app,
            startRequestCode + (entity?.show_id ?: 0),
            receiverIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val sdf = SimpleDateFormat("yyyy-M-d HH:mm:ss")
        // Start and end are read as times of day on today's date.
        val date1 = sdf.parse(date + " " + entity?.show_start_time)
        date1?.time?.let {

            //结束
            val receiverIntentEnd = Intent(context, SysNotifyReceiver::class.java)
            receiverIntentEnd.putExtra("isStart", false)
            // This changes the entity itself; the start intent was serialised earlier and keeps
            // the image.
            entity?.background_img = ""
            receiverIntentEnd.putExtra("entity", Gson().toJson(entity))
            val receiverPendingIntentEnd = PendingIntent.getBroadcast(
                BaseApplication.app,
                endRequestCode + (entity?.show_id ?: 0),
                receiverIntentEnd,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val sdf2 = SimpleDateFormat("yyyy-M-d HH:mm:ss")
            val date2 = sdf2.parse(date + " " + entity?.show_end_time)
            val endTime = date2.time
            // A window whose start is not before its end gets no alarms.
            if (it >= endTime)
                return

            val currentTimeMillis = System.currentTimeMillis()
            // A window that has already ended today is not scheduled, so no alarm fires outside it.
            if (endTime < currentTimeMillis)
                return
            // If the window is already open, the start alarm fires now: start 09:00, end 18:00,
            // now 10:00 gives 10:00.
            val startTime = if (it <= currentTimeMillis && endTime >= currentTimeMillis) {
                System.currentTimeMillis()
            } else {
                it
            }
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?

            setExactAlarm(alarmManager, startTime, receiverPendingIntent)
            setExactAlarm(alarmManager,endTime,receiverPendingIntentEnd)
        }



    }

    fun initWorker() {
        // Calls within 500 ms of the last accepted one are dropped.
        if ((System.currentTimeMillis() - lastInitTime) < 500) {
            return
        } else {
            lastInitTime = System.currentTimeMillis()
        }

        GlobalScope.launch {
            val request = SysNotifyRepository.getSysNotifyList()
            request?.forEach {
                scheduleEntity(it)
            }
        }
    }
}
