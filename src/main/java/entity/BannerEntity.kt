/*
 * Immutable banner record; unlike most sibling classes, it has no BaseEntity error fields.
 */
package entity

data class BannerEntity(
    val created_at: String,
    val id: Int,
    val img: String,
    val link: String,
    val name: String,
    val pos: String
)
