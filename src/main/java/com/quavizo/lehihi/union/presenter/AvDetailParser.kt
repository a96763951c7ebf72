/*
 * Map step that turns the detail response JSON into a BaseAVDetailDataBean, using a new Gson
 * instance on each call.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.notice.BaseAVDetailDataBean

import io.reactivex.functions.Function

/**
 *  数据解析
 */
internal object AvDetailParser : Function<String, BaseAVDetailDataBean> {
    override fun apply(json: String): BaseAVDetailDataBean {
        return Gson().fromJson(json, BaseAVDetailDataBean::class.java)
    }
}
