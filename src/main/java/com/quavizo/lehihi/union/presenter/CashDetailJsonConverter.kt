/*
 * Passes each JSON response with MainPresenter.mView to JsonUtils.loginJsonConvert and emits the
 * string it returns.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.JsonUtils

import io.reactivex.functions.Function

//Json解析处理
internal object CashDetailJsonConverter : Function<String, String> {
    override fun apply(json: String): String {
        return JsonUtils.loginJsonConvert(MainPresenter.mView, json)
    }
}
