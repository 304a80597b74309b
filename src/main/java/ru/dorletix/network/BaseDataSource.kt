/*
 * Base for data sources that run a Retrofit call and turn its outcome into a Result instead of
 * throwing. Both result methods succeed only on an HTTP success with a non-null body. HTTP
 * failures and exceptions go through error(), which logs to logcat and builds a Russian message
 * for the user. Exceptions are also logged to Crashlytics.
 */
package ru.dorletix.network

import androidx.annotation.Keep

import com.google.firebase.crashlytics.FirebaseCrashlytics

import logcat.LogPriority
import logcat.logcat

import retrofit2.Response

@Keep
abstract class BaseDataSource {

    /**
     * With a code, the user message shows only that code. Without one, it includes the raw message
     * text.
     */
    private fun <T> error(
        message: String,
        code: Int? = null,
        data: T? = null,
    ): Result<T> {
        if (code != null) {
            logcat(LogPriority.ERROR) {
                "Ошибка " + message
            }
            return Result.error(
                "Ошибка: $code, попробуйте позже",
                data,
            )
        }
        logcat(LogPriority.ERROR) {
            "Ошибка сетевого вызова: " + message
        }
        return Result.error(
            "Ошибка сетевого вызова: " + message,
            data,
        )
    }

    suspend fun <T> getResult(call: suspend () -> Response<T>): Result<T>{
        try {
            val response = call()
            val respond = response.raw()
            val body = response.body()
            if (respond.isSuccessful && body != null) {
                return Result.success(body)
            }

            // For a 404, the user sees "Ошибка: 404, попробуйте позже". Any non-null body is kept
            // as the data.
            return error(" ${respond.code} ${respond.message}", respond.code, body)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log(e.toString())

            return error(e.message ?: e.toString())
        }
    }

    suspend fun <T> getResultNotLog(call: suspend () -> Response<T>): Result<T> {
        try {
            val response = call()
            if (response.raw().isSuccessful) {
                val body = response.body()
                if (body != null) {
                    return Result.success(body)
                }
            }

            // No code is passed here, so the status text reaches the user message and the data is
            // null.
            return error(" ${response.raw().code} ${response.raw().message}")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log(e.toString())
            return error(e.message ?: e.toString())
        }
    }
}
