/*
 * Runs raw tip JSON and the current view through JsonUtils.loginJsonConvert before parsing.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.JsonUtils

import io.reactivex.functions.Function

object TipJsonConverter : Function<String, String> {
    override fun apply(json: String): String = JsonUtils.loginJsonConvert(MainPresenter.mView, json)
}
