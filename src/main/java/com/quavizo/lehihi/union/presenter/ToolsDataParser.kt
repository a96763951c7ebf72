/*
 * Builds a BaseToolDataBean from the converted JSON with a new Gson instance; malformed JSON
 * throws and fails the stream.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.data.BaseToolDataBean
import io.reactivex.functions.Function

object ToolsDataParser : Function<String, BaseToolDataBean> {
    override fun apply(json: String): BaseToolDataBean = Gson().fromJson(json, BaseToolDataBean::class.java)
}
