/*
 * Stream step for AliPay binding that hands the raw JSON and MainPresenter.mView to
 * JsonUtils.loginJsonConvert and returns its result; a thrown JSONException becomes a stream
 * error.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.JsonUtils

import io.reactivex.functions.Function

import org.json.JSONException

//绑定支付宝
object BindAliPayJsonConvert : Function<String, String> {
    @Throws(JSONException::class)
    override fun apply(json: String): String {
        return JsonUtils.loginJsonConvert(MainPresenter.mView, json)
    }
}
