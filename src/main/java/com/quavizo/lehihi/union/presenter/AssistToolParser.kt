/*
 * Map step that turns the assist-tool response JSON into a BaseAssistToolBean, using a new Gson
 * instance on each call.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.BaseAssistToolBean

import io.reactivex.functions.Function

/**
 *  数据解析
 */
internal object AssistToolParser : Function<String, BaseAssistToolBean> {
    override fun apply(json: String): BaseAssistToolBean {
        return Gson().fromJson(json, BaseAssistToolBean::class.java)
    }
}
