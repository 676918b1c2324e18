package com.ys.peaswalk

import android.content.Intent
import android.os.Bundle
import com.bravavik.android.app.HotStartBridge
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter

/**
 * The launcher: hosts the router's fragments, starting at the splash. An intent that arrives
 * while it runs goes through the splash again (a hot start), which hands the intent on.
 */
class MainActivity : BaseActivity(), HotStartBridge {
    private var intentTask: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing the router first leaves the splash as the only page.
        KueRouter.clear()
        KueRouter.push("/app/splashAd")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent() return the new intent rather than the launch one.
        setIntent(intent)
        intentTask = intent
        KueRouter.push("/app/splashAd", mapOf("isHotstartBack" to true))
    }

    /**
     * Returns the pending intent once; later calls get null until another intent arrives.
     */
    override fun consumeIntentTask(): Intent? = intentTask.also { intentTask = null }
}
