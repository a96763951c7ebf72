// Stand-in for OkGo 3.x com.lzy.okgo.request.GetRequest: a GET whose body a FileCallback saves, sent in the background.
package com.lzy.okgo.request

import android.os.Handler
import android.os.Looper
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import java.io.File

class GetRequest<T>(url: String) : Request<T, GetRequest<T>>(url) {
    private var tag: Any? = null

    fun tag(tag: Any): GetRequest<T> {
        this.tag = tag
        return this
    }

    // The callback's methods all run on the main thread: onStart, downloadProgress…, then onSuccess or onError.
    @Suppress("UNCHECKED_CAST")
    fun execute(callback: FileCallback) {
        val main = Handler(Looper.getMainLooper())
        main.post { callback.onStart(this as Request<File, out Request<*, *>>) }
        Thread {
            try {
                val file = rawExecute().use { response ->
                    callback.saveFile(response) { progress -> main.post { callback.downloadProgress(progress) } }
                }
                main.post { callback.onSuccess(Response(file, "OK", null)) }
            } catch (e: Exception) {
                main.post { callback.onError(Response<File>(null, e.message ?: e.toString(), e)) }
            }
        }.start()
    }

    override fun generateRequest(): okhttp3.Request =
            okhttp3.Request.Builder().url(url).tag(tag).get().build()
}
