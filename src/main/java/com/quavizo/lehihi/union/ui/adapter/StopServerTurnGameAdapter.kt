/*
 * Shows each AVBean as a row with its title and its publication date in year-month-day form. A
 * click saves the item's url under the shared BROWSER_URL Hawk key and then routes to the
 * stop-server detail target. The url has to be stored before the route call, because that call
 * carries only the target.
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
import kotlinx.android.synthetic.main.item_stop_server_turn_game.view.*

class StopServerTurnGameAdapter(mContext: Context, mDatas: MutableList<AVBean>) : BaseRecycleViewAdapter<AVBean>(mContext, mDatas) {
    override fun getItemLayoutId() = R.layout.item_stop_server_turn_game
    override fun convert(holder: ViewHolder, t: AVBean) {
        holder.itemView.tv.text = t.title
        holder.itemView.tvTime.text = t.fabutime.toTimeStr("yyyy-MM-dd")
        // Each bind sets a fresh listener that captures this row's bean, so a recycled view opens
        // the item it currently shows.
        holder.itemView.setOnClickListener {
            Hawk.put(HawkKeys.BROWSER_URL, t.url)
            FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.stopServerDetailFragmentTarget)
        }
    }
}
