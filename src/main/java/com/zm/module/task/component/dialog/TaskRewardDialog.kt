package com.zm.module.task.component.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bravavik.android.adloader.AdManager
import com.zm.module.task.R

/**
 * The pages' reward dialogs (sign-in double, normal ad, skip level, exchange, game reward):
 * a message, an action button that runs [onClick], and [playVideo], which shows the reward video
 * at [adPosition] and hands its type to [onReward] once the video has rewarded.
 */
class TaskRewardDialog : DialogFragment() {
    /**
     * These are read in onCreateView, so set them before the dialog is shown; later changes do not
     * reach the views.
     */
    var message: String = ""
    var action: String = ""
    var adPosition: String = ""
    var onClick: () -> Unit = {}
    var onReward: (Int) -> Unit = {}
    /**
     * Closing only dismisses by default; a replacement has to dismiss the dialog itself.
     */
    var onClose: (Int) -> Unit = { dismissAllowingStateLoss() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.task_dialog_reward, container, false)
        view.findViewById<TextView>(R.id.tv_task_dialog_message)?.text = message
        view.findViewById<Button>(R.id.btn_task_dialog_action)?.let {
            // An empty action hides the button.
            it.visibility = if (action.isEmpty()) View.GONE else View.VISIBLE
            it.text = action
            it.setOnClickListener { onClick() }
        }
        view.findViewById<Button>(R.id.btn_task_dialog_close)?.setOnClickListener { onClose(0) }
        return view
    }

    fun playVideo(type: Int = 0) {
        // Does nothing before the view exists.
        val container = view?.findViewById<FrameLayout>(R.id.fl_task_dialog_ad) ?: return
        AdManager.loadAdInto(this, adPosition, container, object : AdManager.AdListener() {
            override fun onReward() {
                super.onReward()
                // The type given to playVideo is passed on unchanged, and only once the ad reports
                // a reward.
                onReward(type)
            }
        })
    }
}
