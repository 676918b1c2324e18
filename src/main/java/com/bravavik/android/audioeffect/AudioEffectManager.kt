/*
 * Holds an equalizer, bass boost and virtualizer bound to one audio session and routes reads and
 * writes to them. setAudioSession releases the old effects and builds new ones for the session. It
 * restores stored settings when persistence is on, registers control-status listeners and enables
 * all three; release tears them down again. Writes pass only while the AudioSettings effect switch
 * is on and effectsEnabled is set. applyConfig is the one path that both applies settings strings
 * and saves them.
 */
package com.bravavik.android.audioeffect

import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer
import com.bravavik.android.player.Logger
import com.bravavik.android.settings.AudioSettings

class AudioEffectManager {
    private var equalizer: Equalizer? = null
    private var bassBoost: BassBoost? = null
    private var virtualizer: Virtualizer? = null

    // 三个音效均已创建并启用后为 true，所有设置操作都以此为前提
    private var effectsEnabled = false
    /**
     * -1 means no session; it lets setAudioSession tell a new id from the current one.
     */
    private var audioSessionId = -1

    private fun isConfigEnabled(): Boolean {
        return AudioSettings.isAudioEffectEnabled()
    }

    /**
     * Feeds the effects' current properties back through applyConfig, so they are re-applied and,
     * with persistence on, saved. A missing effect gives the string "null", but applyConfig skips
     * that effect because it is null.
     */
    fun snapshotProperties() {
        applyConfig(
            equalizer?.properties.toString(),
            bassBoost?.properties.toString(),
            virtualizer?.properties.toString()
        )
    }

    fun setAudioSession(id: Int) {
        // Session 0 clears the stored id first so the equality check below cannot skip. release
        // then runs and the method returns with no effects.
        if (id == 0) {
            audioSessionId = -1
        }
        // Same id as now: the existing effects are kept.
        if (audioSessionId == id) return
        release()
        Logger.log("audioSessionId = $id")
        if (id == 0) return
        audioSessionId = id
        // The first constructor argument is the effect priority, the second the session the effect
        // attaches to.
        equalizer = Equalizer(1, id)
        bassBoost = BassBoost(1, id)
        virtualizer = Virtualizer(1, id)

        val audioSettings = AudioSettings
        if (audioSettings.isPersistEnabled()) {
            equalizer?.let { it.applyEqualizerSettings(audioSettings.loadEqualizerConfig()) }

            bassBoost?.let { it.applyBassBoostSettings(audioSettings.loadBassBoostConfig()) }

            virtualizer?.let { it.applyVirtualizerSettings(audioSettings.loadVirtualizerConfig()) }
        }

        // When control of an effect changes, all current properties are pushed through
        // applyConfig, which only touches effects that hold control.
        equalizer?.setControlStatusListener { effect, controlGranted -> snapshotProperties() }
        bassBoost?.setControlStatusListener { effect, controlGranted -> snapshotProperties() }
        virtualizer?.setControlStatusListener { effect, controlGranted -> snapshotProperties() }
        equalizer?.setEnabled(true)
        bassBoost?.setEnabled(true)
        virtualizer?.setEnabled(true)
        // Set last, so setters and applyConfig act only after all three effects exist and are
        // enabled.
        effectsEnabled = true
    }

    fun getBassBoost(): BassBoost? {
        return bassBoost
    }

    /**
     * 获取当前低音增强强度。
     *
     * @return 当前低音增强强度
     */
    fun getBassBoostStrength(): Short {
        // Returns 0 when no bass boost exists, the same value as zero strength.
        return bassBoost?.roundedStrength ?: 0
    }

    /**
     * 设置当前低音增强强度。
     *
     * @param strength 低音增强强度
     */
    fun setBassBoostStrength(strength: Short) {
        if (!isConfigEnabled()) {
            return
        }
        if (!effectsEnabled) {
            return
        }
        bassBoost?.setStrength(strength)
    }

    fun getEqualizer(): Equalizer? {
        return equalizer
    }

    fun getBandLevel(band: Short): Short {
        return equalizer?.getBandLevel(band) ?: 0
    }

    fun setBandLevel(band: Short, level: Short) {
        if (!isConfigEnabled()) {
            return
        }
        if (!effectsEnabled) {
            return
        }
        equalizer?.setBandLevel(band, level)
    }

    fun getBandLevelRange(): ShortArray {
        // An empty array stands for no equalizer.
        return equalizer?.bandLevelRange ?: shortArrayOf()
    }

    fun getCenterFreq(band: Short): Int {
        return equalizer?.getCenterFreq(band) ?: 0
    }

    fun getCurrentPreset(): Short {
        return equalizer?.currentPreset ?: 0
    }

    fun getNumberOfBands(): Short {
        return equalizer?.numberOfBands ?: 0
    }

    fun getNumberOfPresets(): Short {
        return equalizer?.numberOfPresets ?: 0
    }

    fun getPresetName(preset: Short): String {
        return equalizer?.getPresetName(preset) ?: ""
    }

    fun usePreset(preset: Short) {
        if (!isConfigEnabled()) {
            return
        }
        if (!effectsEnabled) {
            return
        }
        equalizer?.usePreset(preset)
    }

    /**
     * Also resets the session id, so a later setAudioSession with the same id rebuilds the
     * effects.
     */
    fun release() {
        equalizer?.release()
        bassBoost?.release()
        virtualizer?.release()
        equalizer = null
        bassBoost = null
        virtualizer = null
        effectsEnabled = false
        audioSessionId = -1
    }

    /**
     * Each string is applied only when its effect exists, has control and the string is non-empty;
     * it is then saved only if persistence is on. Parse failures are caught inside the apply*
     * extensions and do not stop the remaining effects.
     */
    fun applyConfig(
        effectConfig: String?, bassBoostConfig: String?,
        virConfig: String?,
    ) {
        if (!isConfigEnabled()) {
            return
        }
        if (!effectsEnabled) {
            return
        }
        val audioSettings = AudioSettings
        val globalEnabled = audioSettings.isPersistEnabled()
        equalizer?.let {
            if (it.hasControl() && !effectConfig.isNullOrEmpty()) {
                it.applyEqualizerSettings(effectConfig)
                if (globalEnabled) {
                    audioSettings.saveEqualizerConfig(effectConfig)
                }
            }
        }
        bassBoost?.let {
            if (it.hasControl() && !bassBoostConfig.isNullOrEmpty()) {
                it.applyBassBoostSettings(bassBoostConfig)
                if (globalEnabled) {
                    audioSettings.saveBassBoostConfig(bassBoostConfig)
                }
            }
        }
        virtualizer?.let {
            if (it.hasControl() && !virConfig.isNullOrEmpty()) {
                it.applyVirtualizerSettings(virConfig)
                if (globalEnabled) {
                    audioSettings.saveVirtualizerConfig(virConfig)
                }
            }
        }
    }

    fun getVirtualizer(): Virtualizer? {
        return virtualizer
    }

    fun getVirtualizerStrength(): Short {
        return virtualizer?.roundedStrength ?: 0
    }

    fun setVirtualizerStrength(strength: Short) {
        if (!isConfigEnabled()) {
            return
        }
        if (!effectsEnabled) {
            return
        }
        virtualizer?.setStrength(strength)
    }

}
