/*
 * Toast shortcuts that send a message to CustomToast.leftToast.
 */
package com.quavizo.lehihi.union

import com.quavizo.lehihi.union.ui.widget.CustomToast

fun toast(msg: String) {
    CustomToast.leftToast(msg, null)
}

/**
 * Both functions compile to toast(String) on the JVM; the rename avoids that clash.
 */
@JvmName("toastThis")
fun String.toast() = toast(this)
