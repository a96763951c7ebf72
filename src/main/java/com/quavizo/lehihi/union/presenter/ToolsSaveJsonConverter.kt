/*
 * Passes the raw tool-save response, along with the current view (which may be null), through
 * JsonUtils.loginJsonConvert.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.JsonUtils
import io.reactivex.functions.Function

object ToolsSaveJsonConverter : Function<String, String> {
    override fun apply(json: String): String = JsonUtils.loginJsonConvert(MainPresenter.mView, json)
}
