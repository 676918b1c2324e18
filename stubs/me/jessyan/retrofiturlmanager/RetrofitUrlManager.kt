// Stand-in for me.jessyan's RetrofitUrlManager (not served): nothing here switches base URLs at runtime, so the builder is handed back as it is.
package me.jessyan.retrofiturlmanager

import okhttp3.OkHttpClient

class RetrofitUrlManager private constructor() {
    /**
     * Hands the builder back unchanged, unlike the library, whose with() adds its URL-switching
     * interceptor.
     */
    fun with(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder

    companion object {
        private val instance = RetrofitUrlManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
