/*
 * Lists bound cards by showing only each BindCardBean's account in the row; it sets no click
 * handling and no other fields.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.model.bean.cash.BindCardBean
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder
import kotlinx.android.synthetic.main.item_dlg_unionpay.view.*

class UnionPayAdapter(mContext: Context, mDatas: MutableList<BindCardBean>) : BaseRecycleViewAdapter<BindCardBean>(mContext, mDatas) {
    override fun getItemLayoutId() = R.layout.item_dlg_unionpay

    override fun convert(holder: ViewHolder, t: BindCardBean) {
        // Only the account is shown, so two cards with the same account look identical in the
        // list.
        holder.itemView.tv.text = t.account
    }
}
