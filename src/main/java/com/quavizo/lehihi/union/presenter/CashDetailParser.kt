/*
 * Deserializes the JSON string into a BaseCashDetailBean with a new Gson instance per call; Gson
 * throws on malformed JSON.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.cash.BaseCashDetailBean

import io.reactivex.functions.Function

//Json转对象
internal object CashDetailParser : Function<String, BaseCashDetailBean> {
    override fun apply(json: String): BaseCashDetailBean {
        return Gson().fromJson(json, BaseCashDetailBean::class.java)
    }
}
