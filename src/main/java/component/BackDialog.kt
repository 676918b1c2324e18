package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.ys.peaswalk.R
import com.zm.common.Kue
import configs.Constants
import configs.getSp
import java.util.Calendar

/**
 * Asks before leaving the main screen. Leaving stops the dialog until tomorrow (MainFragment then
 * uses the double press); staying just closes it.
 */
class BackDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_back, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.back_stay)?.setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<Button>(R.id.back_exit)?.setOnClickListener {
            // Start of tomorrow in local time.
            val tomorrow = Calendar.getInstance().apply {
                // add runs before the set calls and carries over the year end.
                add(Calendar.DAY_OF_YEAR, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // Keyed by UID so each account keeps its own date; apply() writes in the background.
            Kue.kue.getSp().edit().putLong("onBackPress_${Constants.UID}", tomorrow.timeInMillis).apply()
            // Unlike dismiss(), this does not throw when the state is already saved.
            dismissAllowingStateLoss()
            // activity is null once detached, and then nothing is finished.
            activity?.finish()
        }
    }

    companion object {
        fun newInstance() = BackDialog()
    }
}
