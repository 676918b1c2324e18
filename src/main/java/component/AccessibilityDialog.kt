package component

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.zm.module.task.R

/**
 * Asks the user to turn on the auto-install service before a task's apk is downloaded.
 */
class AccessibilityDialog : DialogFragment() {
    interface ConfirmListener {
        fun onConfirm()
    }

    companion object {
        /**
         * instance is the companion object itself, not a dialog; create() builds a new dialog each
         * time.
         */
        val instance get() = this

        fun create() = AccessibilityDialog()
    }

    private var taskId = ""
    /**
     * The listener is not kept across re-creation, so afterwards confirm does nothing.
     */
    private var listener: ConfirmListener? = null

    fun setTaskId(id: String) {
        taskId = id
    }

    fun setConfirmListener(listener: ConfirmListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.task_accessibility_message)
            .setPositiveButton(R.string.task_accessibility_open) { _, _ -> listener?.onConfirm() }
            .setNegativeButton(R.string.task_dialog_close, null)
            .create()
}
