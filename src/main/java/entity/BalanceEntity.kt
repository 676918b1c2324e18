/*
 * Wraps a single integer credit together with BaseEntity's inherited error fields.
 */
package entity

data class BalanceEntity(
    val credit: Int
) : BaseEntity()
