package com.bravavik.android.cache

import org.robolectric.RuntimeEnvironment
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheInterceptorTest {

    @Test
    fun theResponseCarriesTheCacheHeadersItWrites() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setHeader("Pragma", "no-cache").setBody("ok"))
        server.start()
        try {
            val client = OkHttpClient.Builder()
                .addInterceptor(CacheInterceptor(3, RuntimeEnvironment.getApplication()))
                .build()
            client.newCall(Request.Builder().url(server.url("/")).build()).execute().use {
                assertEquals("public, only-if-cached, max-stale=259200", it.header("Cache-Control"))
                assertNull(it.header("Pragma"))
                assertEquals("ok", it.body!!.string())
            }
        } finally {
            server.shutdown()
        }
    }
}
