/*
 * Builds a StringBean from the converted save-response JSON with a new Gson instance; malformed
 * JSON throws and fails the stream.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.StringBean
import io.reactivex.functions.Function

object ToolsSaveParser : Function<String, StringBean> {
    override fun apply(json: String): StringBean = Gson().fromJson(json, StringBean::class.java)
}
