package com.zm.module.walk.data

import entity.BaseEntity

/**
 * The list may be null as well as empty.
 */
data class FloatRedPackageList(
    val list: List<FloatRedPackage>?
) : BaseEntity()
