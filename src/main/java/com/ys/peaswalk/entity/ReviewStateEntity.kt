package com.ys.peaswalk.entity

/** Whether the app runs in its review form. */
data class ReviewStateEntity(val review: Boolean = false)
