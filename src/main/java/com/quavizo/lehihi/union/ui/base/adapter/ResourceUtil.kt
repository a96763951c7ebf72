package com.quavizo.lehihi.union.ui.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object ResourceUtil {
    /**
     * Inflates a row with the parent's layout params but does not attach it; RecyclerView adds it.
     */
    fun inflate(context: Context, layoutId: Int, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(layoutId, parent, false)
    }
}
