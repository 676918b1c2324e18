/*
 * Returns a bound reference to this fragment's svSkinnable property.
 */
package com.zm.module.walk.component

internal fun WalkFragment.svSkinnableRef() = this::svSkinnable
