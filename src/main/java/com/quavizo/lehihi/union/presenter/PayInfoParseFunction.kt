/*
 * Deserializes the response into a BasePayDataBean with a new Gson each time; malformed JSON
 * causes Gson to throw.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.data.BasePayDataBean

import io.reactivex.functions.Function

object PayInfoParseFunction : Function<String, BasePayDataBean> {
    override fun apply(json: String): BasePayDataBean {
        return Gson().fromJson(json, BasePayDataBean::class.java)
    }
}
