/*
 * Binds activity items to rows showing title and publish date. Tapping a row writes the item's URL
 * to Hawk under a fixed key, then asks FunctionManagers to route to the activity detail target.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.model.bean.notice.AVBean
import com.quavizo.lehihi.union.toTimeStr
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder
import kotlinx.android.synthetic.main.item_active.view.*

/**
 * 活动
 */
class ActiveAdapter(
        mContext: Context,
        mDatas: List<AVBean>
) : BaseRecycleViewAdapter<AVBean>(mContext, mDatas){

    override fun getItemLayoutId(): Int = R.layout.item_active

    override fun convert(holder: ViewHolder, t: AVBean) {
        holder.itemView.apply {
            tv.text = t.title

            // The pattern keeps only year, month and day and drops the time of day.
            tvTime.text = t.fabutime.toTimeStr("yyyy-MM-dd")
            setOnClickListener {
                // The URL must be written before routing, since the route call passes only the
                // target and nothing else carries the URL.
                Hawk.put(HawkKeys.BROWSER_URL, t.url)
                FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.activeDetailFragmentTarget)
            }
        }
    }

}
