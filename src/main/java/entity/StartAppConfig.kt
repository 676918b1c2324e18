/*
 * Two integers, delay and period, in a data class extending BaseEntity.
 */
package entity

data class StartAppConfig (
        val delay: Int,
        val period: Int
): BaseEntity()
