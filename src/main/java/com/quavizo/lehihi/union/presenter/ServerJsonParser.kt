/*
 * Parses converted server-list JSON into a BaseServerDataBean with a fresh Gson; malformed JSON
 * throws and errors the stream.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.game.BaseServerDataBean

import io.reactivex.functions.Function

object ServerJsonParser : Function<String, BaseServerDataBean> {

    override fun apply(json: String): BaseServerDataBean {
        return Gson().fromJson<BaseServerDataBean>(json, BaseServerDataBean::class.java)
    }
}
