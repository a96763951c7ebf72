/*
 * Shows a gallery with one item_detail_gallery view per string in the list.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder

/**
 * @描述 游戏详情 - 图片集锦
 */
class DetailDetailAdapter(mContext: Context, mDatas: List<String>) : BaseRecycleViewAdapter<String>(mContext, mDatas) {

    override fun getItemLayoutId(): Int {
        return R.layout.item_detail_gallery
    }

    /**
     * The view stays as inflated and the string is not read.
     */
    override fun convert(holder: ViewHolder, t: String) {
    }
}
