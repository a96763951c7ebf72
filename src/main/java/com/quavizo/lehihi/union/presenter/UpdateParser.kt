/*
 * Builds a BaseVersionDataBean from the version-check JSON with a new Gson instance; malformed
 * JSON throws and fails the stream.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.BaseVersionDataBean
import io.reactivex.functions.Function

object UpdateParser : Function<String, BaseVersionDataBean> {
    override fun apply(json: String): BaseVersionDataBean = Gson().fromJson(json, BaseVersionDataBean::class.java)
}
