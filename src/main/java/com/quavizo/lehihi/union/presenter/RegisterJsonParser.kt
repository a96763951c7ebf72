/*
 * Maps converted registration JSON to a BaseRegisterDataBean with a new Gson instance; malformed
 * JSON throws JsonSyntaxException, ending the stream with an error.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.data.BaseRegisterDataBean

import io.reactivex.functions.Function

object RegisterJsonParser: Function<String, BaseRegisterDataBean> {
    override fun apply(json: String): BaseRegisterDataBean {
        return Gson().fromJson<BaseRegisterDataBean>(json, BaseRegisterDataBean::class.java)
    }
}
