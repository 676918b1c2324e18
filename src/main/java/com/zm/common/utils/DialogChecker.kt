/*
 * Declares one boolean check for implementers to supply; there is no default implementation.
 */
package com.zm.common.utils

interface DialogChecker {
    fun check(): Boolean
}
