/*
 * Converts the JSON string into a BaseCashLogBean using a new Gson each call; Gson throws on
 * malformed input.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.cash.BaseCashLogBean

import io.reactivex.functions.Function

//Json转对象
internal object CashLogListSecondParser : Function<String, BaseCashLogBean> {
    override fun apply(json: String): BaseCashLogBean {
        return Gson().fromJson(json, BaseCashLogBean::class.java)
    }
}
