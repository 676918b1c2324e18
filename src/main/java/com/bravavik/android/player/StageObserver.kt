/*
 * Same shape as StageListener: one callback receiving a LoadStage, named onStageUpdated.
 */
package com.bravavik.android.player

import com.bravavik.android.loading.LoadStage

interface StageObserver {
    fun onStageUpdated(stage: LoadStage)
}
