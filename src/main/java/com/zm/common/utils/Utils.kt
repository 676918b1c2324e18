package com.zm.common.utils

/**
 * Emptiness checks shared by the modules.
 */
object Utils {

    /** CheckUtils' rules; primitive arrays count by their length too. */
    fun isEmpty(any: Any?): Boolean {
        // A primitive array is empty only at length 0, e.g. IntArray(0). Everything else follows
        // CheckUtils.
        if (any != null && any.javaClass.isArray && any.javaClass.componentType.isPrimitive) {
            return java.lang.reflect.Array.getLength(any) == 0
        }
        return CheckUtils.isEmpty(any)
    }

    /** True when the text is null or holds only blanks. */
    fun trimToEmptyNull(text: String?): Boolean = text == null || text.trim().isEmpty()
}
