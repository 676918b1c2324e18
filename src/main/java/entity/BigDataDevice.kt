package entity

/**
 * 设备信息
 */
data class BigDataDevice(
    val UDI: String?,   //设备ID
    val QID: String?,
    val MID: String?,   //手机ID
    val BRAND: String?, //品牌
    val MODEL: String?, //型号
    val LOCATION: String?,
    val ANDROIDID: String?
)
