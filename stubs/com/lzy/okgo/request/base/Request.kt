// Stand-in for OkGo 3.x com.lzy.okgo.request.base.Request: one HTTP request sent through the client OkGo holds.
package com.lzy.okgo.request.base

import com.lzy.okgo.OkGo
import java.io.IOException

abstract class Request<T, R>(protected val url: String) {

    protected abstract fun generateRequest(): okhttp3.Request

    // Tries again after an IO failure up to OkGo's retryCount; a reply that is not 2xx is an error.
    internal fun rawExecute(): okhttp3.Response {
        val okGo = OkGo.getInstance()
        var attempt = 0
        while (true) {
            try {
                val response = okGo.getOkHttpClient().newCall(generateRequest()).execute()
                if (!response.isSuccessful) {
                    response.close()
                    throw HttpStatusException(response.code(), response.message())
                }
                return response
            } catch (e: HttpStatusException) {
                throw e
            } catch (e: IOException) {
                if (attempt++ >= okGo.retryCount) throw e
            }
        }
    }

    class HttpStatusException(val code: Int, message: String) : IOException("HTTP $code $message")
}
