/*
 * Adds two calendar events through CalendarEventHelper, each titled with the app's project name in
 * brackets, then a fixed promotional line.
 */
package com.zm.module.task.component.helper

import com.bravavik.android.calendar.CalendarEventHelper
import com.zm.common.router.KueRouter
import com.zm.module.task.R

fun showCalendarRewardTips() {
    CalendarEventHelper.addEvent(KueRouter.context, "【" + KueRouter.context!!.getString(R.string.project_name) + "】手指点一点，奖励轻松得，勤签到快提现", 8)
    CalendarEventHelper.addEvent(KueRouter.context, "【" + KueRouter.context!!.getString(R.string.project_name) + "】幸运大转盘，看图猜答案，动手动脑赢金币", 15)
}
