/*
 * Deserializes a recommendation JSON string into BaseGameRecommendDataBean with a new Gson per
 * call. A parse failure is thrown from apply.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.game.BaseGameRecommendDataBean

import io.reactivex.functions.Function

internal object GameRecommendParser : Function<String, BaseGameRecommendDataBean> {
    @Throws(Exception::class)
    override fun apply(json: String): BaseGameRecommendDataBean {
        return Gson().fromJson(json, BaseGameRecommendDataBean::class.java)
    }
}
