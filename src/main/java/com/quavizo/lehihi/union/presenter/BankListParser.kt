/*
 * Map step that turns the bank-list response JSON into a BaseCardAddDataBean, using a new Gson
 * instance on each call.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.cash.BaseCardAddDataBean

import io.reactivex.functions.Function

/**
 *  数据解析
 */
internal object BankListParser : Function<String, BaseCardAddDataBean> {
    override fun apply(json: String): BaseCardAddDataBean {
        return Gson().fromJson(json, BaseCardAddDataBean::class.java)
    }
}
