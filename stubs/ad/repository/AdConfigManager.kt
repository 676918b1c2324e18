// Stand-in for the ad package's slot configuration (strategies, extra values, blacklist) that its server sends.
package ad.repository

object AdConfigManager {
    /** True when the server blacklists this device for ads. */
    @JvmStatic
    var blackListed = false

    /** Slots whose strategy the server switched off. */
    @JvmStatic
    val disabledSlots = HashSet<String>()

    /** Extra values per slot, e.g. "rate" of "in_tab_chaping". */
    @JvmStatic
    val extras = HashMap<String, MutableMap<String, String>>()

    private val loaded = HashSet<String>()

    fun getExtendString(sspName: String, key: String): String? = extras[sspName]?.get(key)

    fun hasBlackConfig(): Boolean = blackListed

    fun hasConfig(sspName: String): Boolean = sspName in loaded

    fun hasValidScripts(sspName: String): Boolean = sspName !in disabledSlots

    fun preLoadSSPConfig(sspName: String) {
        loaded.add(sspName)
    }
}
