package base.data

import android.os.Handler
import android.os.Looper

interface AdStatusWatcher<T> {
    fun onChanged(t: T)
}

/**
 * A value that arrives once: watchers added before it get it when it is set, watchers added
 * after it get it at once.
 */
open class AdStatus<T> {
    private val watchers = ArrayList<AdStatusWatcher<T?>>()
    private var isSet = false
    private var value: T? = null

    fun watch(watcher: AdStatusWatcher<T?>) {
        // Not synchronized; postValue sets on the main thread, so watch should be called there
        // too.
        watchers.add(watcher)
        if (isSet) watcher.onChanged(value)
    }

    protected fun setValue(t: T?) {
        value = t
        // A later setValue replaces the value and notifies every watcher again.
        isSet = true
        // Iterates a copy, so a watcher added during onChanged does not break the loop.
        ArrayList(watchers).forEach { it.onChanged(t) }
    }
}

class MutableAdStatus<T> : AdStatus<T>() {
    /**
     * Delivers the value on the main thread.
     */
    fun postValue(t: T?) {
        Handler(Looper.getMainLooper()).post { setValue(t) }
    }
}
