/*
 * Lazily builds one WalkApi client from BaseTokenApi; SYNCHRONIZED stops concurrent first use from
 * creating two.
 */
package com.zm.module.walk.http

import com.bravavik.android.api.WalkApi
import http.BaseTokenApi

val mainApiService: WalkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    BaseTokenApi.INSTANCE.getApi(
        WalkApi::class.java,
        "https://api.walk.example/"
    )
}
