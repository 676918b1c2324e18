package com.zm.module.task.component.helper

import com.zm.common.router.KueRouter
import java.io.File

/**
 * The reward sound, kept in the app's files (sound/original.mp3).
 */
object SoundConstants {
    /**
     * With no context the parent is null and the path is just "sound/original.mp3".
     */
    fun getPathOriginal(): String = File(KueRouter.context?.filesDir, "sound/original.mp3").path
}
