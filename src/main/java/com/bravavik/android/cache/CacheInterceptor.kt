package com.bravavik.android.cache

import android.content.Context
import com.bravavik.android.sound.NetworkUtils
import java.io.IOException
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheInterceptor(var day: Int = 7, var context: Context) : Interceptor {


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // This check and the one after proceed are separate calls, so the two branches can see
        // different connectivity.
        if (!NetworkUtils.instance.isNetworkAvailable(context)) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        val response = chain.proceed(request)
        return if (!NetworkUtils.instance.isNetworkAvailable(context)) {
            // That is 60*60 = 3600 seconds, one hour.
            val maxAge = 60 * 60
            response.newBuilder().removeHeader("Pragma").header("Cache-Control", "public, max-age=$maxAge").build()
        } else {
            // With the default day of 7, this is 60*60*24*7 = 604800 seconds.
            val maxStale = 60 * 60 * 24 * day
            response.newBuilder().removeHeader("Pragma")
                .header("Cache-Control", "public, only-if-cached, max-stale=$maxStale").build()
        }
    }
}
