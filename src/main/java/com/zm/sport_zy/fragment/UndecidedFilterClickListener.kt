/*
 * Click handler for the fourth option in a group of four views. It stores "不确定" in the shared Ref
 * box, marks the clicked view with the selected background and puts the default background back on
 * the other three.
 */
package com.zm.sport_zy.fragment

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.ys.peaswalk.R

import kotlin.jvm.internal.Ref

//不确定
class UndecidedFilterClickListener(
   private val selectedRange: Ref.ObjectRef<String>,
    private val clickedView: AppCompatTextView,
    private val otherView1: AppCompatTextView,
    private val otherView2: AppCompatTextView,
    private val otherView3: AppCompatTextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        selectedRange.element = "不确定"
        clickedView.setBackgroundResource(R.drawable.zsdb_selected_bg)
        otherView1.setBackgroundResource(R.drawable.zsdb_et_addproject)
        otherView2.setBackgroundResource(R.drawable.zsdb_et_addproject)
        otherView3.setBackgroundResource(R.drawable.zsdb_et_addproject)
    }
}
