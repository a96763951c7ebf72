/*
 * Runs each JSON response through JsonUtils.loginJsonConvert together with MainPresenter.mView and
 * returns that result as the next value.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.JsonUtils

import io.reactivex.functions.Function

//Json解析处理
internal object CashLogListJsonConverter : Function<String, String> {
    override fun apply(json: String): String {
        return JsonUtils.loginJsonConvert(MainPresenter.mView, json)
    }
}
