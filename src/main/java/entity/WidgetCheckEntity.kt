/*
 * Wraps one check flag, typed as a string, in a data class.
 */
package entity

data class WidgetCheckEntity(val is_check: String)
