/*
 * Lists bound payout accounts. Each row shows the account in one of two text views chosen by type,
 * and marks the row whose ub_id equals bindId.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import android.view.View
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.model.bean.cash.BindCardBean
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder
import kotlinx.android.synthetic.main.item_dlg_alipay.view.*

/**
 * 支付宝
 */
class AliPayAdapter(
        mContext: Context,
        mDatas: List<BindCardBean>
) : BaseRecycleViewAdapter<BindCardBean>(mContext, mDatas){

    override fun getItemLayoutId(): Int = R.layout.item_dlg_alipay

    override fun convert(holder: ViewHolder, t: BindCardBean) {
        holder.itemView.run {
             // Only type 1 uses the UnionPay view; every other type, unknown ones included, falls
             // to the Alipay view.
             if(t.type == 1){
                 tvUnionPay.visibility = View.VISIBLE
                 tvAliPay.visibility = View.GONE
                 tvUnionPay.text = t.account
             }else{
                 tvUnionPay.visibility = View.GONE
                 tvAliPay.visibility = View.VISIBLE
                 tvAliPay.text = t.account
             }
            // INVISIBLE keeps the space reserved, so marked and unmarked rows lay out alike.
            // bindId is read at bind time, so a new value shows only on rows bound afterwards.
            iv.visibility = if(bindId == t.ub_id)View.VISIBLE else View.INVISIBLE
        }
    }
    //绑定ID
    var bindId: Int = -1

}
