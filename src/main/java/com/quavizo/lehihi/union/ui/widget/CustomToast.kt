/*
 * Shows a short toast whose text sits in a custom left-aligned layout of 180 by 38 dp; the
 * stateless object inflates the view, sizes it, places it by screen height, then swaps it in as
 * the toast's view.
 */
package com.quavizo.lehihi.union.ui.widget

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.quavizo.lehihi.union.App
import com.quavizo.lehihi.union.R

@SuppressLint("StaticFieldLeak")
object CustomToast {
    fun leftToast(msg: String, v: View?) {
        val toastView = View.inflate(App.context, R.layout.toast_left, null)
        val lp =
            ViewGroup.LayoutParams(ConvertUtils.dp2px(180f), ConvertUtils.dp2px(38f))
        toastView.layoutParams = lp
        val tv = toastView.findViewById<TextView>(R.id.tv)
        tv.text = msg
        val toast =
            Toast.makeText(App.context, "", Toast.LENGTH_SHORT)
        // The y offset is half the screen height less 86 dp; on a 1920 px tall screen at density 3
        // that is 960 - 258 = 702 px.
        toast.setGravity(
            Gravity.LEFT,
            0,
            ScreenUtils.getScreenHeight() / 2 - ConvertUtils.dp2px(86f)
        )
        toast.duration = Toast.LENGTH_SHORT
        toast.view = toastView
        toast.show()
    }
}
