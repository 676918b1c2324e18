package entity

/**
 * Pairs a Meta header with a map whose values may be any type.
 */
data class PubParams(val meta: Meta, val data: Map<String, *>)
