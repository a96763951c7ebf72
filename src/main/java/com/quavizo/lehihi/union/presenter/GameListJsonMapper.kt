/*
 * Passes raw game-list JSON and the shared main view to JsonUtils.loginJsonConvert and returns its
 * string result.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.JsonUtils

import io.reactivex.functions.Function

internal object GameListJsonMapper : Function<String, String> {
    @Throws(Exception::class)
    override fun apply(json: String): String {
        return JsonUtils.loginJsonConvert(MainPresenter.mView,json)
    }
}
