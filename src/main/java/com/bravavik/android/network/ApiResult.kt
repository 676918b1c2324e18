package com.bravavik.android.network

/**
 * Generic API response contract.
 *
 * Concrete backend response models extend this class so that callers can
 * extract the payload, inspect business-level success/failure codes, and
 * surface server messages in a uniform way.
 *
 * @param T the payload type carried by the response.
 */
abstract class ApiResult<T> {

    /** Business-level status code returned by the backend. */
    abstract fun getCode(): Int

    /** Human-readable message accompanying [getCode]. */
    abstract fun getMessage(): String

    /** Payload returned by the server. */
    abstract fun getData(): T

    /** Whether the business logic considers this response a success. */
    abstract val isSuccess: Boolean
}
