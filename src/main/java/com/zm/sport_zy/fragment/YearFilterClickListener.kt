/*
 * Click handler for one of four option views. It puts "今年" into the shared Ref box read by the
 * dialog. The clicked view gets the selected background and the other three go back to the default
 * background.
 */
package com.zm.sport_zy.fragment

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.ys.peaswalk.R

import kotlin.jvm.internal.Ref

class YearFilterClickListener(
    private val selectedRange: Ref.ObjectRef<String>,
    private val clickedView: AppCompatTextView,
    private val otherView1: AppCompatTextView,
    private val otherView2: AppCompatTextView,
    private val otherView3: AppCompatTextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        selectedRange.element = "今年"
        clickedView.setBackgroundResource(R.drawable.zsdb_selected_bg)
        otherView1.setBackgroundResource(R.drawable.zsdb_et_addproject)
        otherView2.setBackgroundResource(R.drawable.zsdb_et_addproject)
        otherView3.setBackgroundResource(R.drawable.zsdb_et_addproject)
    }
}
