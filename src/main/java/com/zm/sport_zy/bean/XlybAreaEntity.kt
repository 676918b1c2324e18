/*
 * Immutable record holding one area name, compared by value.
 */
package com.zm.sport_zy.bean

data class XlybAreaEntity(
    val name: String
)
