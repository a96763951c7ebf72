/*
 * Shows each NewsInfo as a row with its title and its publication time formatted as a
 * year-month-day date, and makes the row open the item. A click first saves the item's url in Hawk
 * under BROWSER_URL. It then asks the function manager to route out to the promote-tip target; the
 * route call passes only that target.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.model.bean.notice.NewsInfo
import com.quavizo.lehihi.union.toTimeStr
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder
import com.quavizo.lehihi.union.ui.fragment.main.FuncSubTipFragment
import kotlinx.android.synthetic.main.item_promote_tip.view.*

class PromoteTipAdapter(mContext: Context, mDatas: List<NewsInfo>) : BaseRecycleViewAdapter<NewsInfo>(mContext, mDatas) {
    override fun getItemLayoutId(): Int =  R.layout.item_promote_tip

    override fun convert(holder: ViewHolder, t: NewsInfo) {
        holder.itemView.run {
            tvTitle.text = t.title
            // The pattern gives a date with no time of day, so two items published on the same day
            // show the same text.
            tvTime.text = t.fabutime.toTimeStr("yyyy-MM-dd")
            setOnClickListener {
                Hawk.put(HawkKeys.BROWSER_URL, t.url)
                // FuncSubTipFragment's mFunctionManager is FunctionManagers.instance, as in every
                // screen.
                FuncSubTipFragment.mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.promoteTipFragmentTarget)
            }
        }
    }
}
