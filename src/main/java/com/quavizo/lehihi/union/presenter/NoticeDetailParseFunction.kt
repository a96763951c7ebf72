/*
 * Turns the response string into a BaseNoticeDetailbean with a new Gson instance on each call;
 * malformed JSON makes Gson throw.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.notice.BaseNoticeDetailbean

import io.reactivex.functions.Function

object NoticeDetailParseFunction : Function<String, BaseNoticeDetailbean> {
    override fun apply(json: String): BaseNoticeDetailbean {
        return Gson().fromJson(json, BaseNoticeDetailbean::class.java)
    }
}
