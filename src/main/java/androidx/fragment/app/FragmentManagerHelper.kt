package androidx.fragment.app

/** Whether the FragmentManager has saved its state (no more transactions then). */
object FragmentManagerHelper {
    /**
     * JvmStatic lets Java call this without going through INSTANCE.
     */
    @JvmStatic
    fun getStateSaved(fragmentManager: FragmentManager): Boolean = fragmentManager.isStateSaved
}
