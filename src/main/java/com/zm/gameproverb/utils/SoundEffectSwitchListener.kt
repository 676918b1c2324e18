/*
 * Applies the game-sound switch: reports the new state as "1" or "0", saves the effects-off flag,
 * stores ring_open in shared preferences, then plays a click. The flag is set first, so switching
 * effects on clicks and switching off stays silent.
 */
package com.zm.gameproverb.utils

import android.widget.CompoundButton
import androidx.core.content.edit
import com.bravavik.android.report.BigDataReporter
import com.zm.common.Kue
import configs.Constants
import configs.getSp

object SoundEffectSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        BigDataReporter.reportEvent("dtsy", "yx_c", if (isChecked) "1" else "0")
        Constants.setBtMusicClose(!isChecked)

        getSp(Kue.kue).edit {
            putBoolean("ring_open", isChecked)
        }
        AudioPlayManager.instance.playClickSound()
    }
}
