/*
 * Deserializes the response into a BasePromoteBean, creating a new Gson on each call; malformed
 * JSON makes Gson throw.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.promote.BasePromoteBean

import io.reactivex.functions.Function

object PromoteParseFunction : Function<String, BasePromoteBean> {
    override fun apply(json: String): BasePromoteBean {
        return Gson().fromJson(json, BasePromoteBean::class.java)
    }
}
