/*
 * Map step that passes the raw assist-tool JSON, with MainPresenter's current view, through
 * JsonUtils.loginJsonConvert.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.JsonUtils

import io.reactivex.functions.Function

/**
 *  登录token过期处理
 */
internal object AssistToolJsonConverter : Function<String, String> {
    override fun apply(json: String): String {
        return JsonUtils.loginJsonConvert(MainPresenter.mView, json)
    }
}
