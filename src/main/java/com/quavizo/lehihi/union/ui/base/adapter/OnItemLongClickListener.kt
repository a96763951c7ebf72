/*
 * Long-press callback that BaseRecycleViewAdapter calls with the row's holder, item and current
 * position.
 */
package com.quavizo.lehihi.union.ui.base.adapter

interface OnItemLongClickListener<T> {

    fun onCommonItemClick(viewHolder: ViewHolder, t: T, position: Int)
}
