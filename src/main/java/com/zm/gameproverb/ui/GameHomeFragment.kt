/*
 * Shows the game's home screen with the coin balance, a settings popup behind the music icon, and
 * an entry button into the main game. createObserver ties the balance text to the shared
 * CoinInfoLiveData for this fragment's lifecycle, and getData asks that LiveData to refresh so the
 * observer gets a new value. The popup is built on the first tap and reused after that.
 */
package com.zm.gameproverb.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravavik.android.quiz.TipPopup
import com.bravavik.android.report.BigDataReporter
import com.zm.common.base.NoViewModel
import com.zm.common.router.KueRouter
import com.zm.gameproverb.base.GameVmVbFragment
import com.zm.gameproverb.databinding.FragmentGameproverbBinding
import com.zm.gameproverb.utils.AudioPlayManager
import com.zm.gameproverb.utils.DialogUtils
import entity.CoinInfo
import livedata.CoinInfoLiveData

@Route(path = "/module_game/index")
class GameHomeFragment: GameVmVbFragment<NoViewModel, FragmentGameproverbBinding>() {

  /**
   * Stays null until the music icon is first tapped, and is kept so later taps reuse the same
   * popup.
   */
  private var tipPopup: TipPopup? = null

  override fun getViewBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentGameproverbBinding {
    return FragmentGameproverbBinding.inflate(layoutInflater, container, false)
  }

  override fun createObserver() {
    CoinInfoLiveData.observe(this, object : Observer<CoinInfo> {
      override fun onChanged(coinInfo: CoinInfo) {
        mViewBinding.coinNumberText.setText(coinInfo.coin.toString())
      }
    })
  }

  override fun getData() {
    CoinInfoLiveData.refresh()
  }

  override fun initClicks() {
    mViewBinding.musicImage.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        AudioPlayManager.instance.playClickSound()
        if (tipPopup == null) {
          tipPopup = DialogUtils.createSettingsPopup(context)
        }
        // Shown against musicImage with offsets 0 and 10 on each tap.
        tipPopup?.show(mViewBinding.musicImage, 0, 10)
      }
    })
    mViewBinding.beginPlayLayout.setOnClickListener(MainEntryClickListener.instance)
  }

  override fun initView() {
    super.initView()
  }

  /**
   * Holds no state, so one shared instance serves the button; each tap reports an event and then
   * routes to the main game.
   */
  class MainEntryClickListener: View.OnClickListener {

    companion object {
      val instance = MainEntryClickListener()
    }

    override fun onClick(p0: View?) {
      BigDataReporter.reportEvent("dtsy", "dt_c")
      KueRouter.goActivity("/module_game/main")
    }

  }
}
