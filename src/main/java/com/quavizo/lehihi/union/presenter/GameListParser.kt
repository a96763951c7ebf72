/*
 * Deserializes a game-list JSON string into BaseGameDataBean with a new Gson per call. A parse
 * failure is thrown from apply.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.game.BaseGameDataBean

import io.reactivex.functions.Function

internal object GameListParser : Function<String, BaseGameDataBean> {
    @Throws(Exception::class)
    override fun apply(json: String): BaseGameDataBean {
        return Gson().fromJson(json, BaseGameDataBean::class.java)
    }
}
