package com.quavizo.lehihi.union.utils.log

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * App log: every line goes to android.util.Log at error level under the tag set by init.
 */
object L {
    private var tag = "L"

    fun init(tag: String) {
        this.tag = tag
    }

    fun e(msg: String?) {
        Log.e(tag, msg.toString())
    }

    // Pretty-prints an object or array; anything else is logged as it is.
    fun json(json: String?) {
        val text = json?.trim() ?: ""
        val pretty = try {
            when {
                text.startsWith("{") -> JSONObject(text).toString(4)
                text.startsWith("[") -> JSONArray(text).toString(4)
                else -> text
            }
        } catch (e: Exception) {
            text
        }
        Log.e(tag, pretty)
    }
}
