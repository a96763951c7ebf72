/*
 * Deserializes the bank-card binding reply into a StringBean with a new Gson instance; malformed
 * JSON makes Gson throw, ending the stream with an error.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.StringBean

import io.reactivex.functions.Function

//绑定银行卡
object BindBankParse : Function<String, StringBean> {
    override fun apply(json: String): StringBean {
        return Gson().fromJson(json, StringBean::class.java)
    }
}
