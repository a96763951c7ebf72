/*
 * Callback for a tap on a list row, with its holder, item and position.
 */
package com.quavizo.lehihi.union.ui.base.adapter

/**
 * Item点击
 */
interface ItemClickListener<T> {
    fun onclick(viewHolder: ViewHolder, t: T, layoutPosition: Int)
}
