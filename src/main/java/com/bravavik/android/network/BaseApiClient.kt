package com.bravavik.android.network

import retrofit2.Retrofit

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.OkHttpClient

/**
 * Base class for Retrofit-based API clients.
 *
 * Each concrete client builds a lazily-initialized [OkHttpClient]
 * (configured via [setHttpClientBuilder]) and uses it to construct typed
 * Retrofit service interfaces for the supplied base URL.
 */
abstract class BaseApiClient {

    private lateinit var syncOkHttpClient: OkHttpClient

    private fun getOkHttpClient(): OkHttpClient {
        // The client is built only once per instance, so setHttpClientBuilder runs on the first
        // getApi call only. Later calls share that client.
        if (!::syncOkHttpClient.isInitialized) {
            // Wrapping the builder with RetrofitUrlManager lets base URLs be switched at runtime
            // through that manager.
            val builder: OkHttpClient.Builder = RetrofitUrlManager.getInstance().with(OkHttpClient.Builder())
            syncOkHttpClient = setHttpClientBuilder(builder).build()
        }

        return syncOkHttpClient
    }

    /**
     * Creates a Retrofit service interface for the given base URL, reusing
     * the [OkHttpClient] configured by [setHttpClientBuilder].
     */
    fun <T> getApi(serviceClass: Class<T>, baseUrl: String): T {
        // A new Retrofit is built on every call, and setRetrofitBuilder runs each time. Only the
        // OkHttpClient is shared.
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(getOkHttpClient())

        return setRetrofitBuilder(builder).build().create(serviceClass)
    }

    /**
     * Hook for subclasses to customize the [OkHttpClient.Builder]
     * (e.g. interceptors, timeouts) before it is built.
     */
    abstract fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder

    /**
     * Hook for subclasses to customize the [Retrofit.Builder]
     * (e.g. converters, call adapters) before it is built.
     */
    abstract fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder
}
