package com.zm.module.task.component.helper

import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.view.ViewGroup
import android.widget.TextView
import com.zm.module.task.R

/**
 * The calendar red packet: open it to turn on the red-rain reminder (onSuccessListener(true)) or
 * close it; countDownTimerDone tells whether it stayed up for its countdown.
 */
class ReadCalPaperRedPackageDialogNew(context: Context, data: Any?) : Dialog(context) {
    var onClickCloseListener: () -> Unit = {}
    var onSuccessListener: (Boolean) -> Unit = {}
    var countDownTimerDone = false

    init {
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(context).apply { setText(R.string.task_red_packet_message) })
        layout.addView(Button(context).apply {
            setText(R.string.task_red_packet_open)
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closing.
            setOnClickListener { dismiss(); onSuccessListener(true) }
        })
        layout.addView(Button(context).apply {
            setText(R.string.task_dialog_close)
            setOnClickListener { dismiss(); onClickCloseListener() }
        })
        setContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The timer starts when the dialog is built, not on show(), and nothing here cancels it.
        // countDownTimerDone becomes true 3000 ms after construction; onTick does nothing.
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                countDownTimerDone = true
            }
        }.start()
    }
}
