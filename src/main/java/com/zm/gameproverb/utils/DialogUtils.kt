/*
 * Builds the game's dialogs and the settings popup. The two fragment dialogs give
 * BaseFastVbDialogFragment.init a callback that supplies the view-binding inflater and wires
 * button clicks in initView; they are returned for the caller to show. showCenterDialog shows a
 * plain full-screen Dialog at once, and createSettingsPopup ties two switches to the shared sound
 * flags through the switch listener objects.
 */
package com.zm.gameproverb.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.bravavik.android.quiz.TipPopup
import com.zm.common.base.BaseFastVbDialogFragment
import com.zm.common.base.DialogCallback
import com.zm.gameproverb.R
import com.zm.gameproverb.databinding.DialogGameBackBinding
import com.zm.gameproverb.databinding.DialogNoHelpAdBinding
import configs.Constants

/**
 * 对话框工具类
 */
object DialogUtils {

    fun createGameBackDialog(activity: FragmentActivity?): BaseFastVbDialogFragment<DialogGameBackBinding> {
        return BaseFastVbDialogFragment<DialogGameBackBinding>()
            .init(activity, object : DialogCallback<DialogGameBackBinding> {
                override val bindingInflater: (LayoutInflater, ViewGroup?) -> DialogGameBackBinding
                    get() = { layoutInflater, parent ->
                        DialogGameBackBinding.inflate(layoutInflater, parent, false)
                    }

                override fun initView(dialog: BaseFastVbDialogFragment<DialogGameBackBinding>) {
                    // Close only dismisses; exit finishes the activity and does nothing when
                    // activity is null.
                    dialog.mViewBinding.closeButton.setOnClickListener(DismissClickListener(dialog))
                    dialog.mViewBinding.exitButton.setOnClickListener {
                        activity?.finish()
                    }
                }
            })
    }

    fun createNoHelpDialog(
        activity: FragmentActivity?,
        callback: () -> Unit,
    ): BaseFastVbDialogFragment<DialogNoHelpAdBinding> {
        return BaseFastVbDialogFragment<DialogNoHelpAdBinding>()
            .init(activity, object : DialogCallback<DialogNoHelpAdBinding> {
                override val bindingInflater: (LayoutInflater, ViewGroup?) -> DialogNoHelpAdBinding
                    get() = { layoutInflater, parent ->
                        DialogNoHelpAdBinding.inflate(layoutInflater, parent, false)
                    }

                override fun initView(dialog: BaseFastVbDialogFragment<DialogNoHelpAdBinding>) {
                    // Touching outside does not close it, but back still cancels; dialog.dialog
                    // may be null, hence the safe calls.
                    dialog.dialog?.setCanceledOnTouchOutside(false)
                    dialog.dialog?.setCancelable(true)

                    dialog.mViewBinding.seeAdText.setOnClickListener {
                        // Dismissed before the callback runs; allowing state loss avoids the
                        // exception a plain dismiss throws after the activity has saved its state.
                        dialog.dismissAllowingStateLoss()
                        callback()
                    }
                }
            })
    }

    fun showCenterDialog(context: Context?, view: View?): Dialog {
        // Shown immediately and returned so the caller can dismiss it; an outside touch or back
        // closes it.
        val dialog = Dialog(context, R.style.DialogTopHint).apply {
            setContentView(view)
            val dialogWindow = window
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            // The full-screen window size is applied after the content view is set.
            dialogWindow?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            show()
        }
        return dialog
    }

    fun createSettingsPopup(context: Context?): TipPopup {
        // Inflated without a parent, so layout_* attributes on the layout's root element are
        // ignored.
        val view = LayoutInflater.from(context).inflate(R.layout.pop_home, null)
        val switchBgSound: SwitchCompat = view.findViewById(R.id.switchBgSoundEffect)
        val switchGameSound: SwitchCompat = view.findViewById(R.id.switchGameSoundEffect)

        // 设置开关状态
        switchBgSound.isChecked = !Constants.isBgMusicClose()
        switchGameSound.isChecked = !Constants.isBtMusicClose()

        // 设置开关监听器
        switchBgSound.setOnCheckedChangeListener(BgMusicSwitchListener)
        // Both listeners are attached only after isChecked is set above, so opening the popup
        // fires neither of them.
        switchGameSound.setOnCheckedChangeListener(SoundEffectSwitchListener)

        // 构建弹窗
        return TipPopup.Builder(context)
            .setContentView(view)
            .setFocusable(true)
            .setOutsideTouchable(true)
            .build()
    }
}
