package com.zm.module.task.component.helper

import com.bravavik.android.tracking.EventTracker
import com.bravavik.android.util.ReminderNotifier
import com.zm.common.router.KueRouter
import com.zm.common.utils.ToastUtils
import com.zm.module.task.R

import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 设置7天签到通知提醒
 * @param callback JS回调
 */
 fun setupCalendarReminders(callback: WVJBWebView.WVJBResponseCallback<Any?>) {
    //添加通知
    val appName = KueRouter.context!!.getString(R.string.project_name)
    // Three notifications are shown at once. Calendar entries are then added for days 0 to 6, and
    // day 0 also gets addEveningCalendarNotify.
    ReminderNotifier.showNotification(KueRouter.context, "【${appName}】签到领金币啦!")
    ReminderNotifier.showNotification(KueRouter.context, "【${appName}】手指点一点，奖励轻松得，勤签到快提现")
    ReminderNotifier.showNotification(KueRouter.context, "【${appName}】幸运大转盘，看图猜答案，动手动脑赢金币")
    //设置签到提醒日
    for (day in 0..6) {
        //添加7天签到提醒
        WVJBWebViewHelper.addCalendarNotify(day)
        if (day == 0) {
            WVJBWebViewHelper.addEveningCalendarNotify(day)
        }
    }
    ToastUtils.toast("开启签到通知成功")
    EventTracker.track("user_action", listOf("null", "zz_task_reminderpop_allow", "null", "null"))
    callback.onResult("1")
}
