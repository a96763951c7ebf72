/*
 * Deserializes an unread-message JSON string into BaseMessageDataBean with a new Gson per call. A
 * parse failure is thrown from apply.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.message.BaseMessageDataBean

import io.reactivex.functions.Function

internal object UnReadMessageParser : Function<String, BaseMessageDataBean> {
    @Throws(Exception::class)
    override fun apply(json: String): BaseMessageDataBean {
        return Gson().fromJson(json, BaseMessageDataBean::class.java)
    }
}
