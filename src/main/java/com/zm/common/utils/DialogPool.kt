package com.zm.common.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.util.PriorityQueue

/**
 * Shows its dialogs one at a time, lower priority number first; the next one shows when the
 * current one is gone.
 */
class DialogPool(val name: String) {

    class PriorityDialog(
        val dialog: DialogFragment,
        val tag: String,
        val fragmentManager: FragmentManager,
        val priority: Int
    )

    /**
     * Lower numbers poll first. Equal priorities come out in no set order.
     */
    private val queue = PriorityQueue<PriorityDialog>(compareBy { it.priority })
    private var showing: PriorityDialog? = null
    /** Queues the dialog; it shows at once unless another dialog of the pool is showing. */
    fun put(dialog: PriorityDialog): DialogPool {
        queue.add(dialog)
        showNext()
        return this
    }

    /** Shows the next queued dialog if none is showing. */
    fun start(): DialogPool {
        showNext()
        return this
    }

    private fun showNext() {
        val current = showing
        // A dialog still added to its manager blocks the queue. One already dismissed doesn't,
        // even before its onDestroy.
        if (current != null && current.dialog.isAdded) return
        val next = queue.poll() ?: return
        showing = next
        // Showing after the state is saved would throw. The dialog is dropped, not requeued, and
        // the rest wait for the next put or start.
        if (next.fragmentManager.isStateSaved || next.fragmentManager.isDestroyed) {
            showing = null
            return
        }
        next.dialog.lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
                if (showing === next) showing = null
                // Posted so the next dialog shows after this destroy has finished, not inside the
                // lifecycle callback.
                MainLooper.getInstance().post { showNext() }
            }
        })
        next.dialog.show(next.fragmentManager, next.tag)
    }

    /**
     * The dialog on screen is not dismissed.
     */
    fun clear() {
        queue.clear()
        showing = null
    }
}

/** The named dialog pools. */
object DialogPoolManager {
    private val pools = HashMap<String, DialogPool>()

    /**
     * One pool per name. The same name returns the same pool until it is destroyed.
     */
    fun create(name: String): DialogPool = pools.getOrPut(name) { DialogPool(name) }

    fun destroy(name: String) {
        pools.remove(name)?.clear()
    }
}
