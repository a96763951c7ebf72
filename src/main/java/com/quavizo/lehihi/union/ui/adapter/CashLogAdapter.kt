/*
 * Binds withdrawal records to rows with bank name, time, amount and a coloured status. The status
 * string decides both the label and what a tap does. Processing and completed records put the
 * whole record into Hawk and route to the explanation target. Failed records only show a toast.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import android.graphics.Color
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.model.bean.cash.CashLogBean
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder
import com.quavizo.lehihi.union.utils.TimeStrUtils
import kotlinx.android.synthetic.main.item_cash_log.view.*

/**
 * 提现记录
 */
class CashLogAdapter(
        mContext: Context,
        mDatas: List<CashLogBean>
) : BaseRecycleViewAdapter<CashLogBean>(mContext, mDatas){

    override fun getItemLayoutId(): Int = R.layout.item_cash_log

    override fun convert(holder: ViewHolder, t: CashLogBean) {
        holder.itemView.run {
            tvAccount.text = t.bankname.toString()
            // addtime is taken as seconds and multiplied by 1000 into milliseconds, e.g.
            // 1700000000 becomes 1700000000000.
            tvTime.text = TimeStrUtils.convert(t.addtime.toLong()*1000 , 2)

            // Status is compared as a string. Values other than "1", "2" or "3" set no label, no
            // colour and no click listener.
            when(t.status){
                "1" -> {
                    tvState.text = "处理中"
                    tvState.setTextColor(Color.parseColor("#33cc66"))
                    setOnClickListener {
                        // The whole record goes into Hawk before routing, because the route call
                        // passes only the target.
                        Hawk.put(HawkKeys.CASH_LOG_DETAIL_DATA, t)
                        FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.cashExplainFragmentTarget)
                    }
                }
                "2" -> {
                    tvState.text = "已完成"
                    tvState.setTextColor(Color.parseColor("#999999"))
                    setOnClickListener {
                        Hawk.put(HawkKeys.CASH_LOG_DETAIL_DATA, t)
                        FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.cashExplainFragmentTarget)
                    }
                }
                "3" -> {
                    tvState.text = "失败"
                    tvState.setTextColor(Color.parseColor("#cc3333"))
                    setOnClickListener {
                        toast("提现失败，请联系对接专员！")
                    }
                }
            }

            //金额
            tvNum.text = "+" + t.amount
        }
    }

}
