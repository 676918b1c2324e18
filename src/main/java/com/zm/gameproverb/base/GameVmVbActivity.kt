package com.zm.gameproverb.base

import androidx.viewbinding.ViewBinding

import com.umeng.analytics.MobclickAgent
import com.zm.common.base.BaseViewModel
import com.zm.common.base.BaseVmVbActivity
import com.zm.gameproverb.utils.AudioPlayManager

/**
 * Base for the game's activities: like GameVmVbFragment, it keeps the background music playing
 * while the screen is in front and reports page start and end to analytics.
 */
abstract class GameVmVbActivity<VM : BaseViewModel, VB : ViewBinding> : BaseVmVbActivity<VM, VB>() {

    override fun initView() {
        // The shared player is set up with this activity before onResume asks it to play
        // background music.
        AudioPlayManager.instance.init(this)
    }

    override fun onResume() {
        super.onResume()
        // The page name is the runtime subclass's simple name, so each activity is reported
        // separately. onPause must report the same name.
        MobclickAgent.onPageStart(this::class.java.simpleName)
        AudioPlayManager.instance.playBgMusic()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.java.simpleName)
        // Music stops whenever the activity leaves the front and restarts on the next onResume.
        AudioPlayManager.instance.stopBgMusic()
    }
}
