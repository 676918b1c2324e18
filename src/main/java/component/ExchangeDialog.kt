package component

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zm.module.walk.R
import utils.NormalAdDialogUtils

/**
 * Shows the coins just earned. With a subtitle it offers to double them: confirm plays a reward
 * video, then runs the confirm listener; cancel runs the cancel listener. setType marks a plain
 * receipt, which drops the offer.
 */
class ExchangeDialog : DialogFragment() {

    interface DismissListener {
        fun onDismiss()
    }

    private var coin = 0
    private var type = 0
    private var status = 0
    private var subtitle = ""
    private var dismissListener: DismissListener? = null
    private var onCancel: () -> Unit = {}
    private var onConfirm: () -> Unit = {}

    fun setDismissListener(listener: DismissListener) { dismissListener = listener }
    /**
     * Clears the subtitle, so calling this after setSubtitle drops the offer; setSubtitle
     * afterwards brings it back.
     */
    fun setType(type: Int) { this.type = type; subtitle = "" }
    fun setCoin(coin: Int) { this.coin = coin }
    /**
     * Also sets status to 1; a later setStatus with any other value drops the offer.
     */
    fun setSubtitle(subtitle: String) { this.subtitle = subtitle; status = 1 }
    fun setStatus(status: Int) { this.status = status }
    fun setOnCancelListener(listener: () -> Unit) { onCancel = listener }
    fun setOnConfirmListener(listener: () -> Unit) { onConfirm = listener }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_exchange, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The double offer needs both a subtitle and status 1.
        val offer = subtitle.isNotEmpty() && status == 1
        view.requireViewById<TextView>(R.id.tv_exchange_coin).text = getString(R.string.walk_coin_got, coin)
        val confirm = view.requireViewById<TextView>(R.id.tv_exchange_confirm)
        val cancel = view.requireViewById<TextView>(R.id.tv_exchange_cancel)
        cancel.visibility = if (offer) View.VISIBLE else View.GONE
        if (offer) {
            confirm.text = subtitle
            confirm.setOnClickListener {
                // Confirm does not close the dialog; onConfirm runs only from the callback given
                // to showRewardVideo.
                NormalAdDialogUtils.showRewardVideo(this, view as ViewGroup, "in_jbfb_video") { onConfirm() }
            }
            cancel.setOnClickListener {
                // onCancel runs before the dismiss starts.
                onCancel()
                dismissAllowingStateLoss()
            }
        } else {
            confirm.setText(R.string.walk_happy_get)
            confirm.setOnClickListener { dismissAllowingStateLoss() }
        }
    }

    /**
     * Runs for every way of closing, back press included, after the dialog is gone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    companion object {
        fun newInstance() = ExchangeDialog()
    }
}
