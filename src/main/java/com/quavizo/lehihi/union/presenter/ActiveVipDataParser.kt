/*
 * Map step that turns the active-VIP response JSON into a BaseAVDataBean, using a new Gson
 * instance on each call.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.notice.BaseAVDataBean

import io.reactivex.functions.Function

/**
 *  数据解析
 */
internal object ActiveVipDataParser : Function<String, BaseAVDataBean> {
    override fun apply(json: String): BaseAVDataBean {
        return Gson().fromJson(json, BaseAVDataBean::class.java)
    }
}
