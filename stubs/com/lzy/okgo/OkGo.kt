// Stand-in for OkGo 3.x (com.lzy.okgo.OkGo): the global settings and the request factories the app calls.
package com.lzy.okgo

import android.app.Application
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.request.GetRequest
import com.lzy.okgo.request.PostRequest
import okhttp3.OkHttpClient

class OkGo private constructor() {
    private var context: Application? = null
    private var client: OkHttpClient = OkHttpClient()
    private var cacheMode = CacheMode.NO_CACHE
    private var cacheTime = -1L

    // Extra attempts after an IO failure, so one request is sent at most retryCount + 1 times.
    var retryCount = 3

    fun init(app: Application): OkGo {
        context = app
        return this
    }

    fun setOkHttpClient(client: OkHttpClient): OkGo {
        this.client = client
        return this
    }

    internal fun getOkHttpClient(): OkHttpClient = client

    fun setCacheMode(mode: CacheMode): OkGo {
        cacheMode = mode
        return this
    }

    fun setCacheTime(time: Long): OkGo {
        cacheTime = time
        return this
    }

    companion object {
        private val instance = OkGo()

        @JvmStatic
        fun getInstance(): OkGo = instance

        @JvmStatic
        fun <T> post(url: String): PostRequest<T> = PostRequest(url)

        @JvmStatic
        fun <T> get(url: String): GetRequest<T> = GetRequest(url)
    }
}
