/*
 * Checks a server reply made of state, msg and data. When state is not ok, it toasts msg; if data
 * is no_login or msg contains the fixed text, it returns a fixed err reply with empty msg and
 * data. Otherwise, or when parsing fails, the input comes back unchanged, and both methods take
 * the same steps.
 */
package com.quavizo.lehihi.union.model

import com.blankj.utilcode.util.ToastUtils
import org.json.JSONException
import org.json.JSONObject

object BaseModel {
    fun parseJson(json: String): String {
        try {
            val jsonObject = JSONObject(json)
            val state = jsonObject.optString("state")
            val msg = jsonObject.optString("msg")
            val data = jsonObject.optString("data")
            // optString gives an empty string for a missing state, so that case also shows a
            // toast.
            if (state != "ok") {
                ToastUtils.showShort(msg)
                if (data == "no_login") {
                    return "{\"state\":\"err\",\"msg\":\"\",\"data\":\"\"}"
                } else if (msg.contains("未登录或身份已过期")) {
                    return "{\"state\":\"err\",\"msg\":\"\",\"data\":\"\"}"
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    fun parseArrayJson(json: String): String {
        try {
            // An input such as [1,2] is not an object, so it throws here and is returned as it
            // was.
            val jsonObject = JSONObject(json)
            val state = jsonObject.optString("state")
            val msg = jsonObject.optString("msg")
            val data = jsonObject.optString("data")
            if (state != "ok") {
                ToastUtils.showShort(msg)
                if (data == "no_login") {
                    return "{\"state\":\"err\",\"msg\":\"\",\"data\":\"\"}"
                } else if (msg.contains("未登录或身份已过期")) {
                    return "{\"state\":\"err\",\"msg\":\"\",\"data\":\"\"}"
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }
}
