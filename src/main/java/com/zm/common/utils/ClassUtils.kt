/*
 * Finds which ViewModel class an object declares through the generic type arguments of its
 * superclass, treating NoViewModel as no ViewModel.
 */
package com.zm.common.utils

import androidx.lifecycle.ViewModel
import com.zm.common.base.NoViewModel
import java.lang.reflect.ParameterizedType

object ClassUtils {

    /**
     * Only the direct superclass is read, and the first type argument that filterClass can hold is
     * returned.
     */
    private fun <T> getGenericClass(klass: Class<*>, filterClass: Class<*>): Class<T>? {
        val type = klass.genericSuperclass
        if (type != null && type is ParameterizedType) {
            for (it in type.actualTypeArguments) {
                @Suppress("UNCHECKED_CAST")
                val c = it as Class<T>
                if (filterClass.isAssignableFrom(c)) {
                    return c
                }
            }
        }
        return null
    }

    fun <T> getViewModel(obj: Any): Class<T>? {
        val clazz = getGenericClass<T>(obj.javaClass, ViewModel::class.java)
        // NoViewModel counts as a placeholder for no ViewModel, so it gives null, just like a
        // missing argument.
        return if (clazz == null || clazz == NoViewModel::class.java) null else clazz
    }
}
