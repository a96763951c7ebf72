/*
 * Parses converted tip JSON into a BaseMessageBean with a fresh Gson; malformed JSON throws and
 * errors the stream.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.notice.BaseMessageBean

import io.reactivex.functions.Function

object TipJsonParser : Function<String, BaseMessageBean> {
    override fun apply(json: String): BaseMessageBean {
        return Gson().fromJson<BaseMessageBean>(json, BaseMessageBean::class.java)
    }
}
