/*
 * Puts a string on the system clipboard as plain text through the application-wide context, then
 * shows a toast confirming the copy.
 */
package com.quavizo.lehihi.union.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.quavizo.lehihi.union.App
import com.quavizo.lehihi.union.toast

object ClipboardUtils {

    //复制
    fun copy(str: String) {
        val clipboardManager = App.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text also serves as the clip's label.
        val clipData: ClipData = ClipData.newPlainText(str, str)
        clipboardManager.setPrimaryClip(clipData)
        toast("复制成功")
    }
}
