/*
 * A BroadcastReceiver whose onReceive returns without using the context or intent.
 */
package com.android.sdk.ent.platform.imt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LHReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
