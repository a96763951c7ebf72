package com.quavizo.lehihi.union.ui.manager

import android.content.Context
import android.support.v7.widget.GridLayoutManager

/**
 * A grid that does not scroll by itself: it is laid out at its full height inside a container
 * (the filter drawer) that does the scrolling.
 */
class SyGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
