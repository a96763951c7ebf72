/*
 * Map step that turns the verification-code response JSON into a StringBean, using a new Gson
 * instance on each call.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.StringBean

import io.reactivex.functions.Function

/**
 *  数据解析
 */
internal object BankVerificationCodeParser : Function<String, StringBean> {
    override fun apply(json: String): StringBean {
        return Gson().fromJson(json, StringBean::class.java)
    }
}
