/*
 * Shows each AVBean as a row with its title and its publication date in year-month-day form. A
 * click saves the url and routes to the VIP detail target through FunctionManagers.instance.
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
import kotlinx.android.synthetic.main.item_vip_list.view.*

class VIPListAdapter(mContext: Context, mDatas: MutableList<AVBean>) : BaseRecycleViewAdapter<AVBean>(mContext, mDatas) {
    override fun getItemLayoutId() = R.layout.item_vip_list

    override fun convert(holder: ViewHolder, t: AVBean) {
        holder.itemView.tv.text = t.title
        // The date is taken from fabutime through toTimeStr, in the same way as the other notice
        // lists.
        holder.itemView.tvTime.text = t.fabutime.toTimeStr("yyyy-MM-dd")

        holder.itemView.setOnClickListener {
            // Stored first because the route call passes only the target; shares BROWSER_URL, so
            // the latest click's url overwrites any earlier one.
            Hawk.put(HawkKeys.BROWSER_URL, t.url)
            // The click routes only to the VIP detail target, whichever item was clicked; the item
            // is identified by the url saved just before.
            FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.vipDetailFragmentTarget)

        }
    }
}
