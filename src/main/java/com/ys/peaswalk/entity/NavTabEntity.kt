package com.ys.peaswalk.entity

/** A bottom tab from the server: its route path (query allowed) and title. */
data class NavTabEntity(val path: String, val name: String)
