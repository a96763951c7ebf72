/*
 * A ViewPager that ignores swipes, so pages change only through setCurrentItem. Touches pass
 * straight through to the page content.
 */
package com.quavizo.lehihi.union.ui.widget

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class NoScrollViewPager : ViewPager {

    /**
     * This is always true, so onTouchEvent always returns false.
     */
    private val noScroll = true

    constructor(context: Context) :super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (noScroll) false else super.onTouchEvent(ev)
    }
    /**
     * The pager never claims a touch, so child views keep receiving every touch.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    /**
     * This just delegates, so page changes made in code still work, with or without smooth
     * scrolling.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item)
    }

    private fun init() {}
}
