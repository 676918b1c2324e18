/*
 * Applies the background-music switch: saves the flag, resumes or releases music, then plays a
 * click if effects are on.
 */
package com.zm.gameproverb.utils

import android.widget.CompoundButton
import configs.Constants

object BgMusicSwitchListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The flag must change first, because resumeBgMusic returns early while music is marked
        // closed.
        Constants.setBgMusicClose(!isChecked)
        if (isChecked) {
            AudioPlayManager.instance.resumeBgMusic()
        } else {
            AudioPlayManager.instance.releaseMusic()
        }

        AudioPlayManager.instance.playClickSound()
    }
}
