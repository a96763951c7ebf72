/*
 * Forwards the raw response and the possibly null current view to JsonUtils.loginJsonConvert and
 * returns its string.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.JsonUtils

import io.reactivex.functions.Function

object PayInfoJsonFunction : Function<String, String> {
    override fun apply(json: String): String {
        return JsonUtils.loginJsonConvert(MainPresenter.mView, json)
    }
}
