package com.quavizo.lehihi.union.ui.manager

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

/**
 * A vertical list that does not scroll by itself: it shows all its rows (the account list of an
 * expanded dialog), and the dialog around it moves instead.
 */
class SyLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
