package com.zm.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.zm.common.livedata.OnActivityResultLiveData
import com.zm.common.router.KueRouter

/**
 * An activity that hosts the router's fragments; key and back presses go to the fragment on top
 * first.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** The view the router's fragments are added to. */
    open val containerId: Int = android.R.id.content

    override fun onCreate(savedInstanceState: Bundle?) {
        activity = this
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val top = KueRouter.currentFragment as? BaseFragment
                if (top?.onBackPressed() != true) KueRouter.back()
            }
        })
    }

    override fun onResume() {
        activity = this
        super.onResume()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val top = KueRouter.currentFragment as? BaseFragment
        if (top?.onKeyDown(keyCode, event) == true) return true
        return super.onKeyDown(keyCode, event)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        OnActivityResultLiveData.value = OnActivityResultLiveData.Result(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (activity === this) KueRouter.clear()
    }

    companion object {
        /** The activity created or resumed last. */
        @JvmStatic
        lateinit var activity: BaseActivity

        @JvmStatic
        val context: Context?
            get() = if (this::activity.isInitialized) activity else null
    }
}
