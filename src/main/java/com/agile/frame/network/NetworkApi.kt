package com.agile.frame.network

import com.bravavik.android.network.BaseApiClient
import configs.baseUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The app's Retrofit client: replies are read as JSON, or as plain text where a String is asked
 * for; every request goes to the server that configs.baseUrl() names, whatever base URL the
 * caller gives.
 */
open class NetworkApi : BaseApiClient() {

    /**
     * baseUrl() is read on every request, so a change takes effect without rebuilding the client.
     */
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        builder.addInterceptor { chain ->
            val server = baseUrl().toHttpUrl()
            // Only scheme, host and port are replaced. Path and query are kept, so a path inside
            // baseUrl() is not applied.
            val url = chain.request().url.newBuilder()
                .scheme(server.scheme).host(server.host).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder =
        builder.addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create())

    companion object {
        private val api by lazy { NetworkApi() }

        @JvmStatic
        fun getInstance(): NetworkApi = api
    }
}
