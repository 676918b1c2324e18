package com.zm.module.task.component.helper

import android.Manifest
import androidx.core.app.ActivityCompat
import com.bravavik.android.calendar.CalendarEventHelper
import com.bravavik.android.logging.TaggedLogger
import com.bravavik.android.permissions.PermissionRequester
import com.bravavik.android.permissions.PermissionResult
import com.bravavik.android.sound.PermissionChecker
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import com.zm.module.task.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CalendarPermissionCallback(val rxPermissions: PermissionRequester) : (List<PermissionResult>) -> Unit {
    override fun invoke(result: List<PermissionResult>) {
        result.forEach {
            if (!it.granted) {
                if (it.shouldShowRationale) {
                    listOf(it.name).forEach {
                        TaggedLogger.tag("Calendar").e("requestPermission onFailure" + it)
                    }
                    TaggedLogger.tag("Permissions").e("requestPermission onFailure")
                } else {
                    listOf(it.name).forEach {
                        TaggedLogger.tag("Calendar").e("requestPermission onFailureWithNeverAsk" + it)
                    }
                    TaggedLogger.tag("Permissions").e("requestPermission onFailureWithNeverAsk")
                }
                return
            }
        }
        TaggedLogger.tag("Calendar").d("requestPermission onSuccess")
        if (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR) && rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)) {
            if (PermissionChecker.hasPermissions(BaseActivity.activity,
                    PermissionChecker.primaryPermissions()) &&
                PermissionChecker.hasPermissions(BaseActivity.activity,
                    PermissionChecker.secondaryPermissions())
            ) {
                if (!rxPermissions.isRevoked(Manifest.permission.READ_CALENDAR)
                    && !rxPermissions.isRevoked(Manifest.permission.WRITE_CALENDAR)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(
                        BaseActivity.activity,
                        Manifest.permission.READ_CALENDAR
                    )
                    && !ActivityCompat.shouldShowRequestPermissionRationale(
                        BaseActivity.activity,
                        Manifest.permission.WRITE_CALENDAR
                    )
                ) {
                    GlobalScope.launch(Dispatchers.Main) {
                        CalendarEventHelper.addEvent(KueRouter.context, "【" + KueRouter.context!!.getString(R.string.project_name) + "】手指点一点，奖励轻松得，勤签到快提现", 8)
                        CalendarEventHelper.addEvent(KueRouter.context, "【" + KueRouter.context!!.getString(R.string.project_name) + "】幸运大转盘，看图猜答案，动手动脑赢金币", 15)
                    }
                }
            }
        }
    }
}
