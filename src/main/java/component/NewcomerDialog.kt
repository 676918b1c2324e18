package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import com.zm.common.Kue
import com.zm.common.utils.MainLooper
import com.zm.module.walk.R
import configs.getErrorCode
import configs.getHttp
import configs.getSp
import livedata.CoinInfoLiveData

/**
 * The new-user red packet (task 16): shows its coins; taking them claims the task and shows the
 * coin dialog as currentDialog. taskid says where it was opened from, entrance whether from the
 * walk page.
 */
class NewcomerDialog : DialogFragment() {
    var coin: String = ""
    var taskid: String = ""
    var entrance: Boolean = false
    var currentDialog: DialogFragment = DialogFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_newcomer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<TextView>(R.id.tv_newcomer_coin).text = coin
        view.requireViewById<View>(R.id.iv_newcomer_close).setOnClickListener { dismissAllowingStateLoss() }
        view.requireViewById<View>(R.id.tv_newcomer_get).setOnClickListener { receive() }
    }

    private fun receive() {
        // Taken before the request so the coin dialog still has an activity after this one is
        // dismissed; requireActivity throws if this dialog is detached.
        val activity = requireActivity()
        getHttp(Kue.kue).post {
            url = "ciCommon/task/bddTask/receive"
            // task_id 16 is the new-user packet; source carries taskid.
            data = mapOf("task_id" to 16, "source" to taskid)
            then {
                // Only error code 0 counts; any other answer leaves the dialog open and stores
                // nothing.
                if (it.getErrorCode() == 0) MainLooper.getInstance().runOnUiThread {
                    // Stores false once the packet is claimed.
                    getSp(Kue.kue).edit { putBoolean("NEWCOMER", false) }
                    CoinInfoLiveData.refresh()
                    dismissAllowingStateLoss()
                    // A coin that is not a number is shown as 0.
                    currentDialog = GetCoinDialogFragment(activity, coin.toIntOrNull() ?: 0, "in_xrhb_dialog")
                    (currentDialog as GetCoinDialogFragment).show()
                }
            }
        }
    }

    companion object {
        fun newInstance() = NewcomerDialog()
    }
}
