/*
 * Base fragment for game screens that ties background music and page analytics to the lifecycle.
 * initView sets up the shared AudioPlayManager and resumes music. Pausing or hiding stops the
 * music, resuming or showing plays it, and destroy releases it.
 */
package com.zm.gameproverb.base

import androidx.viewbinding.ViewBinding

import com.umeng.analytics.MobclickAgent
import com.zm.common.base.BaseViewModel
import com.zm.common.base.BaseVmVbFragment
import com.zm.gameproverb.utils.AudioPlayManager

abstract class GameVmVbFragment<VM : BaseViewModel, VB : ViewBinding> :BaseVmVbFragment<VM,VB>(){

    override fun initView() {
        AudioPlayManager.instance.init(context)
        AudioPlayManager.instance.resumeBgMusic()
    }



    override fun onDestroy() {
        super.onDestroy()
        AudioPlayManager.instance.releaseMusic()
    }

    override fun onHidden() {
        super.onHidden()
        AudioPlayManager.instance.stopBgMusic()
    }
    override fun onPause() {
        super.onPause()
        // Start and end both use the runtime subclass name, so each page's timing pairs up.
        MobclickAgent.onPageEnd(this::class.java.simpleName)
        AudioPlayManager.instance.stopBgMusic()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this::class.java.simpleName)
        AudioPlayManager.instance.playBgMusic()
    }

    override fun onVisible() {
        super.onVisible()
        AudioPlayManager.instance.playBgMusic()
    }


}
