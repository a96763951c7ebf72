/*
 * Row tap callback used by BaseRecycleViewAdapter, plus a separate hook for the load-more footer
 * item.
 */
package com.quavizo.lehihi.union.ui.base.adapter

interface OnItemClickListener<T> {

    fun onCommonItemClick(viewHolder: ViewHolder, t: T, position: Int)

    /**
     * 点击底部加载更多item事件
     */
    fun onLoadItemClick()
}
