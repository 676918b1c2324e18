/*
 * Gathers device facts for detection code: build names, root, emulator, tablet and debugging
 * status, charging state, battery level, storage and ring volume. Checks held in lazy delegates
 * run once on first read and are cached for the process, while the battery, charging, storage and
 * volume getters query the system on every read. Live values come from the Context returned by
 * DetectionEntry.getContext(), so that Context must be ready before those members are read. Three
 * public strings are RC4-decoded from byte tables when the object is first initialised.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.os.Debug
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import com.geek.detection.DetectionEntry

internal object DeviceInfo {
    @JvmStatic
    val isTablet: Boolean by lazy { TabletCheck().invoke() }

    private val isVirtualMachine: Boolean by lazy { VirtualMachineCheck().invoke() }

    @JvmField
    val hiddenString32: String = decode(
        byteArrayOf(
            -17, 101, -70, -83, 115, -123, -45, 6, 83, 81, 102, 92, 94, -25, 5, 16, 125, -87, -102, -42, 41,
            80, 113, -72, -38, -118, 14, -57, 84, 124, -63, 56
        )
    )

    @JvmField
    val hiddenString35: String = decode(
        byteArrayOf(
            -46, 113, -74, 99, 126, -61, 115, 41, -60, -92, 118, 68, 112, 88, -124, -11, 72,
            -62, 21, 77, -30, 19, 3, -27, -69, -46, 13, 8, -17, -45, -15, 68, 127, 121, 121
        )
    )

    @JvmField
    val hiddenString36: String = decode(
        byteArrayOf(
            -119, 112, -32, -36, -21, -29, -35, -25, -78, 99, -16, 125, 62,
            89, -76, -56, 121, -64, 31, -124, 51, -117, -107, -5, -94, -10, -6, 27,
            8, -85, -6, 56, -5, 89, 126, 13
        )
    )

    init {
        // These values are decoded but never kept
        decode(byteArrayOf(122, 41, -59, 17, -23, -60))
        decode(byteArrayOf(-103, 23, 43, 125, -7))
        decode(byteArrayOf(45, 41, -40, 13, -17, -113))
    }

    /** RC4-decodes [data], keyed with the decimal form of its length. */
    private fun decode(data: ByteArray): String {
        // The key is the length written in decimal, so a 32-byte table is keyed by the two bytes
        // of "32" (0x33, 0x32). An empty array gives the key "0", so key.size is never zero and
        // the modulo below cannot divide by zero.
        val key = data.size.toString().toByteArray(Charsets.UTF_8)
        // Key scheduling starts from the identity permutation 0..255, then swaps each entry with
        // an index j built from key and state bytes; masking with 0xff keeps the signed bytes
        // unsigned.
        val state = ByteArray(256) { it.toByte() }
        var j = 0
        for (i in 0..255) {
            // Infix and binds looser than +, so the whole sum is masked. For example, 0x33 + 200 +
            // 40 = 291, and 291 and 0xff = 35.
            j = (key[i % key.size].toInt() and 0xff) + (state[i].toInt() and 0xff) + j and 0xff
            val tmp = state[i]
            state[i] = state[j]
            state[j] = tmp
        }
        val out = ByteArray(data.size)
        var x = 0
        var y = 0
        // Each output step advances x, moves y, swaps the two entries and XORs the state byte at
        // (state[x] + state[y]) mod 256 with the input. Because XOR is its own inverse, the same
        // routine would also encode.
        for (k in data.indices) {
            x = x + 1 and 0xff
            y = (state[x].toInt() and 0xff) + y and 0xff
            val tmp = state[x]
            state[x] = state[y]
            state[y] = tmp
            val t = (state[x].toInt() and 0xff) + (state[y].toInt() and 0xff) and 0xff
            out[k] = (state[t].toInt() xor data[k].toInt()).toByte()
        }
        return String(out, StringDecoder.charset)
    }

    @JvmStatic
    val isDebuggable: Boolean by lazy { DebuggableCheck.executed() }

    val isRooted: Boolean by lazy { RootCheck().invoke() }

    @JvmStatic
    fun isCharging(): Boolean {
        // A null receiver registers nothing and only returns the current sticky battery broadcast,
        // or null if none exists.
        val intent = DetectionEntry.getContext().registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )

        // With no intent the value is 0, which gives false. An intent lacking EXTRA_PLUGGED gives
        // -1, which counts as charging because only 0 means unplugged.
        val batteryStatus: Int = intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ?: 0
        return batteryStatus != 0
    }

    @JvmStatic
    val manufacturer: String by lazy { ManufacturerName().invoke() }

    @JvmStatic
    val osVersion: String by lazy { OsVersion().invoke() }

    @JvmStatic
    val isAdbEnabled: Boolean by lazy { AdbEnabledCheck().invoke() }

    @JvmStatic
    val model: String by lazy { ModelName().invoke() }

    @JvmStatic
    val brand: String by lazy { BrandName().invoke() }

    @JvmStatic
    fun isDebugModeEnabled(): Boolean {
        val context = DetectionEntry.getContext()
        // Infix and binds tighter than !=, so this tests whether the value-2 bit of the app's own
        // flags is set.
        var debuggable = context.applicationInfo.flags and 2 != 0
        // An attached debugger or a set flag returns true at once, without reading settings.
        if (Debug.isDebuggerConnected() || debuggable) {
            return true
        }
        // From API 16 on, the developer-settings value is read and a missing value counts as 0.
        // Anything older returns false.
        debuggable = if (Build.VERSION.SDK_INT > 16) {
            Settings.Secure.getInt(
                context.contentResolver,
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
            ) != 0
        } else {
            Build.VERSION.SDK_INT == 16 && Settings.Secure.getInt(
                context.contentResolver,
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
            ) != 0
        }
        return debuggable
    }

    @JvmStatic
    val cpuArchitecture: String by lazy { CpuArchitecture().invoke() }

    @JvmStatic
    fun getSystemProperty(propName: String): String {
        var line: String? = null
        try {
            // SystemProperties is reached by reflection. Any failure, including a missing class or
            // method, leaves line null.
            val p = Class.forName("android.os.SystemProperties")
            val get = p.getMethod("get", String::class.java)
            line = get.invoke(null, propName) as String
        } catch (ex: Throwable) {
            // Ignore
        }
        // Both null and empty results map to "", so a caller cannot tell an unset property from a
        // failed lookup.
        return if (line.isNullOrEmpty()) "" else line
    }

    private val displayMetrics: DisplayMetrics?
        get() {
            // Returns null when there is no window service or the API is below 17. Otherwise
            // getRealMetrics reports the full display size without subtracting window decor.
            val windowManager = DetectionEntry.getContext().getSystemService(Context.WINDOW_SERVICE)
            if (windowManager != null) {
                val manager = windowManager as WindowManager
                val metrics = DisplayMetrics()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    manager.defaultDisplay.getRealMetrics(metrics)
                    return metrics
                }
            }
            return null
        }

    @JvmStatic
    val batteryLevel: Int
        get() {
            val context = DetectionEntry.getContext()
            var level: Int = 0
            try {
                // Below API 21 nothing is read and the level stays 0. CAPACITY is reported as a
                // percentage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val manager = context.getSystemService(Context.BATTERY_SERVICE)
                    // A missing service is turned into an exception so that the catch below yields
                    // 0.
                    if (manager == null) throw NullPointerException("null cannot be cast to non-null type android.os.BatteryManager")
                    val batteryManager = manager as BatteryManager
                    level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                }
            } catch (ex: Exception) {
                // Ignore
            }
            return level
        }

    @JvmStatic
    val totalStorageKb: Long
        get() {
            try {
                // External and internal totals are summed and then divided by 1024. For example, 0
                // external plus 64,000,000,000 internal bytes gives 62,500,000 KB. Any exception
                // gives 0.
                val pair: Pair<Long, Long> = getExternalStorageSizes()
                var total = pair.component1()
                var available = pair.component2()
                var result = getInternalStorageSizes()
                total += result.component1()
                available = result.component2()
                return (total / 1024)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return 0L
        }

    @JvmStatic
    val availableStorageKb: Long
        get() {
            try {
                // External and internal available bytes are summed and converted with integer
                // division, so a remainder under 1024 bytes is dropped.
                val pair: Pair<Long, Long> = getExternalStorageSizes()
                var total = pair.component1()
                var available = pair.component2()
                var result = getInternalStorageSizes()
                total = result.component1()
                available += result.component2()
                return (available / 1024)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return 0L
        }

    fun getExternalStorageSizes(): Pair<Long, Long> {
        var sizes: Pair<Long, Long> = Pair(0L, 0L)
        try {
            // Only removable, mounted external storage is counted. Built-in or emulated external
            // storage leaves the result at (0, 0).
            if (Environment.isExternalStorageRemovable()) {
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    try {
                        val stat = StatFs(Environment.getExternalStorageDirectory().path)

                        @Suppress("DEPRECATION")
                        val totalCount: Long = stat.blockCount.toLong()
                        @Suppress("DEPRECATION")
                        val blockSize: Long = stat.blockSize.toLong()
                        @Suppress("DEPRECATION")
                        val freeCount: Long = stat.availableBlocks.toLong()
                        @Suppress("DEPRECATION")
                        val freeCount2 = stat.freeBlocks.toLong()
                        // Both factors are widened to Long before multiplying, so large volumes
                        // don't overflow Int. For example, 1000 blocks of 4096 bytes is 4,096,000
                        // bytes.
                        sizes = Pair<Long, Long>(totalCount * blockSize, freeCount * blockSize)
                    } catch (ex: IllegalArgumentException) {
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return sizes
    }

    fun getInternalStorageSizes(): Pair<Long, Long> {
        var sizes: Pair<Long, Long> = Pair(0L, 0L)
        try {
            // Measures the data partition. Any failure, such as StatFs rejecting the path, is
            // printed and returns (0, 0).
            val stat = StatFs(Environment.getDataDirectory().path)
            @Suppress("DEPRECATION")
            val blockSize: Long = stat.blockSize.toLong()
            @Suppress("DEPRECATION")
            val totalCount: Long = stat.blockCount.toLong()
            @Suppress("DEPRECATION")
            val freeCount: Long = stat.availableBlocks.toLong()
            sizes = Pair<Long, Long>(totalCount * blockSize, freeCount * blockSize)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return sizes
    }

    @JvmStatic
    val ringVolume: Int
        get() {
            // The cast throws if the audio service is null. The result is the raw ring-stream
            // index, not a percentage.
            val manager = DetectionEntry.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            @Suppress("unused") val max = manager.getStreamMaxVolume(AudioManager.STREAM_RING)
            return manager.getStreamVolume(AudioManager.STREAM_RING)
        }

    /**
     * Read once and cached, so later changes in the processors available to the runtime are not
     * seen.
     */
    val cpuCount: Int by lazy { Runtime.getRuntime().availableProcessors() }

    val isEmulator: Boolean by lazy { EmulatorCheck().invoke() }
}
