package com.bravavik.android.network

import android.net.ParseException

import com.agile.frame.network.AppException
import com.agile.frame.network.Error
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException

import retrofit2.HttpException

/**
 * Maps arbitrary throwables raised by the Retrofit pipeline into the
 * framework-specific [AppException] exposed to upstream callers.
 */
object ExceptionMapper {

    /**
     * Convert a raw [Throwable] into an [AppException].
     *
     * Classification rules (in order):
     *  1. HTTP status / response errors ([HttpException])
     *  2. JSON / parse errors
     *  3. Connection related network errors
     *  4. TLS / SSL errors
     *  5. Timeout errors
     *  6. Pass-through when the throwable is already an [AppException]
     *  7. Everything else maps to [Error.UNKNOWN]
     */
    fun toAppException(e: Throwable?): AppException {
        // Null input gives UNKNOWN with a null cause and is never rethrown.
        if (e == null) {
            return AppException(Error.UNKNOWN, e)
        }
        // The first matching branch wins. HttpException and ConnectException share NETWORK_ERROR,
        // the parse family shares PARSE_ERROR, and all three timeout-style cases share
        // TIMEOUT_ERROR.
        when (e) {
            is HttpException -> {
                /*
                 * The network layer returned a response whose HTTP status
                 * code falls outside the 2xx range.
                 */
                return AppException(Error.NETWORK_ERROR, e)
            }

            is JsonParseException,
            is JSONException,
            is ParseException,
            is MalformedJsonException -> {
                /*
                 * Covers JSON parsing failures, where the network layer got a
                 * normal response but the parser failed to convert it.
                 */
                return AppException(Error.PARSE_ERROR, e)
            }

            is ConnectException -> {
                /*
                 * Connection failures.
                 */
                return AppException(Error.NETWORK_ERROR, e)
            }

            is SSLException -> {
                /*
                 * TLS/SSL errors.
                 */
                return AppException(Error.SSL_ERROR, e)
            }

            is ConnectTimeoutException -> {
                /*
                 * The connection could not be established within the accepted time.
                 */
                return AppException(Error.TIMEOUT_ERROR, e)
            }

            is SocketTimeoutException -> {
                /*
                 * The socket operation timed out.
                 */
                return AppException(Error.TIMEOUT_ERROR, e)
            }

            is UnknownHostException -> {
                /*
                 * The host name could not be resolved.
                 */
                return AppException(Error.TIMEOUT_ERROR, e)
            }
        }
        // An existing AppException is returned unchanged rather than wrapped again. Anything else
        // unmatched becomes UNKNOWN and keeps the original throwable as its cause.
        if (e is AppException) {
            return e
        } else {
            return AppException(Error.UNKNOWN, e)
        }
    }
}
