/*
 * Builds the CommonApi service once, on the first call, from the token-adding client and its fixed
 * base URL.
 */
package http

import com.bravavik.android.qe.CommonApi
import kotlin.LazyThreadSafetyMode

fun getCommonApiService() = commonApiLazy.value

private val commonApiLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    BaseTokenApi.INSTANCE
        .getApi(CommonApi::class.java, "https://api-host.example/")
}
