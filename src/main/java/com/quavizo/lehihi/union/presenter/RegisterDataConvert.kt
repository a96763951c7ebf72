/*
 * Map step for the register-data request: it passes the raw response and the current view, which
 * may be null, to JsonUtils.loginJsonConvert and returns its string.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.JsonUtils

import io.reactivex.functions.Function

/**
 * 注册数据请求:数据转换
 */
object RegisterDataConvert : Function<String, String> {
    override fun apply(json: String): String {
        return JsonUtils.loginJsonConvert(MainPresenter.mView, json)
    }
}
