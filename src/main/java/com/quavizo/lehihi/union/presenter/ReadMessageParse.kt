/*
 * Parse step for the read-message request: it builds a new Gson on each call to read the converted
 * JSON into a StringBean. Malformed JSON throws, and RxJava routes that to onError.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.StringBean

import io.reactivex.functions.Function

/**
 * 更新消息已读:数据返回并转换为实体
 */
object ReadMessageParse : Function<String, StringBean> {
    override fun apply(json: String): StringBean {
        return Gson().fromJson(json, StringBean::class.java)
    }
}
