/*
 * Shows the stage-cleared screen, with progress toward the lucky red packet that comes every five
 * stages, and the coin reward. ARouter injects stage and checkAnswer, and initView uses both to
 * fill the text and to choose the reward path. With no lucky coin, the reward dialog opens at
 * once. Otherwise an ad offer opens, and its video callback calls receiveLuckyReward, whose
 * coinData update makes the observer refresh the balance and open the reward dialog.
 */
package com.zm.gameproverb.ui.game

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.common.base.BaseFastVbDialogFragment
import com.zm.common.base.DialogCallback
import com.zm.common.extensions.dp2px
import com.zm.common.router.KueRouter
import com.zm.gameproverb.base.GameVmVbActivity
import com.zm.gameproverb.data.CheckAnswer
import com.zm.gameproverb.databinding.ActivityGameSuccessBinding
import com.zm.gameproverb.databinding.DialogGameRewardAdBinding
import com.zm.gameproverb.dialog.GameRewardDialog
import com.zm.gameproverb.utils.AudioPlayManager
import entity.CoinInfo
import kotlin.jvm.JvmField
import livedata.CoinInfoLiveData
import utils.NormalAdDialogUtils

@Route(path = "/module_game/reward")
class GameRewardActivity: GameVmVbActivity<GameRewardViewModel, ActivityGameSuccessBinding>() {

    /**
     * Stays 1 when the route supplies no stage.
     */
    @JvmField
    @Autowired
    var stage: Int = 1

    /**
     * initView reads this, so it must be injected before then or the lateinit access throws.
     */
    @Autowired
    lateinit var checkAnswer: CheckAnswer

    override fun getViewBinding(): ActivityGameSuccessBinding {
        return ActivityGameSuccessBinding.inflate(layoutInflater)
    }

    /**
     * The rect first takes the coin text's on-screen bounds and is then set to a fixed square:
     * 65dp to 96dp across and 16dp to 47dp down, converted to pixels by dp2px.
     */
    private fun computeAnchorRect(): Rect {
        val anchorRect = Rect()
        mViewBinding.tvCoinNumb.getGlobalVisibleRect(anchorRect)
        // 实测边界被固定区域覆盖：左65dp、上16dp、边长31dp
        val left = 65.dp2px
        val top = 16.dp2px
        val popupSize = 31.dp2px
        anchorRect.set(left, top, left + popupSize, popupSize + top)
        return anchorRect
    }

    private fun showRewardDialog(reward: Int) {
        val rewardDialog = GameRewardDialog(this)
        rewardDialog.coinCount = reward
        rewardDialog.show()
        rewardDialog.showRewardDelayed(computeAnchorRect())
        AudioPlayManager.instance.playRedPacketSound()
    }

    override fun createObserver() {
        CoinInfoLiveData.observe(this, object : Observer<CoinInfo> {
            override fun onChanged(coinInfo: CoinInfo) {
                mViewBinding.tvCoinNumb.setText(coinInfo.coin.toString())
            }
        })
        // Fires only when the view model posts a lucky reward; the balance is refreshed first,
        // then the dialog shows the posted amount.
        mViewModel?.coinData?.observe(this, object : Observer<Int> {
            override fun onChanged(reward: Int) {
                CoinInfoLiveData.refresh()
                showRewardDialog(reward)
            }
        })
    }

    override fun getData() {
        CoinInfoLiveData.refresh()
    }

    override fun initClicks() {
        mViewBinding.closeImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        // Even a listener that does nothing makes the coin text clickable, so the text takes taps
        // itself.
        mViewBinding.tvCoinNumb.setOnClickListener(NoOpClickListener.instance)
        mViewBinding.backImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        mViewBinding.homeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AudioPlayManager.instance.playClickSound()
                // Closing this screen after routing keeps it off the back stack.
                KueRouter.goActivity("/module_game/main")
                finish()
            }
        })
    }

    override fun initView() {
        super.initView()

        mViewBinding.tvTitle.setText("恭喜通过第" + stage + "关")
        // For stage 7 this gives 3 stages left, milestones 10 and 15, and progress 20 + 2*5 = 30.
        // For stage 5 the remainder is 0, so the text says 5 left, the milestones are 10 and 15,
        // and progress is 20.
        mViewBinding.tvUnlock.setText("还差" + (5 - stage % 5) + "关解锁幸运红包")
        mViewBinding.tvLevelOne.setText("第" + ((stage / 5 + 1) * 5) + "关")
        mViewBinding.tvLevelTwo.setText("第" + ((stage / 5 + 2) * 5) + "关")
        mViewBinding.pbStripeBg.setProgress(20 + (stage % 5 * 5))
        // A zero lucky_coin means only the regular coin reward, shown straight away; any other
        // value goes through the ad offer first.
        if (checkAnswer.lucky_coin == 0) {
            showRewardDialog(checkAnswer.coin)
        } else {
            BaseFastVbDialogFragment<DialogGameRewardAdBinding>().init(this, object: DialogCallback<DialogGameRewardAdBinding> {
                override val bindingInflater: (LayoutInflater, ViewGroup?) -> DialogGameRewardAdBinding
                    get() = { layoutInflater, viewGroup ->
                        DialogGameRewardAdBinding.inflate(layoutInflater, viewGroup, false)
                    }

                override fun initView(dialog: BaseFastVbDialogFragment<DialogGameRewardAdBinding>) {
                    dialog.mViewBinding.tvCoinNumb.setText("+" + checkAnswer.lucky_coin)
                    dialog.mViewBinding.closeButton.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            dialog.dismissAllowingStateLoss()
                        }
                    })
                    dialog.mViewBinding.watchAdButton.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // 点击观看广告按钮后dismiss dialog
                            dialog.dismissAllowingStateLoss()
                            // The lucky reward is requested only from the lambda passed here, so
                            // closing the offer with closeButton grants nothing.
                            NormalAdDialogUtils.showVideoAd(
                                this@GameRewardActivity,
                                mViewBinding.clGameInfo,
                                "in_sqhb_video"
                            ) {
                                mViewModel?.receiveLuckyReward()
                            }
                        }
                    })
                }
            }).show()
        }
    }

    class NoOpClickListener: View.OnClickListener {
        companion object {
            val instance = NoOpClickListener()
        }

        override fun onClick(p0: View?) {
            // does nothing
        }
    }
}
