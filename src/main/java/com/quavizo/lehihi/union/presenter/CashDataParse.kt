/*
 * Deserializes the withdrawal-page data reply into a BaseCashBean with a new Gson instance;
 * malformed JSON makes Gson throw, ending the stream with an error.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.cash.BaseCashBean

import io.reactivex.functions.Function

//提现页面数据
object CashDataParse : Function<String, BaseCashBean> {
    override fun apply(json: String): BaseCashBean {
        return Gson().fromJson(json, BaseCashBean::class.java)
    }
}
