/*
 * Maps the raw main data response JSON to a BaseMainBean, creating a new Gson instance on every
 * call.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.main.BaseMainBean
import io.reactivex.functions.Function

object MainDataMapper : Function<String, BaseMainBean> {
    override fun apply(json: String): BaseMainBean {
        return Gson().fromJson(json, BaseMainBean::class.java)
    }
}
