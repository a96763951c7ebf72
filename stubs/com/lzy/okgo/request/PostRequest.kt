// Stand-in for OkGo 3.x com.lzy.okgo.request.PostRequest: a form POST whose body the converter turns into T.
package com.lzy.okgo.request

import com.lzy.okgo.convert.Converter
import com.lzy.okgo.request.base.Request
import com.lzy.okrx2.adapter.FlowableBody
import io.reactivex.Flowable
import okhttp3.FormBody

class PostRequest<T>(url: String) : Request<T, PostRequest<T>>(url) {
    private val params = LinkedHashMap<String, String>()
    private var converter: Converter<T>? = null

    fun params(key: String, value: String): PostRequest<T> {
        params[key] = value
        return this
    }

    fun converter(converter: Converter<T>): PostRequest<T> {
        this.converter = converter
        return this
    }

    // The request is sent on each subscription, on the subscriber's thread.
    fun adapt(adapter: FlowableBody<T>): Flowable<T> = adapter.adapt { execute() }

    fun execute(): T = rawExecute().use { converter!!.convertResponse(it) }

    override fun generateRequest(): okhttp3.Request {
        val body = FormBody.Builder()
        params.forEach { (k, v) -> body.add(k, v) }
        return okhttp3.Request.Builder().url(url).post(body.build()).build()
    }
}
