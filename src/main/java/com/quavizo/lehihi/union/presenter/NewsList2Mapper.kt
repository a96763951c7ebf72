/*
 * Maps the raw news list response JSON to a BaseMessageBean, creating a new Gson instance on every
 * call.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.notice.BaseMessageBean
import io.reactivex.functions.Function

object NewsList2Mapper : Function<String, BaseMessageBean> {
    override fun apply(json: String): BaseMessageBean {
        return Gson().fromJson(json, BaseMessageBean::class.java)
    }
}
