/*
 * Groups one BigDataDevice with a list of BigDataEntity records in one object.
 */
package entity

data class BigDataBody(
    val device: BigDataDevice,
    val data: List<BigDataEntity>
)
