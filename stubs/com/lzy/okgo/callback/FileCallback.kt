// Stand-in for OkGo 3.x com.lzy.okgo.callback.FileCallback: saves a download to destFileDir + destFileName, reporting progress.
package com.lzy.okgo.callback

import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import java.io.File

abstract class FileCallback(private val destFileDir: String, private val destFileName: String) {

    open fun onStart(request: Request<File, out Request<*, *>>?) {}

    abstract fun onSuccess(response: Response<File>)

    open fun downloadProgress(progress: Progress?) {}

    open fun onError(response: Response<File>) {}

    // Overwrites the file; reports after every chunk read.
    internal fun saveFile(response: okhttp3.Response, report: (Progress) -> Unit): File {
        val body = response.body()!!
        val file = File(destFileDir, destFileName)
        file.parentFile?.mkdirs()
        val total = body.contentLength()
        var current = 0L
        body.byteStream().use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    output.write(buffer, 0, n)
                    current += n
                    // OkGo itself throttles its download progress callbacks to a fixed interval
                    // instead of sending one for each read.
                    report(Progress(current, total))
                }
            }
        }
        return file
    }
}
