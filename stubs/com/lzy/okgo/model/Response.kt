// Stand-in for OkGo 3.x com.lzy.okgo.model.Response: what a callback gets, the result or the failure.
package com.lzy.okgo.model

class Response<T>(private val body: T?, private val message: String, private val error: Throwable?) {
    fun message(): String = message

    val exception: Throwable
        get() = error ?: IllegalStateException("no error")
}
