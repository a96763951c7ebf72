/*
 * Builds a BasePlayDataBean from the response string with a fresh Gson per call; malformed JSON
 * makes Gson throw.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.data.BasePlayDataBean

import io.reactivex.functions.Function

object PlayerInfoParseFunction : Function<String, BasePlayDataBean> {
    override fun apply(json: String): BasePlayDataBean {
        return Gson().fromJson(json, BasePlayDataBean::class.java)
    }
}
