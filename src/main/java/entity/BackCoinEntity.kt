/*
 * Carries two integers, get_coin and times, plus BaseEntity's inherited error fields.
 */
package entity

data class BackCoinEntity(
    val get_coin: Int,
    val times: Int
) : BaseEntity()
