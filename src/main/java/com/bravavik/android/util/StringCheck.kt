package com.bravavik.android.util

/**
 * Tabs and newlines count as whitespace here.
 */
object StringCheck {
    /** True for null, empty or whitespace-only text. */
    fun isBlank(text: String?): Boolean = text.isNullOrBlank()
}
