/*
 * Extension helpers that load a serialized Settings string into an audio effect, plus a map from
 * stock preset names to Chinese labels.
 */
package com.bravavik.android.audioeffect

import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer

fun Equalizer.applyEqualizerSettings(config: String?) {
    if (config.isNullOrEmpty()) return
    // A null or empty config is ignored. A malformed string makes the Settings constructor throw;
    // the error is printed and the current properties stay unchanged.
    try {
        properties = Equalizer.Settings(config)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 应用低音增强设置
 */
fun BassBoost.applyBassBoostSettings(config: String?) {
    if (config.isNullOrEmpty()) return
    try {
        properties = BassBoost.Settings(config)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 应用环绕声（音频虚拟化）设置
 */
fun Virtualizer.applyVirtualizerSettings(config: String?) {
    if (config.isNullOrEmpty()) return
    try {
        properties = Virtualizer.Settings(config)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun String.localizePresetName(): String {
    // Any other name comes back unchanged.
    return when (this) {
        "Classical" -> "古典"
        "Dance" -> "舞蹈"
        "Flat" -> "平坦"
        "Folk" -> "民谣"
        "Heavy Metal" -> "重金属"
        "Hip Hop" -> "嘻哈"
        "Jazz" -> "爵士"
        "Normal" -> "正常"
        "Pop" -> "流行"
        "Rock" -> "摇滚"
        else -> this
    }
}
