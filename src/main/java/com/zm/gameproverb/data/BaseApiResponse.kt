/*
 * Generic wrapper pairing an error code and message with a typed payload.
 */
package com.zm.gameproverb.data

data class BaseApiResponse<T>(
    val error_code: Int,
    val error_message: String,
    val data:T
)
