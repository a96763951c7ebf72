/*
 * Checks a JSON response for a not-logged-in error. When state is err and msg is no_login, it
 * calls login on the view and returns a fixed error JSON in place of the response; any other input
 * is returned unchanged.
 */
package com.quavizo.lehihi.union.utils

import com.quavizo.lehihi.union.view.MainView

import org.json.JSONException
import org.json.JSONObject

object JsonUtils {
    @Throws(JSONException::class)
    fun loginJsonConvert(mView: MainView?, json: String): String {
        var dataStr = json
        val data = JSONObject(json)
        val state = data.optString("state")
        if (state == "err") {
            val msg = data.optString("msg")
            if (msg == "no_login") {
                // mView must be non-null here or this throws NullPointerException; malformed json
                // has already thrown JSONException.
                mView!!.login()
                dataStr = "{\"state\":\"err\",\"msg\":\"\\u8bf7\\u5148\\u767b\\u5f55\"}"
            }
        }
        return dataStr
    }

}
