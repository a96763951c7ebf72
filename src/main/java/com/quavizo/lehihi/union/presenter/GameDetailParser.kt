/*
 * Maps the JSON string onto BaseGameDetailDataBean using a new Gson per call; Gson throws if the
 * JSON is malformed.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.game.BaseGameDetailDataBean

import io.reactivex.functions.Function

//Json转对象
internal object GameDetailParser : Function<String, BaseGameDetailDataBean> {
    override fun apply(json: String): BaseGameDetailDataBean {
        return Gson().fromJson(json, BaseGameDetailDataBean::class.java)
    }
}
