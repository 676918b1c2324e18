/*
 * A sealed state type: Success carries data, while Error, Loading and NoData carry an AppException
 * or a message. Those three extend UiState<Nothing>, which the covariant out T lets stand in for
 * any UiState<T>; the factory returns that widened type.
 */
package com.bravavik.android.state2

import com.agile.frame.network.AppException

sealed class UiState<out T> {
    data class Success<T>(
        val data: T
    ) : UiState<T>()

    data class Error(
        val error: AppException
    ) : UiState<Nothing>()

    data class Loading(
        val loadingMessage: String
    ) : UiState<Nothing>()

    data class NoData(
        val noDatamsg: String
    ) : UiState<Nothing>()

    companion object Factory {
        fun <T> success(data: T): UiState<T> = Success(data)

        fun <T> error(error: AppException): UiState<T> = Error(error)
        fun <T> loading(loadingMessage: String): UiState<T> = Loading(loadingMessage)
        fun <T> noData(noDataMsg: String): UiState<T> = NoData(noDataMsg)
    }
}
