/*
 * Holds process-wide switches as JvmStatic properties of a singleton, so Java code reads them as
 * static members. featureE and featureK are read-only; every other flag can be changed at runtime.
 * All flags start true except three, and the three ignoreFlag methods have empty bodies.
 */
package com.bravavik.android.tracking

object FeatureFlags {
    @JvmStatic
    var featureB: Boolean = true
    @JvmStatic
    var featureC: Boolean = true
    @JvmStatic
    var featureD: Boolean = true
    @JvmStatic
    val featureE: Boolean = true
    @JvmStatic
    var featureF: Boolean = true
    @JvmStatic
    var featureG: Boolean = true
    @JvmStatic
    var featureH: Boolean = true
    @JvmStatic
    var featureI: Boolean = true
    @JvmStatic
    var featureJ: Boolean = true
    @JvmStatic
    val featureK: Boolean = true
    @JvmStatic
    var featureL: Boolean = true
    @JvmStatic
    var featureM: Boolean = true
    @JvmStatic
    var featureN: Boolean = true
    @JvmStatic
    var featureO: Boolean = true
    @JvmStatic
    var featureP: Boolean = true
    @JvmStatic
    var featureQ: Boolean = true
    @JvmStatic
    var featureR: Boolean = true
    /**
     * featureS, featureT and featureV are the only flags that start false.
     */
    @JvmStatic
    var featureS: Boolean = false
    @JvmStatic
    var featureT: Boolean = false
    @JvmStatic
    var featureU: Boolean = true
    @JvmStatic
    var featureV: Boolean = false
    @JvmStatic
    var allowDataReport: Boolean = true
    @JvmStatic
    var allowInitPushSDK: Boolean = true
    @JvmStatic
    var allowInitFireBasePushSDK: Boolean = true

    // Does nothing.
    @JvmStatic
    fun ignoreFlagA(value: Boolean) {
    }

    // Does nothing.
    @JvmStatic
    fun ignoreFlagY(value: Boolean) {
    }

    // Does nothing.
    @JvmStatic
    fun ignoreFlagG(value: Boolean) {
    }
}
