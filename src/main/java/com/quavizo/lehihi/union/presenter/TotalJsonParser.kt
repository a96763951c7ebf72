/*
 * Parses converted total-data JSON into a BaseTotalDataBean with a fresh Gson; malformed JSON
 * throws and errors the stream.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.data.BaseTotalDataBean

import io.reactivex.functions.Function

object TotalJsonParser: Function<String, BaseTotalDataBean> {
    override fun apply(json: String): BaseTotalDataBean {
        return Gson().fromJson<BaseTotalDataBean>(json, BaseTotalDataBean::class.java)
    }
}
