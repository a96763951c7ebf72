/*
 * Builds a BaseTotalDataBean from the converted JSON with a new Gson instance; malformed JSON
 * throws and fails the stream.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.data.BaseTotalDataBean
import io.reactivex.functions.Function

object TotalDataParser : Function<String, BaseTotalDataBean> {
    override fun apply(json: String): BaseTotalDataBean = Gson().fromJson(json, BaseTotalDataBean::class.java)
}
