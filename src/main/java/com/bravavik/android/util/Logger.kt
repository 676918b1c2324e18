package com.bravavik.android.util

/**
 * This is the same object as com.bravavik.android.log.Logger, not a separate log.
 */
typealias Logger = com.bravavik.android.log.Logger
