/*
 * Deserializes a game-genre JSON string into BaseGameGenreBean with a new Gson per call. A parse
 * failure is thrown from apply.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.game.BaseGameGenreBean

import io.reactivex.functions.Function

internal object GameGenreParser : Function<String, BaseGameGenreBean> {
    @Throws(Exception::class)
    override fun apply(json: String): BaseGameGenreBean {
        return Gson().fromJson(json, BaseGameGenreBean::class.java)
    }
}
