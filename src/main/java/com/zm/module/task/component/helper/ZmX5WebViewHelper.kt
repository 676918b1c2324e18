package com.zm.module.task.component.helper

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.bravavik.android.permissions.RxPermissions
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.zm.common.router.KueRouter
import com.zm.module.task.R
import com.zm.module.task.component.dialog.TaskRewardDialog
import com.zm.module.task.component.view.ZmX5WebView
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.viewmodel.GameViewModel
import io.reactivex.rxkotlin.subscribeBy
import org.json.JSONObject

/**
 * The ZmX5WebView twin of WVJBWebViewHelper: registers the X5 family of bridge handlers under the
 * names the page calls and shows the dialogs they open.
 */
object ZmX5WebViewHelper {
    /**
     * This object is shared by every web view. The jump dialog's reward reads level and callBack
     * from jumpJsonObject and throws if either is missing when it fires.
     */
    var gameJsonObject = JSONObject()
    var jumpJsonObject = JSONObject()
    var uploadMessage: ValueCallback<Array<Uri>>? = null

    /**
     * Each show method assigns a new TaskRewardDialog to its field before showing it.
     */
    var jumpDialog = TaskRewardDialog()
    var exchangeDialog = TaskRewardDialog()
    var gameAdDialog = TaskRewardDialog()
    private var dialog = TaskRewardDialog()

    /**
     * The given client is wrapped together with the fragment rather than set directly.
     */
    fun registerWebChromeClient(fragment: Fragment, webview: ZmX5WebView, client: WebChromeClient) {
        webview.setWebChromeClient(ZmX5WebViewHelperWebChromeClient(fragment, client))
    }

    /**
     * A non-empty url wins, then the "url" in args. When both are empty nothing loads.
     */
    fun loadUrl(webview: ZmX5WebView, url: String, args: Bundle?) {
        val target = url.ifEmpty { args?.getString("url") ?: "" }
        if (target.isNotEmpty()) {
            webview.loadUrl(target)
        }
    }

    /**
     * Call only while the fragment's view exists, since viewLifecycleOwner throws when there is no
     * view.
     */
    fun registerHandler(fragment: Fragment, webview: ZmX5WebView, rootView: ViewGroup, client: WebViewClient) {
        webview.webViewClient = client
        // One lazy GameViewModel is shared by every handler and observer below, so they all see
        // the same instance.
        val viewModel = lazy(ZmX5WebViewHelperViewModelProvider(fragment))
        // Keys are the names the page calls. A repeated key in mapOf keeps only the last handler.
        val handlers = mapOf<String, ZmX5WebView.WVJBHandler<*, *>>(
            "goBack" to X5GoBackHandler,
            "openUrl" to X5OpenPageHandler,
            "openBrowser" to X5OpenBrowserHandler,
            "jumpToTab" to X5JumpToTabHandler,
            "jumpToNative" to X5JumpToNativeHandler,
            "openTaskTab" to X5OpenTaskTabHandler,
            "copyText" to X5CopyTextHandler,
            "isLogin" to X5IsLoginHandler,
            "login" to X5LoginHandler,
            "reload" to X5ReloadHandler(webview),
            "requestPhonePermission" to X5RequestPhonePermissionHandler,
            "getEquipmentInformation" to X5GetEquipmentInformationHandler,
            "saveData" to X5SaveDataHandler,
            "getData" to SharedPrefsReadHandler,
            "bindWechat" to X5BindWechatHandler,
            "openWechatMini" to X5OpenWechatMiniHandler(webview),
            "inviteCode" to X5InviteCodeHandler(viewModel),
            "refreshTask" to X5RefreshTaskHandler,
            "refreshCoin" to X5RefreshCoinHandler,
            "playGoldSound" to X5PlayGoldSoundHandler,
            "pageReady" to X5PageReadyHandler,
            "pageShow" to EmptyWvjbHandler,
            "bigDataReport" to X5BigDataReportHandler,
            "dataReport" to X5DataReportHandler,
            "reportStrategy" to X5ReportStrategyHandler,
            "openLongUrl" to X5OpenLongUrlHandler,
            "downloadApk" to X5DownloadUrlHandler,
            "openAutoDownload" to X5OpenAutoDownloadHandler(fragment, webview),
            "signInVideoAd" to SignInVideoAdHandler(fragment, rootView, webview),
            "videoAd" to TaskVideoAdHandler(fragment, rootView, webview),
            "guessVideoAd" to X5GuessVideoAdHandler(fragment, rootView, webview),
            "showNormalAdVideo" to X5ShowNormalAdVideoHandler(fragment, rootView, webview),
            "gameVideoAd" to X5GameVideoAdHandler(fragment, rootView, webview),
            "gameOver" to X5GameOverHandler(viewModel, fragment, webview),
            "jumpLevel" to X5JumpLevelHandler(viewModel),
            "fankuaiWin" to X5FankuaiWinHandler,
            "fankuaiAdView" to X5FankuaiAdViewHandler,
            "addWidget" to X5AddWidgetHandler(viewModel),
            "showDialog" to X5ShowDialogHandler(fragment, webview),
            "signInShowDialog" to X5SignInShowDialogHandler(fragment, webview),
            "signInShowDialog2" to X5SignInDialogHandler(fragment, webview),
            "showNormalAdDialog" to X5ShowNormalAdDialogHandler(fragment, viewModel, webview),
            "showNewCommerDialog" to X5ShowNewCommerDialogHandler(fragment),
            "showLotteryFailDialog" to X5ShowLotteryFailDialogHandler(fragment),
            "callPhone" to X5CallPhoneHandler,
            "signInReminder" to RequestCalendarPermissionHandler,
            "addRedRainCalendar" to RedRainReminderHandler,
            "openRedRainCalendar" to X5OpenRedRainCalendarHandler,
            "showAd" to ShowAdPageHandler(X5ShowAdHandler(fragment, rootView)),
        )
        handlers.forEach { (name, handler) -> webview.registerHandler(name, handler) }

        val owner = fragment.viewLifecycleOwner
        // The first viewModel.value here creates the GameViewModel even if no handler used it.
        // Observers stop with the view lifecycle.
        viewModel.value.jumpLevelData.observe(owner, X5JumpLevelObserver(fragment, viewModel, webview))
        viewModel.value.settleLevelData.observe(owner, X5SettleLevelObserver)
        viewModel.value.rewardLevelData.observe(owner, X5RewardLevelObserver(fragment, viewModel, webview))
        viewModel.value.updateLevelData.observe(owner, X5UpdateLevelObserver)
        viewModel.value.refreshTaskData.observe(owner, X5RefreshTaskObserver)
    }

    /**
     * Passes the data's string form to show and replies "1" at once. A null data becomes "null".
     */
    private class ShowAdPageHandler(private val show: (String) -> Unit) : ZmX5WebView.WVJBHandler<Any?, Any?> {
        override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>?) {
            show(data.toString())
            callback?.onResult("1")
        }
    }

    // 红包雨提醒 {f, f1}：日历权限已有时直接添加，否则申请后由 RedRainPermissionResultHandler 添加
    private object RedRainReminderHandler : ZmX5WebView.WVJBHandler<Any?, Any> {
        /**
         * Sends no reply when KueRouter.context is null. With both calendar permissions granted,
         * the event is added at once. Otherwise the missing ones are requested, and buffer(2)
         * hands their results in one emission to RedRainPermissionResultHandler.
         */
        override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any>) {
            val context = KueRouter.context ?: return
            val rxPermissions = RxPermissions(context)
            val missing = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .filter { !rxPermissions.isGranted(it) }
            if (missing.isEmpty()) {
                addRedRainCalendar(data, callback)
            } else {
                rxPermissions.requestEach(*missing.toTypedArray()).buffer(2).subscribeBy(
                    onError = RequestPermissionErrorHandler,
                    onNext = RedRainPermissionResultHandler(rxPermissions, data, callback)
                )
            }
        }
    }

    fun showAd(url: String, fragment: Fragment, rootView: ViewGroup) = WVJBWebViewHelper.showAd(url, fragment, rootView)

    fun openImageChooserActivity(fragment: Fragment, intent: Intent?) = WVJBWebViewHelper.openImageChooserActivity(fragment, intent)

    fun addCalendarRedRain(title: String, time: String) = WVJBWebViewHelper.addCalendarRedRain(title, time)

    fun showLotteryFailDialog(fragment: Fragment, coin: Int) = WVJBWebViewHelper.showLotteryFailDialog(fragment, coin)

    fun showNewCommerDialog(fragment: Fragment, data: String) = WVJBWebViewHelper.showNewCommerDialog(fragment, data)

    /**
     * Skips an instance that is already added, so the same dialog object is never shown twice.
     */
    private fun show(fragment: Fragment, dialog: TaskRewardDialog, tag: String) {
        if (!dialog.isAdded) {
            dialog.show(fragment.childFragmentManager, tag)
        }
    }

    /**
     * dismissAllowingStateLoss does not throw when a reward arrives after the state was saved.
     */
    private fun dismiss(dialog: TaskRewardDialog) {
        if (dialog.isAdded) {
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Missing coin or type read as 0. Invalid JSON throws. "1" is replied as soon as the dialog
     * shows, before any reward.
     */
    fun signInShowDialog(fragment: Fragment, data: String, callback: ZmX5WebView.WVJBResponseCallback<Any>, webview: ZmX5WebView) {
        val json = JSONObject(data)
        val type = json.optInt("type")
        dialog = TaskRewardDialog().apply {
            message = fragment.getString(R.string.task_dialog_coin, json.optInt("coin"))
            action = fragment.getString(R.string.task_dialog_double)
            adPosition = "in_task_video2"
            // A click plays a video of the given type. The reward closes the dialog and calls
            // signInVideoAdCallback on the page.
            onClick = { playVideo(type) }
            onReward = {
                dismiss(this)
                webview.callHandler("signInVideoAdCallback")
            }
        }
        // The dialog field is shared with showNormalAdDialog, so each replaces the other's
        // reference; their tags differ.
        show(fragment, dialog, "signInDialog")
        callback.onResult("1")
    }

    /**
     * Serves the signInShowDialog2 bridge name with the same behaviour.
     */
    fun signInShowDialog2(fragment: Fragment, data: String, callback: ZmX5WebView.WVJBResponseCallback<Any>, webview: ZmX5WebView) =
        signInShowDialog(fragment, data, callback, webview)

    /**
     * coin and type default to 0. Each reward builds a new X5ExchangeDialogRewardAction for the
     * web view.
     */
    fun showDialog(fragment: Fragment, data: String, callback: ZmX5WebView.WVJBResponseCallback<Any?>, webview: ZmX5WebView) {
        val json = JSONObject(data)
        exchangeDialog = TaskRewardDialog().apply {
            message = fragment.getString(R.string.task_dialog_coin, json.optInt("coin"))
            action = fragment.getString(R.string.task_dialog_video)
            adPosition = "in_chb_video"
            onClick = X5ExchangeDialogClickAction(json.optInt("type"))
            onReward = { X5ExchangeDialogRewardAction(webview)() }
        }
        show(fragment, exchangeDialog, "exchangeDialog")
        callback.onResult("1")
    }

    /**
     * No reply is sent on callback here. The page hears back through the callBack and
     * closeCallBack handlers named in data.
     */
    fun showNormalAdDialog(fragment: Fragment, data: String, viewModel: GameViewModel, callback: ZmX5WebView.WVJBResponseCallback<Any>?, webview: ZmX5WebView) {
        val json = JSONObject(data)
        val type = json.optInt("type")
        val callBack = json.optString("callBack")
        dialog = TaskRewardDialog().apply {
            message = json.optString("title")
            action = fragment.getString(R.string.task_dialog_video)
            // video_pos falls back to in_task_video2 when absent.
            adPosition = json.optString("video_pos", "in_task_video2")
            onClick = {
                when (type) {
                    3, 5 -> playVideo()
                    6 -> {
                        webview.callHandler(callBack, type)
                        viewModel.onAdClick()
                    }
                }
            }
            // The reward and close both pass the dialog's value to the page before dismissing.
            onReward = {
                webview.callHandler(callBack, it)
                dismiss(this)
            }
            onClose = {
                webview.callHandler(json.optString("closeCallBack"), it)
                dismiss(this)
            }
        }
        show(fragment, dialog, "normalAdDialog")
    }

    fun showGameAdDialog(fragment: Fragment, gameCoin: GameCoinEntity?, viewModel: GameViewModel, webview: ZmX5WebView) {
        gameAdDialog = TaskRewardDialog().apply {
            // A null entity shows 0 coins.
            message = fragment.getString(R.string.task_dialog_coin, gameCoin?.coin ?: 0)
            action = fragment.getString(R.string.task_dialog_double)
            adPosition = "in_game_video"
            onClick = X5GameAdClickAction
            onReward = { X5GameAdRewardAction(viewModel, webview)() }
        }
        show(fragment, gameAdDialog, "gameAdDialog")
    }

    fun showJumpAdDialog(fragment: Fragment, gameCoinEntity: GameCoinEntity?, viewModel: GameViewModel, webview: ZmX5WebView) {
        jumpDialog = TaskRewardDialog().apply {
            message = fragment.getString(R.string.task_dialog_jump)
            action = fragment.getString(R.string.task_dialog_video)
            adPosition = "in_game_video"
            onClick = X5JumpAdClickAction
            // The level is updated first, then the page callback runs, then the dialog is
            // dismissed. A missing level or callBack throws before the dismissal.
            onReward = {
                viewModel.updateLevel(jumpJsonObject.getInt("level"))
                webview.callHandler(jumpJsonObject.getString("callBack"))
                jumpDialog.dismissAllowingStateLoss()
            }
        }
        show(fragment, jumpDialog, "jumpDialog")
    }
}
