/*
 * Shows the newcomer dialog for a task: it broadcasts a NEWCOMER event twice, resets the dialog,
 * saves its coin text and queues it in the main dialog pool.
 */
package com.zm.module.walk.component

import androidx.core.content.edit
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zm.common.Kue
import com.zm.common.utils.DialogPool
import com.zm.common.utils.DialogPoolManager
import com.zm.module.walk.data.TaskEntity
import configs.getSp
import kotlinx.coroutines.delay

internal suspend fun WalkFragment.showNewcomerDialog(item: TaskEntity) {
    // There are two broadcasts one second apart, so the call suspends about two seconds before the
    // dialog is touched.
    for (i in 0 until 2) {
        LiveEventBus.get("NEWCOMER", Boolean::class.java).broadcast(true)
        delay(1000)
    }
    if (mNewcomerDialog.isAdded) {
        mNewcomerDialog.dismissAllowingStateLoss()
    }
    mNewcomerDialog.coin = item.coin?.toString() ?: ""
    // A null task coin gives an empty string, and then the stored NEWCOMER_COIN is left unchanged.
    if (mNewcomerDialog.coin.isNotEmpty()) {
        val sp = getSp(Kue.kue)
        sp.edit {
            putString("NEWCOMER_COIN", mNewcomerDialog.coin)
        }
    }
    fragmentManager?.let {
        mNewcomerDialog.taskid = if (newComerEntrance) "motion" else "notice"
        mNewcomerDialog.entrance = newComerEntrance
        DialogPoolManager.create("main").put(
                DialogPool.PriorityDialog(
                        mNewcomerDialog,
                        "newcomer",
                        it,
                        1
                )
        )
    }
}
