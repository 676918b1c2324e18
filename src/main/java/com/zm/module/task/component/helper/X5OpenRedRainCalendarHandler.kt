package com.zm.module.task.component.helper

import android.Manifest
import androidx.core.app.ActivityCompat
import com.bravavik.android.log.TaggedLogger
import com.bravavik.android.permissions.RxPermissions
import com.bravavik.android.sound.PermissionChecker
import com.bravavik.android.tracking.EventTracker
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import com.zm.common.utils.ToastUtils
import com.zm.module.task.component.view.ZmX5WebView
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Requests the calendar permissions and, once they are usable, shows the calendar red packet dialog.
 */
object X5OpenRedRainCalendarHandler : ZmX5WebView.WVJBHandler<Any, Any> {
    /**
     * Does nothing when KueRouter.context is null. The callback is answered only by the dialog's
     * close or success listener. A denied permission, a revoked or rationale state, or a dialog
     * already shown today leaves the page without a reply.
     */
    override fun handler(data: Any?, function: ZmX5WebView.WVJBResponseCallback<Any?>) {
        KueRouter.context?.let {
            RxPermissions(it).let {

                // Only the calendar permissions not yet granted are requested.
                val array = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                var permissionList: ArrayList<String> = ArrayList()
                for (i in array.indices) {
                    val permission = array[i]
                    if (!it.isGranted(permission)) {
                        permissionList.add(permission)
                    }
                }

                // The click is tracked before any permission prompt, whether or not the dialog is
                // shown afterwards.
                EventTracker.instance.track("user_action", listOf("null", "redpacketrain_rili_click", "null", "null"))

                if (permissionList.isNotEmpty()) {
                    // buffer(array.size) gathers up to two results into one emission. With only
                    // one permission missing, the buffer emits when the request completes, so the
                    // body runs once per request.
                    it.requestEach(*permissionList.toTypedArray()).buffer(array.size).subscribeBy(
                        onError = {
                            TaggedLogger.withTag("Permissions").error("requestPermission onError")
                        }) { _ ->
                        TaggedLogger.withTag("Permissions").debug("requestPermission onSuccess")
                        TaggedLogger.withTag("insertCalendar renRain").debug("requestPermission onSuccess")

                        // Both permissions must be granted after the request. A partial grant ends
                        // here without a reply.
                        if (!it.isGranted(Manifest.permission.WRITE_CALENDAR)
                            || !it.isGranted(Manifest.permission.READ_CALENDAR)) {
                            return@subscribeBy
                        }

                        // Both permissions are checked again through PermissionChecker against
                        // BaseActivity.activity before the revoked and rationale checks.
                        if (PermissionChecker.hasPermissions(BaseActivity.activity, PermissionChecker.calendarWritePermissions()) &&
                            PermissionChecker.hasPermissions(BaseActivity.activity, PermissionChecker.calendarReadPermissions())) {

                            // The dialog is only shown when no calendar permission was revoked or needs a rationale
                            if (!it.isRevoked(Manifest.permission.READ_CALENDAR) &&
                                !it.isRevoked(Manifest.permission.WRITE_CALENDAR) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.READ_CALENDAR)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.WRITE_CALENDAR))
                            {
                                // The dialog is built on the main thread. KueRouter.context is
                                // read again because it may be null by the time this runs.
                                GlobalScope.launch(Dispatchers.Main) {
                                    val context = KueRouter.context ?: return@launch

                                    // Shown at most once a day
                                    if (com.zm.common.utils.ui.ShowRecordManager.getInstance().isTodayShow(ShowRecordKeys.readCalPaperBagRedPackage)
                                    ) {
                                        return@launch
                                    }


                                    val readCalPaperBagRedPackage = ReadCalPaperRedPackageDialogNew(context, null)
                                    readCalPaperBagRedPackage.show()

                                    // Closing counts as today's showing only once the countdown is
                                    // done. Closing early replies "0" and shows a toast without
                                    // recording, so the dialog can appear again the same day.
                                    readCalPaperBagRedPackage.onClickCloseListener = {

                                        when {
                                            readCalPaperBagRedPackage.countDownTimerDone -> {
                                                com.zm.common.utils.ui.ShowRecordManager.getInstance().updateSetting(ShowRecordKeys.readCalPaperBagRedPackage)
                                                function.onResult("0")
                                            }
                                            else -> {
                                                function.onResult("0")
                                                ToastUtils.toast("??????????")
                                            }
                                        }

                                    }

                                    // A false result is ignored. A true result replies "1",
                                    // records today's showing and plays the sound.
                                    readCalPaperBagRedPackage.onSuccessListener = onSuccessListener@{
                                        if (!it) return@onSuccessListener
                                        function.onResult("1")
                                        com.zm.common.utils.ui.ShowRecordManager.getInstance().updateSetting(ShowRecordKeys.readCalPaperBagRedPackage)
                                        val soundPlayer = SoundPlayer.getInstance()
                                        val pathOriginal = SoundConstants.getPathOriginal()
                                        soundPlayer.setPath(pathOriginal)
                                        soundPlayer.startAsync()
                                    }

                                }
                            }

                        }

                    }
                } else {
                    // Both permissions are already granted here, so the same checks and dialog run
                    // without a request.
                    TaggedLogger.withTag("Permissions").debug("requestPermission onSuccess")
                    TaggedLogger.withTag("insertCalendar renRain").debug("requestPermission onSuccess")

                    if (!it.isGranted(Manifest.permission.WRITE_CALENDAR)
                        || !it.isGranted(Manifest.permission.READ_CALENDAR)) {
                        // Returns from handler itself, so the page gets no reply.
                        return
                    }

                    if (PermissionChecker.hasPermissions(BaseActivity.activity, PermissionChecker.calendarWritePermissions()) &&
                        PermissionChecker.hasPermissions(BaseActivity.activity, PermissionChecker.calendarReadPermissions())) {

                        // The dialog is only shown when no calendar permission was revoked or needs a rationale
                        if (!it.isRevoked(Manifest.permission.READ_CALENDAR) &&
                            !it.isRevoked(Manifest.permission.WRITE_CALENDAR) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.READ_CALENDAR)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.WRITE_CALENDAR))
                        {
                            GlobalScope.launch(Dispatchers.Main) {
                                val context = KueRouter.context ?: return@launch

                                // Shown at most once a day
                                if (com.zm.common.utils.ui.ShowRecordManager.getInstance().isTodayShow(ShowRecordKeys.readCalPaperBagRedPackage)
                                ) {
                                    return@launch
                                }

                                val readCalPaperBagRedPackage = ReadCalPaperRedPackageDialogNew(context, null)
                                readCalPaperBagRedPackage.show()

                                readCalPaperBagRedPackage.onClickCloseListener = {

                                    when {
                                        readCalPaperBagRedPackage.countDownTimerDone -> {
                                            com.zm.common.utils.ui.ShowRecordManager.getInstance().updateSetting(ShowRecordKeys.readCalPaperBagRedPackage)
                                            function.onResult("0")
                                        }
                                        else -> {
                                            function.onResult("0")
                                            ToastUtils.toast("??????????")
                                        }
                                    }

                                }


                                readCalPaperBagRedPackage.onSuccessListener = onSuccessListener@{
                                    if (!it) return@onSuccessListener
                                    function.onResult("1")
                                    com.zm.common.utils.ui.ShowRecordManager.getInstance().updateSetting(ShowRecordKeys.readCalPaperBagRedPackage)

                                    val soundPlayer = SoundPlayer.getInstance()
                                    val pathOriginal = SoundConstants.getPathOriginal()
                                    soundPlayer.setPath(pathOriginal)
                                    soundPlayer.startAsync()

                                }

                            }
                        }


                    }
                }


            }
        }
    }
}
