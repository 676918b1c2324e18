package entity

/**
 * 黄历信息
 */
data class YellowCalendar(
    val should: String = "",
    val avoid: String = "",
)
