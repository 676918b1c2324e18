package com.bravavik.android.uh

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/** A call of the SDK's API: a(callback) runs it in the background. */
class d<out T>(private val call: Call<@UnsafeVariance T>) {

    fun a(callback: f<T>) {
        call.enqueue(object : Callback<@UnsafeVariance T> {
            override fun onResponse(c: Call<@UnsafeVariance T>, response: Response<@UnsafeVariance T>) =
                callback.onResponse(this@d, r(response))

            override fun onFailure(c: Call<@UnsafeVariance T>, t: Throwable) = callback.onFailure(this@d, t)
        })
    }

    /** Lets Retrofit return d for API methods declared with it. */
    object Factory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != d::class.java) return null
            val body = getParameterUpperBound(0, returnType as ParameterizedType)
            return object : CallAdapter<Any, d<Any>> {
                override fun responseType(): Type = body
                override fun adapt(call: Call<Any>): d<Any> = d(call)
            }
        }
    }
}

interface f<in T> {
    fun onResponse(call: d<T>, response: r<T>)
    fun onFailure(call: d<T>, t: Throwable)
}

/** A reply; a() is its body. */
class r<out T>(private val response: Response<@UnsafeVariance T>) {
    fun a(): T? = response.body()
}
