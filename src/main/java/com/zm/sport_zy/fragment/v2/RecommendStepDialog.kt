/*
 * Shows a food icon, a food name and a step count, which the caller sets through the public fields
 * before showing the dialog, and reports the count back through onConfirm. Each field has a
 * sentinel (-1, empty text, 0) that leaves that part of the layout at its default. Every way of
 * closing goes through dismissAllowingStateLoss, which also resets the fields, so a reused
 * instance starts clean.
 */
package com.zm.sport_zy.fragment.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.zm.sport_zy.R

class RecommendStepDialog : DialogFragment() {
    var foodIconResId: Int = -1
    var foodName: String = ""
    var stepCount = 0
    var onConfirm: (Int) -> Unit = { }

    companion object {
        fun newInstance(): RecommendStepDialog {

            return RecommendStepDialog()
        }
    }

    /**
     * The fields are reset after dismissing, so a later show that does not set a field gets its
     * sentinel, and that view keeps the layout's default.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        this.foodIconResId = -1
        this.foodName = ""
        this.stepCount = 0
        this.onConfirm = {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.review_dialog_show_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // -1 means no icon was set, so the layout's own image stays.
        if (foodIconResId != -1) {
            val iv_foodImg: ImageView = view.findViewById(R.id.rdss_iv_foodImg)
            iv_foodImg.setBackgroundResource(foodIconResId)
        }

        if (foodName.isNotEmpty()) {
            val tv_foodName: TextView = view.findViewById(R.id.rdsstv_foodName)
            tv_foodName.text = foodName
        }

        // A count of 0 is treated as unset, so the default step text is kept rather than showing
        // 0.
        if (stepCount != 0) {
            val tv_step: TextView = view.findViewById(R.id.rdss_tv_step)
            tv_step.text = "增加运动步数 $stepCount 步"
        }

        // Tapping the backdrop closes the dialog without calling onConfirm.
        val rootCl: ConstraintLayout = view.findViewById(R.id.rdss_cl_root)
        rootCl.setOnClickListener {
            dismissAllowingStateLoss()
        }

        val iv_close: ImageView = view.findViewById(R.id.rdss_iv_close)
        iv_close.setOnClickListener {
            dismissAllowingStateLoss()
        }

        val tv_confirm: TextView = view.findViewById(R.id.rdsstv_tv_confirm)
        tv_confirm.setOnClickListener {
            // onConfirm must run before dismissing, because dismissing resets both stepCount and
            // onConfirm.
            onConfirm.invoke(stepCount)
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
