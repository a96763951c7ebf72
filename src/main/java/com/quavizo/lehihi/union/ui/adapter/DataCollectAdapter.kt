/*
 * Fills one summary row per TotalBean: it prefixes the channel id label, passes four totals as
 * strings through NumToStringUtils, and wires two text views to DataManagerFragment.searchByTotal
 * with the row's tgid. The register view sends code 0 and the recharge view sends 1.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context

import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.model.bean.data.TotalBean
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder
import com.quavizo.lehihi.union.ui.fragment.data.DataManagerFragment
import com.quavizo.lehihi.union.utils.NumToStringUtils
import kotlinx.android.synthetic.main.item_data_collect.view.*

class DataCollectAdapter(mContext:Context,mDatas:MutableList<TotalBean>): BaseRecycleViewAdapter<TotalBean>(mContext, mDatas) {

    override fun getItemLayoutId(): Int {
        return R.layout.item_data_collect
    }

    override fun convert(holder: ViewHolder, t: TotalBean) {
        holder.apply {
            itemView.apply {

                tvTgid.text="渠道ID："+t.tgid

                tvNumRegister.text=NumToStringUtils.numToString(t.sum_reg_count.toString())
                tvNumPayUser.text=NumToStringUtils.numToString(t.sum_pay_user_count.toString())
                tvNumPay.text=NumToStringUtils.numToString(t.sum_rmb_total.toString())
                tvNumCash.text=NumToStringUtils.numToString(t.sum_cps_fee.toString())



                // Listeners are reassigned on every bind, so a recycled row always searches with
                // the tgid of the bean it currently shows.
                tvRegister.setOnClickListener {
                    DataManagerFragment.searchByTotal(0,t.tgid)
                }
                tvRecharge.setOnClickListener {
                    DataManagerFragment.searchByTotal(1,t.tgid)
                }
            }
        }
    }
}
