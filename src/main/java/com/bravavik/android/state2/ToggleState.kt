/*
 * A mutable Boolean holder with a getter and setter, defaulting to true.
 */
package com.bravavik.android.state2

class ToggleState (private var isSuccess: Boolean = true) {

    fun getValue(): Boolean {
        return isSuccess
    }

    fun setValue(newValue: Boolean) {
        isSuccess = newValue
    }
}
