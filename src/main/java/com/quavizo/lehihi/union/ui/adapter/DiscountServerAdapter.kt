/*
 * Binds each ServerBean into one row of a server-opening list: icon, name, genre, an optional
 * discount, the server name and a day-plus-time label. A tap on a row opens the discount game
 * detail screen. The constructor's mTimeType picks the same day label for every row. The game id
 * reaches the detail screen through Hawk, not through the route call.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TableRow
import android.widget.TextView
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

class DiscountServerAdapter
/**
 * mTimeType defaults to 2, so rows read as tomorrow unless the caller passes another value.
 * Nothing in this class changes it after construction.
 */
constructor(mContext: Context, mDatas: List<ServerBean>, private var mTimeType: Int = 2) :
        BaseRecycleViewAdapter<ServerBean>(mContext, mDatas) {


    override fun getItemLayoutId(): Int = R.layout.item_openserversheet_discount

    override fun convert(holder: ViewHolder, t: ServerBean) {
        holder.apply {
            val context = itemView.context

            GlideUtils.loadWithUrl(context, t.gameicon, itemView.findViewById<ImageView>(R.id.iv),1)
            itemView.findViewById<TextView>(R.id.tvName).text = t.gamename
            itemView.findViewById<TextView>(R.id.tvType).text = t.genre_str

            // Both branches set visibility because a recycled row may still carry the state of an
            // earlier bean. An empty discount hides the whole table row.
            if (t.discount.isEmpty()){
                itemView.findViewById<TableRow>(R.id.trDiscount).visibility = View.GONE
            }else{
                itemView.findViewById<TableRow>(R.id.trDiscount).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvDiscount).text = t.discount
            }


            // 1 gives today, 2 gives tomorrow, and 3 gives the begin time formatted as month and
            // day. Any other value falls back to today. With type 1 and a begin time of 14:30, the
            // label reads '今日 - 14:30'.
            val dayLabel = when(mTimeType){
                1 -> {
                    "今日"
                }
                2 -> {
                    "明日"
                }
                3 -> {
                    t.begintime.toTimeStr("MM月dd日")
                }
                else ->{
                    "今日"
                }
            }
            itemView.findViewById<TextView>(R.id.tvServerName).text = "["+t.servername+"]"
            itemView.findViewById<TextView>(R.id.tvTime).text = dayLabel + " - " + t.begintime.toTimeStr("HH:mm")

            itemView.setOnClickListener {
                // The route call carries only a target, so the game id is stored under this Hawk
                // key before routing.
                Hawk.put(HawkKeys.GAME_DETAIL_GAMEID_DISCOUNT, t.gameid)
                FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.discountGameDetailFragmentTarget)
            }

        }
    }

}
