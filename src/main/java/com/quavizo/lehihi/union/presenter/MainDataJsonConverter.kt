/*
 * Passes the main data response text through JsonUtils.loginJsonConvert, along with the current
 * view, which may be null, before parsing.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.JsonUtils
import io.reactivex.functions.Function

object MainDataJsonConverter : Function<String, String> {
    override fun apply(json: String): String {
        return JsonUtils.loginJsonConvert(MainPresenter.mView, json)
    }
}
