/*
 * On every global layout pass, measures the height of the window's visible frame and passes it,
 * together with the root view's height, to the subclass. A visible height below the window height
 * means part of the window is covered, for example by a soft keyboard. The caller must register
 * the instance with a ViewTreeObserver.
 */
package com.quavizo.lehihi.union.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

abstract class InputLayoutChangeListener(private val rootView: View) : ViewTreeObserver.OnGlobalLayoutListener {


    override fun onGlobalLayout() {
        val rect = Rect().apply {
            rootView.getWindowVisibleDisplayFrame(this)
        }
        val visibleHeight = rect.bottom - rect.top
        onLayoutChange(visibleHeight, rootView.height)
    }

    abstract fun onLayoutChange(visibleHeight: Int, windowHeight: Int)

}
