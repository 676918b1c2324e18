package ad.utils

object MultiDexExtra {
    /**
     * Calls the named method of className by reflection: a static method directly, otherwise on
     * the class's Kotlin object instance. Returns null when the class or method is missing or the
     * call throws.
     */
    fun <T> invoke(className: String, method: String, types: Array<Class<*>>, args: Array<Any?>): T? {
        return try {
            val clazz = Class.forName(className)
            val m = clazz.getMethod(method, *types)
            // A non-static method needs the Kotlin object's INSTANCE field. A class without one
            // throws here, so the call returns null.
            val target = if (java.lang.reflect.Modifier.isStatic(m.modifiers)) null else clazz.getField("INSTANCE").get(null)
            @Suppress("UNCHECKED_CAST")
            m.invoke(target, *args) as T?
        } catch (e: Throwable) {
            // Every failure, including an argument mismatch, ends here. Callers cannot tell a
            // failed call from a null result.
            e.printStackTrace()
            null
        }
    }
}
