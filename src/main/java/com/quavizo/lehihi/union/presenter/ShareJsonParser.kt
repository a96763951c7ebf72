/*
 * Parses converted share JSON into a BaseShareDataBean with a fresh Gson; malformed JSON throws
 * and errors the stream.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.BaseShareDataBean

import io.reactivex.functions.Function

object ShareJsonParser: Function<String, BaseShareDataBean> {
    override fun apply(json: String): BaseShareDataBean {
        return Gson().fromJson<BaseShareDataBean>(json, BaseShareDataBean::class.java)
    }
}
