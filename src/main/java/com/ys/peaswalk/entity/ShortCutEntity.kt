package com.ys.peaswalk.entity

/** A launcher shortcut from the server. */
data class ShortCutEntity(val id: Int = 0, val name: String = "", val push: String = "")
