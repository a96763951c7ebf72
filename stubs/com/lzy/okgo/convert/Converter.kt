// Stand-in for OkGo 3.x com.lzy.okgo.convert.Converter: turns an OkHttp response into the request's result.
package com.lzy.okgo.convert

interface Converter<T> {
    fun convertResponse(response: okhttp3.Response): T
}
