/*
 * Deserializes the JSON string into a StringBean with a new Gson instance each call; malformed
 * JSON throws.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.StringBean

import io.reactivex.functions.Function

//Json转对象
internal object FeedbackParser : Function<String, StringBean> {
    override fun apply(json: String): StringBean {
        return Gson().fromJson(json, StringBean::class.java)
    }
}
