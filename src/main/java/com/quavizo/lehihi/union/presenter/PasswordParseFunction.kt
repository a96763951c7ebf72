/*
 * Parses the response into a StringBean using a fresh Gson per call; malformed input makes Gson
 * throw.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.StringBean

import io.reactivex.functions.Function

object PasswordParseFunction : Function<String, StringBean> {
    override fun apply(json: String): StringBean {
        return Gson().fromJson(json, StringBean::class.java)
    }
}
