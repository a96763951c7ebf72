/*
 * Parse step for the register-data request: it builds a new Gson on each call to read the
 * converted JSON into a BaseRegisterDataBean. A parse failure throws and surfaces as onError.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.data.BaseRegisterDataBean

import io.reactivex.functions.Function

/**
 * 注册数据请求:数据返回并转换为实体
 */
object RegisterDataParse : Function<String, BaseRegisterDataBean> {
    override fun apply(json: String): BaseRegisterDataBean {
        return Gson().fromJson(json, BaseRegisterDataBean::class.java)
    }
}
