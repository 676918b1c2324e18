/*
 * Connects the fragment to the bound step service. It adds the service's current count to the
 * fragment's initial steps, saves the total and calls updateStepCount. It then registers a
 * listener that queues a step refresh on the step text view.
 */
package com.zm.module.walk.component

import android.os.IBinder
import android.os.RemoteException
import android.widget.TextView
import androidx.core.content.edit
import com.zm.common.Kue
import com.zm.common.utils.LogUtils
import com.zm.module.walk.R
import com.zm.module.walk.core.ISportStepInterface
import com.zm.module.walk.core.IWalkStepListener
import configs.getSp

internal fun WalkFragment.onStepServiceConnected(service: IBinder) {
    iSportStepInterface = ISportStepInterface.Stub.asInterface(service)
    try {
        val origin = iSportStepInterface?.currentTimeSportStep?.toLong() ?: 0L
        if (iSportStepInterface?.asBinder()?.isBinderAlive == true) {
            iSportStepInterface?.setInitStep(mInitStep)
        }
        // For example, 1200 steps from the service plus an mInitStep of 300 gives 1500, which is
        // also stored as StepSum.
        mStepSum = origin + mInitStep
        getSp(Kue.kue).edit {
            putLong("StepSum", mStepSum)
        }
        mOrigin = origin
        LogUtils.tag("AboutStep").d("service mStepSum from onServiceConnected = $mStepSum")
        updateStepCount()
        if (iSportStepInterface?.asBinder()?.isBinderAlive == true) {
            iSportStepInterface?.setWalkReceiveNotify(object : IWalkStepListener.Stub() {
                override fun onStepChanged(stepCount: Long) {
                    LogUtils.tag("PowerTest").i("onStepChanged 前台 step =$stepCount")
                    // Repeated counts are ignored. Removing any pending run before posting leaves
                    // at most one refresh queued, and a null fragment view skips it.
                    if (stepCount != lastStepCount) {
                        lastStepCount = stepCount
                        val path = view?.findViewById<TextView>(R.id.txt_walk_number)
                        path?.run {
                            removeCallbacks(refreshStepRunnable)
                            post(refreshStepRunnable)
                        }
                    }
                }
            })
        }
    } catch (e: RemoteException) {
        e.printStackTrace()
    }
}
