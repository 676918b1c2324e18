/*
 * Callback that receives a current position together with the total duration.
 */
package com.bravavik.android.player

interface ProgressListener {
    fun onProgress(currPos: Long, duration: Long)
}
