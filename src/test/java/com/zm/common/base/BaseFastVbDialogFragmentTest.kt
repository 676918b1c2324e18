package com.zm.common.base

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zm.gameproverb.utils.DialogUtils
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseFastVbDialogFragmentTest {

    @Test
    fun aShownDialogThatTheSystemRecreatesClosesInsteadOfCrashing() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        DialogUtils.createGameBackDialog(controller.get()).show()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("BaseFastVbDialogFragment"))
        // recreate destroys and rebuilds the activity. The fragment manager would restore the
        // dialog by its tag, and the dialog is expected to be gone afterwards.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("BaseFastVbDialogFragment"))
    }
}
