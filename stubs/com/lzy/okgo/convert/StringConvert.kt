// Stand-in for OkGo 3.x com.lzy.okgo.convert.StringConvert: the response body as text.
package com.lzy.okgo.convert

class StringConvert : Converter<String> {
    override fun convertResponse(response: okhttp3.Response): String = response.body()!!.string()
}
