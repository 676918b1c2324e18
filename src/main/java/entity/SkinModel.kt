/*
 * Skin description whose every nullable field has a default when omitted.
 */
package entity

data class SkinModel(
    val id: Int? = 0,
    val skin_name: String? = "",
    val skin_url: String? = "",
    val os: String? = "",
    val md5: String? = "",
    val start_time: Long? = 0,
    val end_time: Long? = 0
)
