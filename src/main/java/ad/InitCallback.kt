package ad

/**
 * Notified when initialization is done; the callback carries no result.
 */
interface InitCallback {
    fun afterInit()
}
