package configs

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zm.common.Kue
import com.zm.common.repository.http.okhttp.HttpResponse
import com.zm.common.repository.http.okhttp.KueOkHttp
import okhttp3.Interceptor
import okhttp3.Response
import java.security.MessageDigest
import java.util.UUID

/* The server replies {"error_code": Int, "error_message": String, "data": …}. */

private val gson = Gson()

fun getHttp(kue: Kue): KueOkHttp = KueOkHttp.default

private fun HttpResponse.json() = try {
    JsonParser.parseString(data).asJsonObject
} catch (e: Exception) {
    null
}

fun HttpResponse.getErrorCode(): Int? = json()?.get("error_code")?.takeIf { !it.isJsonNull }?.asInt

@JvmName("getErrorCodeOf")
fun getErrorCode(res: HttpResponse): Int? = res.getErrorCode()

fun HttpResponse.getErrorMessage(): String? =
    json()?.get("error_message")?.takeIf { !it.isJsonNull }?.asString

/** The reply's data as a T, or null when it doesn't parse. */
fun <T> HttpResponse.get(clazz: Class<T>): T? = try {
    gson.fromJson(json()?.get("data"), clazz)
} catch (e: Exception) {
    null
}

/** The reply's data as a list of T, or null when it doesn't parse. */
fun <T> HttpResponse.getArray(clazz: Class<T>): List<T>? = try {
    val element = json()?.get("data")
    if (element == null || !element.isJsonArray) null
    else gson.fromJson(element, TypeToken.getParameterized(List::class.java, clazz).type)
} catch (e: Exception) {
    null
}

@JvmName("getArrayOf")
fun <T> getArray(res: HttpResponse, clazz: Class<T>): List<T>? = res.getArray(clazz)

/** The login token kept in the app's preferences. */
object TokenHelper {
    fun getTokenWithoutBearer(context: Context): String? =
        Kue.kue.sp.getString("token", null)

    fun getToken(context: Context): String = "Bearer " + (getTokenWithoutBearer(context) ?: "")

    fun setToken(token: String?) = Kue.kue.sp.edit().putString("token", token).apply()
}

/** Sends the login token with each request. */
class AcTokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = TokenHelper.getTokenWithoutBearer(Kue.kue.context)
        val request = chain.request().newBuilder()
        if (!token.isNullOrEmpty()) request.header("Authorization", "Bearer $token")
        return chain.proceed(request.build())
    }
}

/** Signs each request: sha1 of the sorted nonce, "newhead" and the time stamp. */
class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val nonce = UUID.randomUUID().toString()
        val timeStamp = (System.currentTimeMillis() / 1000).toString()
        val sign = SHA1Util.stringToSHA1(arrayOf(nonce, "newhead", timeStamp).sorted().joinToString(""))
        val request = chain.request().newBuilder()
            .header("nonce", nonce)
            .header("timestamp", timeStamp)
            .header("sign", sign)
            .header("udi", Constants.UDI)
            .build()
        return chain.proceed(request)
    }
}

object SHA1Util {
    fun stringToSHA1(text: String): String =
        MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
