package com.zm.module.task.component.helper

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.bravavik.android.permissions.RxPermissions
import com.bravavik.android.tracking.EventTracker
import com.zm.common.router.KueRouter
import com.zm.module.task.R
import com.zm.module.task.component.dialog.TaskRewardDialog
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.viewmodel.GameViewModel
import io.reactivex.rxkotlin.subscribeBy
import org.json.JSONObject
import utils.NormalAdDialogUtils
import wendu.webviewjavascriptbridge.WVJBWebView
import java.util.Calendar
import java.util.TimeZone

/**
 * Sets up a WVJBWebView page: loads it, registers every bridge handler under the name the page
 * calls, and shows the dialogs the handlers open.
 */
object WVJBWebViewHelper {
    /**
     * onImageChooserResult ignores results carrying any other request code.
     */
    const val FILE_CHOOSER_REQUEST = 10000

    var gameJsonObject = JSONObject()
    var jumpJsonObject = JSONObject()
    /**
     * Answered at most once per chooser result, then cleared; a later result finds null and does
     * nothing.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null

    /**
     * Each show function replaces its field with a fresh dialog, so a field holds only the latest
     * one.
     */
    var doubleDialog = TaskRewardDialog()
    var normalAdDialog = TaskRewardDialog()
    var jumpDialog = TaskRewardDialog()
    var exchangeDialog = TaskRewardDialog()
    var gameAdDialog = TaskRewardDialog()

    fun registerWebChromeClient(fragment: Fragment, webview: WVJBWebView, client: WebChromeClient) {
        // The given client is wrapped, not set directly.
        webview.webChromeClient = WVJBWebViewHelperWebChromeClient(fragment, client)
    }

    fun refreshWebView(webview: WVJBWebView) {
        webview.reload()
    }

    // The routed url, or else the "url" argument.
    fun loadUrl(webview: WVJBWebView, url: String, args: Bundle?) {
        // A non-empty url wins. E.g. url "" with args url "a.html" loads a.html; with neither,
        // nothing loads.
        val target = url.ifEmpty { args?.getString("url") ?: "" }
        if (target.isNotEmpty()) {
            webview.loadUrl(target)
        }
    }

    fun registerHandler(fragment: Fragment, webview: WVJBWebView, rootView: ViewGroup, client: WebViewClient) {
        webview.webViewClient = client
        // One lazy instance is shared by every handler and observer, so all see the same view
        // model. The observe calls below resolve it before this function returns.
        val viewModel = lazy(WVJBWebViewHelperViewModelProvider(fragment))
        // Keys are the names the page calls. A duplicate key in mapOf keeps only the last handler.
        val handlers = mapOf<String, WVJBWebView.WVJBHandler<*, *>>(
            "goBack" to GoBackHandler,
            "openUrl" to OpenPageHandler,
            "openBrowser" to OpenBrowserHandler,
            "jumpToTab" to JumpToTabHandler,
            "jumpToNative" to JumpToNativeHandler,
            "openTaskTab" to OpenTaskTabHandler,
            "copyText" to CopyTextHandler,
            "isLogin" to IsLoginHandler,
            "login" to LoginHandler,
            "reload" to ReloadHandler(webview),
            "requestPhonePermission" to RequestPhonePermissionHandler,
            "getEquipmentInformation" to GetEquipmentInformationHandler,
            "saveData" to SaveDataHandler,
            "getData" to SharedPreferenceHandler,
            "bindWechat" to BindWechatHandler,
            "openWechatMini" to OpenWechatMiniHandler(webview),
            "shareInfo" to ShareInfoHandler,
            "inviteCode" to InviteCodeHandler(viewModel),
            "refreshTask" to RefreshTaskHandler,
            "refreshCoin" to RefreshCoinHandler,
            "playGoldSound" to PlayGoldSoundHandler,
            "pageReady" to PageReadyHandler,
            "pageShow" to PageShowHandler,
            "bigDataReport" to BigDataReportHandler,
            "reportStrategy" to ReportStrategyHandler,
            "openLongUrl" to OpenLongUrlHandler,
            "downloadApk" to DownloadUrlHandler,
            "openAutoDownload" to OpenAutoDownloadHandler(fragment, webview),
            "signInVideoAd" to VideoAdHandler(fragment, rootView, webview),
            "videoAd" to VideoRewardHandler(fragment, rootView, webview),
            "guessVideoAd" to GuessVideoAdHandler(fragment, rootView, webview),
            "showNormalAdVideo" to ShowNormalAdVideoHandler(fragment, rootView, webview),
            "showNormalAdChaping" to ShowNormalAdChapingHandler(fragment, rootView, webview),
            "gameVideoAd" to GameVideoAdHandler(fragment, rootView, webview),
            "gameOver" to GameOverHandler(viewModel, fragment, webview),
            "jumpLevel" to JumpLevelHandler(viewModel),
            "fankuaiWin" to FankuaiWinHandler,
            "fankuaiAdView" to FankuaiAdViewHandler,
            "addWidget" to AddWidgetHandler(viewModel),
            "showDialog" to ShowDialogHandler(fragment, webview),
            "signInShowDialog" to SignInShowDialogHandler(fragment, webview),
            "signInShowDialog2" to SignInDialogHandler(fragment, webview),
            "showNormalAdDialog" to ShowNormalAdDialogHandler(fragment, viewModel, webview),
            "showNewCommerDialog" to ShowNewCommerDialogHandler(fragment),
            "showLotteryFailDialog" to ShowLotteryFailDialogHandler(fragment),
            "showLotteryAdDialog" to ShowLotteryAdDialogHandler(webview),
            "callPhone" to CallPhoneHandler,
            "signInReminder" to SignInReminderHandler,
            "addRedRainCalendar" to AddRedRainCalendarHandler,
            "openRedRainCalendar" to OpenRedRainCalendarHandler,
            "showAd" to ShowAdPageHandler(ShowAdHandler(fragment, rootView)),
        )
        handlers.forEach { (name, handler) -> webview.registerHandler(name, handler) }

        // viewLifecycleOwner throws while the fragment has no view, so this must run after the
        // view exists. The observers are removed when that view is destroyed.
        val owner = fragment.viewLifecycleOwner
        viewModel.value.jumpLevelData.observe(owner, JumpLevelObserver(fragment, viewModel, webview))
        viewModel.value.settleLevelData.observe(owner, SettleLevelObserver)
        viewModel.value.rewardLevelData.observe(owner, RewardLevelObserver(fragment, viewModel, webview))
        viewModel.value.updateLevelData.observe(owner, UpdateLevelObserver)
        viewModel.value.refreshTaskData.observe(owner, RefreshTaskObserver)
        viewModel.value.shareQrcodeData.observe(owner, ShareQrcodeObserver(webview))
    }

    // The page asks for its ad with the ad's url.
    private class ShowAdPageHandler(private val show: (String) -> Unit) : WVJBWebView.WVJBHandler<Any?, Any?> {
        override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>?) {
            // Null data reads as "null", which is not empty, so showAd still goes on.
            show(data.toString())
            // Replies "1" without waiting for the ad.
            callback?.onResult("1")
        }
    }

    // 签到提醒：日历权限已有时直接设置，否则申请后由 SignInCalendarPermissionCallback 设置
    private object SignInReminderHandler : WVJBWebView.WVJBHandler<Any?, Any?> {
        override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
            // Without a context the call returns and the page gets no reply.
            val context = KueRouter.context ?: return
            val rxPermissions = RxPermissions(context)
            EventTracker.track("user_action", listOf("null", "zz_task_reminderpop_show", "null", "null"))
            // Only ungranted permissions are requested. If both are held, reminders are set at
            // once.
            val missing = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .filter { !rxPermissions.isGranted(it) }
            if (missing.isEmpty()) {
                setupCalendarReminders(callback)
            } else {
                // buffer(2) hands SignInCalendarPermissionCallback up to two results in one list.
                rxPermissions.requestEach(*missing.toTypedArray()).buffer(2).subscribeBy(
                    onError = RequestPermissionErrorHandler,
                    onNext = SignInCalendarPermissionCallback(rxPermissions, callback)
                )
            }
        }
    }

    fun showAd(url: String, fragment: Fragment, rootView: ViewGroup) {
        // An empty url shows nothing. Any other url shows the same interstitial, since the url is
        // not passed on.
        if (url.isEmpty()) {
            return
        }
        NormalAdDialogUtils.showChapingAd(fragment.viewLifecycleOwner, rootView, "in_web_chaping") {}
    }

    // Pauses and resumes the page's own audio.
    fun onPauseMusic(webview: WVJBWebView) {
        // Pausing covers audio and video; resuming plays audio only.
        webview.evaluateJavascript("document.querySelectorAll('audio,video').forEach(function(m){m.pause()})", null)
    }

    fun onResumeMusic(webview: WVJBWebView) {
        webview.evaluateJavascript("document.querySelectorAll('audio').forEach(function(m){m.play()})", null)
    }

    fun openImageChooserActivity(fragment: Fragment, intent: Intent?) {
        // Without an intent, the chooser offers any openable image.
        val chooser = intent ?: Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
        fragment.startActivityForResult(Intent.createChooser(chooser, "Image Chooser"), FILE_CHOOSER_REQUEST)
    }

    fun onImageChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != FILE_CHOOSER_REQUEST) {
            return
        }
        // A non-OK result, or OK with no data, answers the page with null.
        val uri = if (resultCode == Activity.RESULT_OK) data?.data else null
        uploadMessage?.onReceiveValue(if (uri == null) null else arrayOf(uri))
        uploadMessage = null
    }

    // 红包雨日历：f1 为开始时间（毫秒），事件持续 12 分钟
    fun addCalendarRedRain(title: String, time: String) {
        // time must be whole milliseconds as text, else IllegalArgumentException carries the text.
        // E.g. "1000" gives 1000 to 721000, since 12 * 60 * 1000 = 720000.
        val start = time.toLongOrNull() ?: throw IllegalArgumentException(time)
        insertCalendarEvent(title, start, start + 12 * 60 * 1000L)
    }

    // 签到提醒：day 天后 8 点
    fun addCalendarNotify(day: Int) {
        insertReminder(day, 8, R.string.task_reminder_sign)
    }

    // 签到提醒：day 天后 20 点
    fun addEveningCalendarNotify(day: Int) {
        insertReminder(day, 20, R.string.task_reminder_sign)
    }

    /**
     * day counts from today in local time. E.g. day 1, hour 8 gives tomorrow 08:00:00 to 08:10:00.
     * Milliseconds keep the current value, and a past time is still inserted.
     */
    private fun insertReminder(day: Int, hour: Int, title: Int) {
        val context = KueRouter.context ?: return
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_YEAR, day)
        c.set(Calendar.HOUR_OF_DAY, hour)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        // The title resource is formatted with the project name as its argument.
        insertCalendarEvent(context.getString(title, context.getString(R.string.project_name)), c.timeInMillis, c.timeInMillis + 10 * 60 * 1000L)
    }

    private fun insertCalendarEvent(title: String, start: Long, end: Long) {
        // Without a context nothing is inserted and nothing is reported.
        val resolver = KueRouter.context?.contentResolver ?: return
        val values = ContentValues().apply {
            // The event always goes to the calendar with id 1.
            put(CalendarContract.Events.CALENDAR_ID, 1)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DTSTART, start)
            put(CalendarContract.Events.DTEND, end)
            // The device's default zone is stored with the millisecond times.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        // A null uri from the insert skips the reminder.
        val event = resolver.insert(CalendarContract.Events.CONTENT_URI, values) ?: return
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
            // The event id is the returned uri's last segment. MINUTES 0 alerts at the start time.
            put(CalendarContract.Reminders.EVENT_ID, event.lastPathSegment?.toLong())
            put(CalendarContract.Reminders.MINUTES, 0)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        })
    }

    private fun show(fragment: Fragment, dialog: TaskRewardDialog, tag: String) {
        // Guards against adding this same instance twice.
        if (!dialog.isAdded) {
            dialog.show(fragment.childFragmentManager, tag)
        }
    }

    /**
     * A missing "coin" gives 0. Bad JSON or a non-integer coin throws.
     */
    private fun coinOf(data: String): Int {
        val json = JSONObject(data)
        return if (json.has("coin")) json.getInt("coin") else 0
    }

    // 签到弹框：看视频翻倍，视频奖励后回调页面 signInVideoAdCallback
    fun signInShowDialog(fragment: Fragment, data: String, callback: WVJBWebView.WVJBResponseCallback<Any>, webview: WVJBWebView) {
        val json = JSONObject(data)
        // A missing "type" gives 0; a present but non-numeric one throws before anything is shown.
        val type = if (json.has("type")) json.getInt("type") else 0
        doubleDialog = TaskRewardDialog().apply {
            message = fragment.getString(R.string.task_dialog_coin, coinOf(data))
            action = fragment.getString(R.string.task_dialog_double)
            adPosition = "in_task_video2"
            onClick = SignInDoubleClickAction(type)
            // The reward action is built when the reward fires, not when the dialog is built.
            onReward = { SignInDismissAction(webview)() }
        }
        show(fragment, doubleDialog, "signInDialog")
        // Replies "1" once shown, before any click or reward.
        callback.onResult("1")
    }

    fun signInShowDialog2(fragment: Fragment, data: String, callback: WVJBWebView.WVJBResponseCallback<Any>, webview: WVJBWebView) {
        // Same dialog and same reply as signInShowDialog.
        signInShowDialog(fragment, data, callback, webview)
    }

    // 兑换弹框：看视频后回调页面 lotteryAdCallback
    fun showDialog(fragment: Fragment, data: String, callback: WVJBWebView.WVJBResponseCallback<Any?>, webview: WVJBWebView) {
        val json = JSONObject(data)
        // A missing "type" gives 0; a present but non-numeric one throws before anything is shown.
        val type = if (json.has("type")) json.getInt("type") else 0
        exchangeDialog = TaskRewardDialog().apply {
            message = fragment.getString(R.string.task_dialog_coin, coinOf(data))
            action = fragment.getString(R.string.task_dialog_video)
            adPosition = "in_chb_video"
            onClick = ExchangeDialogClickAction(type)
            onReward = { ExchangeDialogRewardAction(webview)() }
        }
        show(fragment, exchangeDialog, "exchangeDialog")
        callback.onResult("1")
    }

    fun showLotteryFailDialog(fragment: Fragment, coin: Int) {
        show(fragment, TaskRewardDialog().apply {
            message = fragment.getString(R.string.task_dialog_lottery_fail, coin)
        }, "lotteryFailDialog")
    }

    fun showNewCommerDialog(fragment: Fragment, data: String) {
        show(fragment, TaskRewardDialog().apply {
            message = fragment.getString(R.string.task_dialog_newcomer) + " " + fragment.getString(R.string.task_dialog_coin, coinOf(data))
        }, "newCommerDialog")
    }

    // 普通广告弹框 {type, activity_id, callBack, closeCallBack, video_pos}
    fun showNormalAdDialog(fragment: Fragment, data: String, viewModel: GameViewModel, callback: WVJBWebView.WVJBResponseCallback<Any>, webview: WVJBWebView) {
        // Every field is optional: a missing number reads 0, missing text "", and video_pos
        // defaults to in_task_video2. callback is never answered here.
        val json = JSONObject(data)
        val type = json.optInt("type")
        val activityId = json.optString("activity_id")
        val callBack = json.optString("callBack")
        normalAdDialog = TaskRewardDialog().apply {
            message = json.optString("title")
            action = fragment.getString(R.string.task_dialog_video)
            adPosition = json.optString("video_pos", "in_task_video2")
            onClick = NormalAdClickAction(type, activityId, webview, callBack, viewModel)
            onReward = NormalAdRewardCallback(webview, callBack)
            onClose = NormalAdCloseAction(webview, json.optString("closeCallBack"), type, activityId)
        }
        show(fragment, normalAdDialog, "normalAdDialog")
    }

    // 游戏结束弹框：看视频翻倍
    fun showGameAdDialog(fragment: Fragment, gameCoin: GameCoinEntity?, viewModel: GameViewModel, webview: WVJBWebView) {
        gameAdDialog = TaskRewardDialog().apply {
            // A null gameCoin shows 0 coins.
            message = fragment.getString(R.string.task_dialog_coin, gameCoin?.coin ?: 0)
            action = fragment.getString(R.string.task_dialog_double)
            adPosition = "in_game_video"
            onClick = GameAdClickAction
            onReward = { GameAdRewardAction(viewModel, webview)() }
        }
        show(fragment, gameAdDialog, "gameAdDialog")
    }

    // 跳关弹框：看视频跳过本关
    fun showJumpAdDialog(fragment: Fragment, gameCoinEntity: GameCoinEntity?, viewModel: GameViewModel, webview: WVJBWebView) {
        jumpDialog = TaskRewardDialog().apply {
            // gameCoinEntity is not read; the message is fixed.
            message = fragment.getString(R.string.task_dialog_jump)
            action = fragment.getString(R.string.task_dialog_video)
            adPosition = "in_game_video"
            onClick = JumpAdClickAction
            onReward = { JumpAdRewardAction(viewModel, webview)() }
        }
        show(fragment, jumpDialog, "jumpDialog")
    }
}
