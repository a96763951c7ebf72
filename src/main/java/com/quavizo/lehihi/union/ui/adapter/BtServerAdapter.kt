/*
 * Binds server-opening entries to rows with icon, game name, genre, bracketed server name and
 * opening time. Every row's day label comes from the one day group the adapter was built with.
 * Tapping a row stores the game id in Hawk, then routes to the game detail target.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.model.bean.game.ServerBean
import com.quavizo.lehihi.union.toTimeStr
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder
import com.quavizo.lehihi.union.utils.GlideUtils
import kotlinx.android.synthetic.main.item_openserversheet_bt.view.*

/**
 * 开服表
 */
class BtServerAdapter(
        mContext: Context,
        mDatas: List<ServerBean>,
        private var mTimeType: Int = 2       //1 今天 2 明天 3 其他
) : BaseRecycleViewAdapter<ServerBean>(mContext, mDatas){

    override fun getItemLayoutId(): Int = R.layout.item_openserversheet_bt

    override fun convert(holder: ViewHolder, t: ServerBean) {
        holder.itemView.run {
            GlideUtils.loadWithUrl(context, t.gameicon, iv, 1)
            tvName.text = t.gamename
            tvType.text = t.genre_str
            // mTimeType labels all rows alike: 1 gives today, 2 (the default) tomorrow, and 3 the
            // entry's own month and day; any other value falls back to today. For example, type 3
            // with a begintime of 5 March 14:30 shows "03月05日 - 14:30".
            val beforTime = when(mTimeType){
                1 -> "今日"
                2 -> "明日"
                3 -> t.begintime.toTimeStr("MM月dd日")
                else -> "今日"
            }

            tvServerName.text = "[${t.servername}]"
            tvTime.text = beforTime + " - " + t.begintime.toTimeStr("HH:mm")

            setOnClickListener {
                // The id is stored first because the route call carries only the target.
                Hawk.put(HawkKeys.GAME_DETAIL_GAMEID_BT, t.gameid)
                FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.btGameDetailFragmentTarget)
            }
        }
    }

}
