package com.bravavik.android.listener

/**
 * Told which entry a wheel came to rest on.
 */
fun interface OnWheelItemSelectedListener {
    /**
     * index counts from 0, in the order the wheel's adapter gives its entries.
     */
    fun onItemSelected(index: Int)
}
