/*
 * Extensions that assign a UiState LiveData through value, so callers must be on the main thread;
 * plain values become Success and throwables become Error via ExceptionMapper.
 */
package com.bravavik.android.state2

import androidx.lifecycle.MutableLiveData
import com.agile.frame.network.AppException
import com.bravavik.android.network.ApiResult
import com.bravavik.android.network.ExceptionMapper

fun <T> MutableLiveData<UiState<T>>.paresResult(result: T) {
    value = UiState.success(result)
}

fun <T> MutableLiveData<UiState<T>>.paresException(e: Throwable) {
    value = UiState.error(ExceptionMapper.toAppException(e))
}

/**
 * On failure the AppException is built from the result's message and code, bypassing
 * ExceptionMapper.
 */
fun <T> MutableLiveData<UiState<T>>.paresResult(result: ApiResult<T>) {
    value =
        if (result.isSuccess) UiState.success(result.getData())
        else UiState.error(AppException(result.getMessage(), result.getCode()))
}
