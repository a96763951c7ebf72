/*
 * Deserializes the withdrawal reply into a BaseBooleanBean with a new Gson instance; malformed
 * JSON makes Gson throw, ending the stream with an error.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.BaseBooleanBean

import io.reactivex.functions.Function

//提现
object CashParse : Function<String, BaseBooleanBean> {
    override fun apply(json: String): BaseBooleanBean {
        return Gson().fromJson(json, BaseBooleanBean::class.java)
    }
}
