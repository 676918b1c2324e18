package entity

/**
 * 接口返回的通用包装：错误码、错误信息和数据
 */
data class BaseApiResponse<T>(
    val error_code: Int,
    val error_message: String,
    val data: T
)
