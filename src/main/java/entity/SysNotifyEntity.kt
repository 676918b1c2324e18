package entity

/**
 * One timed notice: shown between show_start_time and show_end_time (HH:mm:ss) today; url is the
 * page it opens, with its reward in the coin_int, adtype_int, notify_id_int and
 * notify_show_id_int query parameters.
 */
data class SysNotifyEntity(
    val show_id: Int?,
    val url: String?,
    val show_start_time: String?,
    val show_end_time: String?,
    var background_img: String?
)
