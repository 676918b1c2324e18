/*
 * Wraps a list of default search strings that may be null.
 */
package entity

data class DefaultSearchEntity(val searchDefaultList: ArrayList<String>?)
