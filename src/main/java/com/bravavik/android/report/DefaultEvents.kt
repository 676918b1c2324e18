/*
 * Declares DefaultEvents as an empty object with no constants or functions.
 */
package com.bravavik.android.report

object DefaultEvents
