package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

/**
 * Turns battery broadcasts into level and plug events for its listener.
 */
class ChargeReceiver(private val listener: ChargeListener) : BroadcastReceiver() {

    interface ChargeListener {
        fun onPowerChanger(current: Int, total: Int)
        fun onPowerConnected(current: Int)
        fun onPowerDisConnected(current: Int)
    }

    private var current = 0

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_BATTERY_CHANGED -> {
                val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (if (scale > 0) scale else 100)
                listener.onPowerChanger(current, 100)
            }
            Intent.ACTION_POWER_CONNECTED -> listener.onPowerConnected(current)
            Intent.ACTION_POWER_DISCONNECTED -> listener.onPowerDisConnected(current)
        }
    }
}
