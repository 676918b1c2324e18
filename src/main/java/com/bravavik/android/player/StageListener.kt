/*
 * Callback that receives a LoadStage through onStageChanged.
 */
package com.bravavik.android.player

import com.bravavik.android.loading.LoadStage

interface StageListener {
    fun onStageChanged(stage: LoadStage)
}
