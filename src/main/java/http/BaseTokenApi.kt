/*
 * Extends the shared network API so that each client it builds adds token and signing
 * interceptors, and exposes one lazily created instance.
 */
package http

import com.agile.frame.network.NetworkApi
import configs.AcTokenInterceptor
import configs.SignInterceptor
import kotlin.LazyThreadSafetyMode
import okhttp3.OkHttpClient

class BaseTokenApi:NetworkApi() {

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        val httpClientBuilder = super.setHttpClientBuilder(builder)
        // Interceptors run in the order they are added, so the token step comes before signing.
        httpClientBuilder.addInterceptor(AcTokenInterceptor())
        httpClientBuilder.addInterceptor(SignInterceptor())
        return httpClientBuilder
    }

    companion object {

        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BaseTokenApi()
        }

    }
}
