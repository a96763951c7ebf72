/*
 * Passes the raw response and the current view, possibly null, through JsonUtils.loginJsonConvert
 * and returns the result.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.JsonUtils

import io.reactivex.functions.Function

object PlayerInfoJsonFunction : Function<String, String> {
    override fun apply(json: String): String {
        return JsonUtils.loginJsonConvert(MainPresenter.mView, json)
    }
}
