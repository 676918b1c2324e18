package com.zm.gameproverb.databinding

import android.app.Activity
import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogNoHelpAdBindingTest {

    @Test
    fun inflatesTheAppLayoutAndBindsItsViews() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val binding = DialogNoHelpAdBinding.inflate(LayoutInflater.from(activity))
        assertSame(binding.root, binding.rootLayout)
        assertEquals("看视频领取提示", binding.seeAdText.text.toString())
        assertSame(binding.mainLayout, binding.titleText.parent)
    }
}
