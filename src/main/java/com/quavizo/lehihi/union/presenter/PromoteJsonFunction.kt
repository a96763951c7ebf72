/*
 * Returns the output of JsonUtils.loginJsonConvert for the raw response and the current view,
 * which may be null.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.JsonUtils

import io.reactivex.functions.Function

object PromoteJsonFunction : Function<String, String> {
    override fun apply(json: String): String {
        return JsonUtils.loginJsonConvert(MainPresenter.mView, json)
    }
}
