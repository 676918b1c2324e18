package component

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.zm.module.task.R

/**
 * Shows the shoes reward: its level and the coin bonus it adds.
 */
class ShoesAdditionDialog : DialogFragment() {
    companion object {
        fun newInstance() = ShoesAdditionDialog()
    }

    private var amount = 0
    private var level = 0
    var imgUrl: String? = null

    fun setAmount(amount: Int) {
        this.amount = amount
    }

    fun setLevel(level: Int) {
        this.level = level
    }

    /**
     * level and amount are read when the dialog is built, so set them before show; they are lost
     * on re-creation.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.task_shoes_addition, level, amount))
            .setPositiveButton(R.string.task_dialog_close, null)
            .create()
}
