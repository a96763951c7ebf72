/*
 * Maps the raw login response JSON to a BaseLoginBean, creating a new Gson instance on every call.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.login.BaseLoginBean
import io.reactivex.functions.Function

object LoginJsonMapper : Function<String, BaseLoginBean> {
    override fun apply(json: String): BaseLoginBean {
        return Gson().fromJson(json, BaseLoginBean::class.java)
    }
}
