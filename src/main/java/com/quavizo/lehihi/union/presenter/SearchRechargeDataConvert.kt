/*
 * Map step for the recharge search: it passes the raw response and the current view, which may be
 * null, to JsonUtils.loginJsonConvert and returns its string.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.JsonUtils

import io.reactivex.functions.Function

/**
 * 充值数据搜索:数据转换
 */
object SearchRechargeDataConvert : Function<String, String> {
    override fun apply(json: String): String {
        return JsonUtils.loginJsonConvert(MainPresenter.mView, json)
    }
}
