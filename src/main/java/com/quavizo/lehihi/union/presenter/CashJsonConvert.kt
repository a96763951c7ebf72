/*
 * Stream step for withdrawal that passes the raw JSON and MainPresenter.mView to
 * JsonUtils.loginJsonConvert; a thrown JSONException becomes a stream error.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.JsonUtils

import io.reactivex.functions.Function

import org.json.JSONException

//提现
object CashJsonConvert : Function<String, String> {
    @Throws(JSONException::class)
    override fun apply(json: String): String {
        return JsonUtils.loginJsonConvert(MainPresenter.mView, json)
    }
}
