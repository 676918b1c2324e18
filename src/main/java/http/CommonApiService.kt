package http

import com.bravavik.android.qe.a_2
import kotlin.LazyThreadSafetyMode

fun getCommonApiService() = commonApiLazy.value

/**
 * Built once on first call and reused, all through BaseTokenApi's token and signing interceptors.
 */
private val commonApiLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    BaseTokenApi.INSTANCE
        .getApi(a_2::class.java, "https://api-host.example/")
}
