// Stand-in for OkGo 3.x com.lzy.okgo.interceptor.HttpLoggingInterceptor: logs each call through java.util.logging
// under the tag, at the colour level, with as much detail as the print level asks for.
package com.lzy.okgo.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.logging.Level as LogLevel
import java.util.logging.Logger

class HttpLoggingInterceptor(tag: String) : Interceptor {
    private val logger = Logger.getLogger(tag)
    private var printLevel = Level.NONE
    private var colorLevel: LogLevel = LogLevel.INFO

    enum class Level { NONE, BASIC }

    fun setPrintLevel(level: Level) {
        printLevel = level
    }

    fun setColorLevel(level: LogLevel) {
        colorLevel = level
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (printLevel == Level.NONE) return chain.proceed(request)
        logger.log(colorLevel, "--> ${request.method()} ${request.url()}")
        val start = System.nanoTime()
        val response = chain.proceed(request)
        logger.log(colorLevel, "<-- ${response.code()} ${response.message()} ${request.url()} (${(System.nanoTime() - start) / 1000000}ms)")
        return response
    }
}
