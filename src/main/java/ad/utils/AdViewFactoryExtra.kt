package ad.utils

/**
 * Calls into the loaded ad package's selviria.ad.AdViewFactory by method name.
 */
object AdViewFactoryExtra {
    private const val FACTORY = "selviria.ad.AdViewFactory"

    fun <T> invoke(name: String, types: Array<Class<*>>, args: Array<Any?>): T? =
        MultiDexExtra.invoke<T>(FACTORY, name, types, args)

    /**
     * Drops the result; as with invoke, a failed call only prints its stack trace.
     */
    fun <T> invokeOnly(name: String, types: Array<Class<*>>, args: Array<Any?>) {
        MultiDexExtra.invoke<Any>(FACTORY, name, types, args)
    }
}
