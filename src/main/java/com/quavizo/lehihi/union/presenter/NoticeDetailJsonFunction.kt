/*
 * Hands the raw response and the current view, which may be null, to JsonUtils.loginJsonConvert
 * and returns its result.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.JsonUtils

import io.reactivex.functions.Function

object NoticeDetailJsonFunction : Function<String, String> {
    override fun apply(json: String): String {
        return JsonUtils.loginJsonConvert(MainPresenter.mView, json)
    }
}
