/*
 * Callback for a long press on a list row, with its holder, item and position.
 */
package com.quavizo.lehihi.union.ui.base.adapter

/**
 * Item长按
 */
interface ItemLongClickListener<T> {
    fun onLongClick(viewHolder: ViewHolder, t: T, layoutPosition: Int)
}
