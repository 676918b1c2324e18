/*
 * Drives a home tab that shows the coin balance, battery and charging state, two floating coin
 * bubbles, sign-in, a daily red-packet entry and a grid of activities. getData starts the
 * WalkViewModel fetches and a repeating timer that refetches the coin list. createObserver sends
 * each LiveData result to view updates, dialogs or report calls. The sign-in, newcomer and
 * exchange dialogs are queued into the "main" DialogPoolManager pool with a priority number, and
 * that pool is started in onActivityCreated. Bubble taps call addCoin, and the addCoinResult
 * observer chooses between a plain reward dialog and a double-reward offer.
 */
package com.zm.module.walk.component

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.gl.module.walk.kingdialog.KingDialogManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bravavik.android.adloader.AdManager
import com.bravavik.android.battery.BatteryMonitor
import com.bravavik.android.log.logError
import com.bravavik.android.report.BigDataReporter
import com.bravavik.android.sound.RandomGate
import com.bravavik.android.sound.RingUtils
import com.bravavik.android.sound.SignDayChecker
import com.zm.common.ITabFragment
import com.zm.common.Kue
import com.zm.common.base.BaseFastVbDialogFragment
import com.zm.common.base.BaseVmVbFragment
import com.zm.common.base.DialogCallback
import com.zm.common.extensions.gone
import com.zm.common.extensions.visible
import com.zm.common.utils.AnimUtils
import com.zm.common.utils.DeviceSwitchCheck
import com.zm.common.utils.DialogPool
import com.zm.common.utils.DialogPoolManager
import com.zm.common.utils.LogUtils
import com.zm.common.utils.ToastUtils
import com.zm.module.walk.adapter.ActivityHotAdapter
import com.zm.module.walk.data.ActivityEntity
import com.zm.module.walk.data.SignInV2InfoEntity
import com.zm.module.walk.data.TaskEntity
import com.zm.module.walk.databinding.DialogProfitTipsBinding
import com.zm.module.walk.databinding.FragmentHomeBinding
import com.zm.module.walk.dialog.SignDialogFragment
import com.zm.module.walk.viewmodel.WalkViewModel
import com.zm.module.walk.worker.SysNotifyWorkerManager

import component.ExchangeDialog
import component.GetCoinDialogFragment
import component.NewcomerDialog

import configs.H5
import configs.getSp

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import livedata.CoinInfoLiveData
import livedata.ShoesReawrdLiveData

import receiver.ChargeReceiver

import utils.NormalAdDialogUtils
import utils.download.DownloadEntrance

/**
 * ARouter registers the fragment under this path, so other modules open it by the string alone.
 */
@Route(path = "/module_walk/index")
class HomeFragment : BaseVmVbFragment<WalkViewModel, FragmentHomeBinding>(), ITabFragment {
    /**
     * Read from DeviceSwitchCheck in initView, then flipped only by the receiver's connect and
     * disconnect callbacks. The battery click and setBatteryStatus branch on it.
     */
    private var isCharge = false
    /**
     * Created on first use in getCoinListTimeTask as a daemon Timer (the true argument) and
     * cancelled in onDestroy.
     */
    private var timer: Timer? = null
    /**
     * Kept only so onDestroyView can unregister the receiver that BatteryMonitor.register
     * returned.
     */
    private var chargeReceiver: ChargeReceiver? = null
    /**
     * Attached to coin1Text in initClicks. It credits the bubble at once, with no ad.
     */
    val click = View.OnClickListener {
        // The view's tag must hold an integer string that indexes into randomCoins. Until the list
        // has arrived (or when its request failed) the tap does nothing and the bubble stays.
        val index = it.tag.toString().toInt()
        val list = mViewModel?.randomCoins?.value
        val coin = list?.getOrNull(index)?.coin ?: return@OnClickListener
        // The outcome comes back through addCoinResult, which createObserver turns into a dialog.
        mViewModel?.addCoin(index, coin)
        // INVISIBLE keeps the view's layout space, unlike GONE.
        it.visibility = View.INVISIBLE
        bubbleReport("rs_c")
    }
    /**
     * Attached to coin2Text. The tap is reported before any other check.
     */
    val coin2Click = View.OnClickListener {
        bubbleReport("lx_c")
        val adManager = AdManager.getInstance()
        // With a black config, the tap is reported but nothing else happens and the bubble stays
        // visible.
        if (adManager.hasBlackConfig()) {
            return@OnClickListener
        }
        ToastUtils.toast("正在加载视频")
        // The bubble is hidden before the ad loads. If no reward comes, it stays hidden until a
        // later randomCoins emission sets its visibility again.
        it.visibility = View.INVISIBLE
        adManager.loadAdInto(this, "in_qipao_video2", mViewBinding.rootLayout, object : AdManager.AdListener() {
            override fun onReward() {
                super.onReward()
                // Here it is still the tapped view from the outer listener, because AdListener is
                // an object and not a lambda.
                val index = it.tag.toString().toInt()
                val list = mViewModel?.randomCoins?.value
                var coin = 0
                // If the index is out of range, coin stays 0. For example, tag "2" with a two-item
                // list calls addCoin(2, 0).
                if (index < (list?.size ?: 0)) {
                    list?.get(index)?.let {
                        coin = it.coin
                    }
                }
                mViewModel?.addCoin(index,coin)
            }
        }, false)
    }

    /**
     * Sends the bubble event codes unchanged through reportQp. Both the click listeners and the
     * observers use it.
     */
    internal fun bubbleReport(sub_en: String) {
        BigDataReporter.reportQp(sub_en)
    }

    /**
     * Schedules a repeating task with delay 0 and period 11 * 60 * 1000 = 660,000 ms, so it runs
     * every 11 minutes. Each call adds another task to the same timer.
     */
    private fun getCoinListTimeTask() {
        val task = object : TimerTask() {
            override fun run() {
                // The task runs on the Timer thread. It touches the binding only while the
                // fragment is attached, has an activity and is not being removed.
                if (!isDetached && activity != null && !isRemoving) {
                    //两个金币都在显示时不刷新
                    if (!(mViewBinding.coin1Text.visibility == View.VISIBLE && mViewBinding.coin2Text.visibility == View.VISIBLE)) {
                        // When at least one bubble is hidden, the list is refetched, and the
                        // randomCoins observer then sets both bubble visibilities again.
                        mViewModel?.fetchCiList()
                    }
                }
            }
        }

        // Timer.schedule throws IllegalStateException on a cancelled timer. It is caught here and
        // only logged.
        try {
            if (timer == null) {
                timer = Timer(true)
            }
            timer?.schedule(task, 0, 11 * 60 * 1000)
        } catch (th: Exception) {
            th.logError()
        }
    }

    /**
     * Builds a one-off tip dialog through a callback and shows it directly, not through the pool.
     * It is used when the battery earnings area is tapped while not charging.
     */
    private fun getProfitDialog() {
        val dialog = BaseFastVbDialogFragment<DialogProfitTipsBinding>()
        dialog.init(activity, object : DialogCallback<DialogProfitTipsBinding> {
            override val bindingInflater: (LayoutInflater, ViewGroup?) -> DialogProfitTipsBinding
                get() = { inflater, viewGroup -> DialogProfitTipsBinding.inflate(inflater, viewGroup, false) }

            override fun initView(fragment: BaseFastVbDialogFragment<DialogProfitTipsBinding>) {
                // The dialog closes on an outside tap, on back, or from the confirm button.
                fragment.dialog?.setCanceledOnTouchOutside(true)
                fragment.dialog?.setCancelable(true)
                fragment.mViewBinding.confirmText.setOnClickListener {
                    fragment.dismissAllowingStateLoss()
                }
            }
        }).show()
    }

    @SuppressLint("SetTextI18n")
    private fun handleTasks(t: List<TaskEntity>?) {
        t?.filterNotNull()?.forEach {
            if (it.task_id == 16){
                if(it.receive_coin_status==0) {
                    val sp = Kue.kue.getSp().edit()
                    sp.putBoolean("NEWCOMER", true)
                    sp.apply()
                    // For status 0, fetchSignInV2Info runs inside this coroutine after about two
                    // seconds of delays. For status 1 it runs at once.
                    GlobalScope.launch(Dispatchers.Main) {
                        for (i in 0 until 2) {
                            LiveEventBus.get("NEWCOMER", Boolean::class.java).broadcast(true)
                            delay(1000)
                        }
                        // The same NewcomerDialog instance is reused, so a showing copy is
                        // dismissed before its fields change and it is queued again.
                        if (mNewcomerDialog.isAdded) {
                            mNewcomerDialog.dismissAllowingStateLoss()
                        }
                        //输出金币，保存
                        mNewcomerDialog.coin = it.coin?.toString() ?: ""
                        if(mNewcomerDialog.coin.isNotEmpty()){
                            val sp = Kue.kue.getSp().edit()
                            sp.putString("NEWCOMER_COIN", mNewcomerDialog.coin)
                            sp.apply()
                        }
                        // Without a fragmentManager the dialog is not queued, but the sign-in info
                        // is still fetched. It is queued with priority 1.
                        fragmentManager?.let { fm ->
                            mNewcomerDialog.taskid = "motion"
                            mNewcomerDialog.entrance = true
                            DialogPoolManager.create("main")
                                .put(DialogPool.PriorityDialog(mNewcomerDialog, "newcomer", fm, 1))
                        }
                        mViewModel?.fetchSignInV2Info()
                    }
                }else if(it.receive_coin_status==1){
                    val sp = Kue.kue.getSp().edit()
                    sp.putBoolean("NEWCOMER", false)
                    sp.apply()
                    GlobalScope.launch(Dispatchers.Main) {
                        for (i in 0 until 2) {
                            LiveEventBus.get("NEWCOMER", Boolean::class.java).broadcast(false)
                            delay(1000)
                        }
                    }
                    mViewModel?.fetchSignInV2Info()
                }
            }
        }
    }

    /**
     * A null or empty list hides the grid. Otherwise each call builds a new adapter in a 3-column
     * grid.
     */
    private fun initActivities(activityList: List<ActivityEntity>?) {
        if (activityList.isNullOrEmpty()) {
            mViewBinding.activityList.gone()
            return
        }
        mViewBinding.activityList.visible()
        val adapter = ActivityHotAdapter()
        mViewBinding.activityList.layoutManager = GridLayoutManager(activity, 3)
        mViewBinding.activityList.adapter = adapter
        adapter.addData(activityList)
        adapter.setOnItemClickListener { adapter, view, position ->
            if(position>=activityList.size)return@setOnItemClickListener
            val data = activityList[position]
            // The item with this name opens the lottery page with its own link instead of
            // downloading.
            if (data.name == "天天抽红包") {
                router.push("/module_task/lottery", mapOf("url" to data.link))
                // The code is "dd_c_" plus campaign_id, so campaign 7 sends "dd_c_7". An item with
                // an empty link shows a toast and sends no report.
                BigDataReporter.reportDdP("dd_c_" + data.campaign_id)
                return@setOnItemClickListener
            }
            if (data.link.isNotEmpty()) {
                // Any other item with a link goes to DownloadEntrance with these fixed arguments.
                DownloadEntrance().download(requireContext(), 5, data.link, "", "", 0)
                BigDataReporter.reportDdP("dd_c_" + data.campaign_id)
            } else {
                ToastUtils.toast("精心准备中，敬请期待~")
            }
        }
    }

    private fun initBatteryListener() {
        // Every callback writes the current value as "current%", so 85 shows as "85%". Only
        // connect and disconnect change isCharge and refresh the labels, and total is only logged.
        chargeReceiver = BatteryMonitor.register(context, object : ChargeReceiver.ChargeListener {
            override fun onPowerChanger(current: Int, total: Int) {
                LogUtils.d("====onPowerChanger===$current=====$total")
                mViewBinding.batteryText.text = "$current%"
            }

            override fun onPowerConnected(current: Int) {
                LogUtils.d("====onPowerConnected===$current")
                isCharge = true
                mViewBinding.batteryText.text = "$current%"
                setBatteryStatus()
            }

            override fun onPowerDisConnected(current: Int) {
                LogUtils.d("====onPowerDisConnected===$current")
                isCharge = false
                mViewBinding.batteryText.text = "$current%"
                setBatteryStatus()
            }
        })
    }

    /**
     * Called once from initView. Each of the four views gets the same float animation.
     */
    private fun initFloatCoins() {
        //上下浮动金币
        AnimUtils.upDownFloatAnim(mViewBinding.coin1Text)
        AnimUtils.upDownFloatAnim(mViewBinding.coin2Text)
        //上下浮动签到
        AnimUtils.upDownFloatAnim(mViewBinding.signText)
        //上下浮动天天抽奖
        AnimUtils.upDownFloatAnim(mViewBinding.redpacketLayout)
    }

    /**
     * Filled by the newActivities observer from the item with the lottery name, and empty until
     * that list arrives.
     */
    private var redpacketUrl: String = ""
    internal fun jumpLottery() {
        // Before the activity list has given a link, the fixed fallback URL is used.
        if (redpacketUrl.isEmpty())
            router.push("/module_task/lottery", mapOf("url" to "https://h5.example/daylottery"))
        else
            router.push("/module_task/lottery", mapOf("url" to redpacketUrl))
    }

    /**
     * The labels and the lottie view follow isCharge. The lottie view is visible only while
     * charging.
     */
    private fun setBatteryStatus() {
        if (isCharge) {
            mViewBinding.batteryProfitText.text = "点击领收益"
            mViewBinding.currentBatteryText.text = "正在充电"
            mViewBinding.addLottie.visible()
        } else {
            mViewBinding.batteryProfitText.text = "充电赚收益"
            mViewBinding.currentBatteryText.text = "可用电量"
            mViewBinding.addLottie.gone()
        }
    }


    private fun showSignDialog(signinfo: SignInV2InfoEntity?) {
        // signinfo may be null when signText is tapped before signInInfo has emitted. The dialog's
        // callback replaces the signInfo field, and the dialog is queued with priority 2.
        fragmentManager?.let { fm ->
            val dialogFragment = SignDialogFragment(requireActivity(),signinfo){
                signInfo=it
            }
            DialogPoolManager.create("main")
                .put(DialogPool.PriorityDialog(dialogFragment, "signdialog", fm, 2))
        }
    }

    /**
     * One instance is shared by showDialog and showDoubleDialog. Settings from an earlier call,
     * such as the subtitle and listeners set by showDoubleDialog, stay on it unless overwritten.
     */
    private var exchangeDialog = ExchangeDialog.newInstance()

    /**
     * Shows the plain reward dialog, queued with priority 3 under the tag "exchange".
     */
    private fun showDialog(coin: Int, type:Int = 0) {
        if (this.activity?.supportFragmentManager != null) {
            if (exchangeDialog.isAdded)
                exchangeDialog.dismissAllowingStateLoss()
            exchangeDialog.setDismissListener(dismissListener)
            exchangeDialog.setType(type)
            exchangeDialog.setCoin(coin)
            exchangeDialog.isCancelable = false
            fragmentManager?.let { fm ->
                DialogPoolManager.create("main")
                    .put(DialogPool.PriorityDialog(exchangeDialog, "exchange", fm, 3))
            }
        }
    }

    /**
     * Shows the double offer, queued with priority 1. Cancelling resets the status to 0 and
     * reports position 1 or 3. Confirming calls addCoin with a third argument of 1, and that
     * result returns through addCoinResult.
     */
    private fun showDoubleDialog(position: Int, coin: Int) {
        if (this.activity?.supportFragmentManager != null) {
            if (exchangeDialog.isAdded)
                exchangeDialog.dismissAllowingStateLoss()
            exchangeDialog.setDismissListener(dismissListener)
            exchangeDialog.setCoin(coin)
            exchangeDialog.isCancelable = false
            exchangeDialog.setSubtitle("看视频金币翻倍")
            exchangeDialog.setOnCancelListener {
                exchangeDialog.setStatus(0)
                when (position) {
                    1 -> {
                        bubbleReport("rs_p_c")
                    }

                    3 -> {
                        bubbleReport("rx_p_c")
                    }

                    else -> {}
                }
            }
            exchangeDialog.setOnConfirmListener {
                if (exchangeDialog.isAdded)
                    exchangeDialog.dismissAllowingStateLoss()
                mViewModel?.addCoin(position, coin, 1)
            }
            fragmentManager?.let { fm ->
                DialogPoolManager.create("main")
                    .put(DialogPool.PriorityDialog(exchangeDialog, "exchange", fm, 1))
            }
        }
    }

    /**
     * Every dismissal of the exchange dialog resets ShoesReawrdLiveData.
     */
    private val dismissListener = object : ExchangeDialog.DismissListener {
        override fun onDismiss() {
            ShoesReawrdLiveData.reset()
        }
    }

    /**
     * Reports the tab click.
     */
    override fun clickUploadData() {
        BigDataReporter.reportEvent("sdsy", "sy_c")
    }

    /**
     * Observers are tied to the fragment itself, not to viewLifecycleOwner. The sticky
     * LiveEventBus subscriptions also receive the last posted value as soon as they register.
     */
    override fun createObserver() {
        LiveEventBus.get("key_myapplication_qid_change_only_walkfragment", Boolean::class.java)
            .observeSticky(this) {
                mViewModel?.fetchNewActivityList()
            }
        LiveEventBus.get("redpacket_count", Boolean::class.java)
            .observeSticky(this) {
                mViewModel?.fetchDailyRedPackState()
            }
        mViewModel?.tasks?.observe(this) {
            handleTasks(it)
        }
        CoinInfoLiveData.observe(this) {
            mViewBinding.coinNumberText.text = it.coin.toString()
        }
        //签到逻辑
        val remind = Kue.kue.getSp().getBoolean("sign_remind", false)
        // Only an unsigned day (status 0) can show the dialog. If shouldShow("sign_data") is true,
        // today's date is stored as yyyy-MM-dd and the dialog is shown. Otherwise the dialog is
        // shown only if sign_remind was set.
        mViewModel?.signInInfo?.observe(this) {
            signInfo = it
            //如果当日未签到就弹出
            signInfo?.let { info ->
                if (info.today_sign_in_status == 0) {
                    val signChecker = SignDayChecker.getInstance();
                    if (signChecker.shouldShow("sign_data")) {
                        val sp = Kue.kue.getSp().edit()
                        sp.putString("sign_data",signChecker.formatNow("yyyy-MM-dd"))
                        sp.apply()
                        showSignDialog(signInfo)
                    }else if(remind){
                        showSignDialog(signInfo)
                    }
                }
            }
        }
        mViewModel?.rechargeEarnCoin?.observe(this) {
            // After the coin dialog's callback, 50 is passed to RandomGate.check, and a true
            // result shows an interstitial.
            GetCoinDialogFragment(requireActivity(), it.coin, "in_cdz_dialog") {
                //随机50%几率弹出插屏广告
                if (RandomGate.check(50)) {
                    NormalAdDialogUtils.showInterstitial(
                        this@HomeFragment.viewLifecycleOwner,
                        mViewBinding.rootLayout,
                        "in_cdz_chaping"
                    )
                }
            }.show()
        }
        mViewModel?.dailyRedPacketState?.observe(this) {
            mViewBinding.redpacketCountText.text = it.left_red_pack.toString()
        }
        mViewModel?.newActivities?.observe(this) {
            initActivities(it?.normal_activity)
            // If several items share the lottery name, the last one's link wins.
            it?.normal_activity?.forEach { activity ->
                if (activity.name == "天天抽红包") {
                    redpacketUrl = activity.link
                }
            }
        }
        mViewModel?.randomCoins?.observe(this) {
            if (it != null) {
                // Index 1 drives coin1Text and index 2 drives coin2Text. Index 0 is never shown.
                // Shorter lists leave the bubbles as they were.
                if (it.size >= 2) {
                    mViewBinding.coin1Text.visibility =
                        if (it[1].is_get == 1) View.INVISIBLE else View.VISIBLE
                    //上报
                    if (it[1].is_get != 1) bubbleReport("rs_s")
                }
                if (it.size >= 3) {
                    mViewBinding.coin2Text.visibility =
                        if (it[2].is_get == 1) View.INVISIBLE else View.VISIBLE
                    //上报
                    if (it[2].is_get != 1) bubbleReport("lx_s")
                }
            }
        }
        mViewModel?.addCoinResult?.observe(this) {
            // A result with isDouble 1 or position 2 shows the plain dialog, so a position 2
            // result never gets a double offer. A position 1 tap with isDouble other than 1 plays
            // the sound and shows the double offer.
            if (it.isDouble == 1 || it.position == 2) {
                showDialog(it.coin, 0)
                when (it.position) {
                    1 -> {
                        bubbleReport("rs_d_s")
                    }

                    2 -> {
                        bubbleReport("lx_p_s")
                    }

                    else -> {}
                }
            } else {
                RingUtils.playGetGoldSound()
                showDoubleDialog(it.position, it.coin)
                when (it.position) {
                    1 -> {
                        bubbleReport("rs_p_s")
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * The timer's first run comes at once (delay 0), so unless both bubbles are visible the coin
     * list may be requested again right after the direct fetchCiList.
     */
    override fun getData() {
        mViewModel?.fetchTasks()
        CoinInfoLiveData.refresh()
        mViewModel?.fetchDailyRedPackState()
        mViewModel?.fetchNewActivityList()
        mViewModel?.fetchCiList()
        getCoinListTimeTask()
    }

    /**
     * Set by the signInInfo observer and by SignDialogFragment's callback, and read by the
     * signText click.
     */
    private var signInfo: SignInV2InfoEntity? = null

    override fun initClicks() {
        //去提现
        mViewBinding.withdrawLayout.setOnClickListener {
            router.push("/module_task/page",
                mapOf("url" to H5.REFECT_URL)
            )
        }
        //领取充电收益
        mViewBinding.batteryProfitLayout.setOnClickListener {
            // While charging, the stored click_battery_count goes up and is reported, so a stored
            // 4 is saved and sent as "5". The earnings then arrive through the rechargeEarnCoin
            // observer.
            if (isCharge) {
                val count = Kue.kue.getSp().getInt("click_battery_count", 0) + 1
                val sp = Kue.kue.getSp().edit()
                sp.putInt("click_battery_count", count)
                sp.apply()
                BigDataReporter.reportEvent("sdsy", "cdjl_c", count.toString())
                mViewModel?.fetchRechargeEarnCoin()
            } else {
                BigDataReporter.reportEvent("sdsy", "cdz_c")
                getProfitDialog()
            }
        }
        //签到
        mViewBinding.signText.setOnClickListener {
            //上报
            BigDataReporter.reportEvent("sdsy", "qdqp_c")
            showSignDialog(signInfo)
        }
        //天天抽红包
        mViewBinding.redpacketLayout.setOnClickListener(HomeFragment.redpacketClick(this))
        //点击金币
        mViewBinding.coin1Text.setOnClickListener(click)
        mViewBinding.coin2Text.setOnClickListener(coin2Click)
    }

    override fun initView() {
        context?.let {
            SysNotifyWorkerManager(it).initWorker()
        }
        // The charge state is read once before the receiver registers, so the labels are correct
        // before the first battery broadcast.
        isCharge = DeviceSwitchCheck.isCharging(context)
        setBatteryStatus()
        initBatteryListener()
        initFloatCoins()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Shows the KingDialog and starts the "main" pool that the sign-in, newcomer and exchange
        // dialogs are queued into.
        KingDialogManager.getInstance().show(this, mViewBinding.rootLayout)
        DialogPoolManager.create("main").start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling discards every task scheduled on this timer.
        timer?.cancel()
    }

    override fun onHidden() {
        // Dismisses both the newcomer dialog and its currentDialog when the tab is hidden. Any
        // exception from these checks is swallowed.
        super.onHidden()
        try {
            //隐藏时弹窗也隐藏
            if (mNewcomerDialog.currentDialog.isAdded) {
                mNewcomerDialog.currentDialog.dismissAllowingStateLoss()
            }
            if (mNewcomerDialog.isAdded) {
                mNewcomerDialog.dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * One instance is shared by handleTasks and onHidden.
     */
    private var mNewcomerDialog = NewcomerDialog.newInstance()

    override fun onVisible() {
        // Reports the tab display each time the tab becomes visible.
        super.onVisible()
        Log.d("HomeFragmentTag", "HomeFragment onVisible");
        BigDataReporter.reportEvent("sdsy", "sy_s")
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeBinding {
        // With attachToParent false, the root is returned without being added to container.
        return FragmentHomeBinding.inflate(layoutInflater, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The receiver was registered on the application context in initView; it updates this
        // view's binding, so it goes with the view.
        chargeReceiver?.let { requireContext().applicationContext.unregisterReceiver(it) }
        chargeReceiver = null
    }

    companion object {
        //天天抽红包点击：上报后随机弹插屏，再跳转抽奖
        private fun redpacketClick(fragment: HomeFragment) = View.OnClickListener {
            //上报
            BigDataReporter.reportEvent("sdsy", "chbqp_c")
            if (RandomGate.check(50)) {
                NormalAdDialogUtils.showInterstitialThen(
                    fragment.viewLifecycleOwner,
                    fragment.mViewBinding.rootLayout,
                    "in_chb_chaping"
                ) {
                    fragment.jumpLottery()
                }
            } else {
                fragment.jumpLottery()
            }
        }
    }

}
