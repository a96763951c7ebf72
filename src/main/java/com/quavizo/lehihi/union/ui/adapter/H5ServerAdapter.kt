/*
 * Binds opening-server entries into rows that show the icon, name, genre, an optional discount,
 * the server name in brackets and a start time prefixed by a day label. mTimeType is fixed at
 * construction, defaults to 2, and picks that label for every row. Tapping a row stores the gameid
 * and routes to the H5 detail target.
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

class H5ServerAdapter(
    mContext: Context, mDatas: MutableList<ServerBean>
    , private var mTimeType: Int = 2
) : BaseRecycleViewAdapter<ServerBean>(mContext, mDatas) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_openserversheet_h5
    }

    override fun convert(holder: ViewHolder, t: ServerBean) {
        GlideUtils.loadWithUrl(holder.itemView.context, t.gameicon, holder.itemView.findViewById<ImageView>(R.id.iv),1)
        holder.itemView.findViewById<TextView>(R.id.tvName).text = t.gamename
        holder.itemView.findViewById<TextView>(R.id.tvType).text = t.genre_str
        // An empty discount hides the whole discount row. The other case sets the row visible
        // again because holders are reused.
        if (t.discount.isEmpty()) {
            holder.itemView.findViewById<TableRow>(R.id.trDiscount).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TableRow>(R.id.trDiscount).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvDiscount).text = t.discount
        }

        // A value of 1, or any unknown value, gives the today label and 2 gives the tomorrow
        // label. A value of 3 gives the start date, formatted as MM月dd日 from begintime.
        val dayLabel = when (mTimeType) {
            1 -> "今日"
            2 -> "明日"
            3 -> t.begintime.toTimeStr("MM月dd日")
            else -> "今日"
        }
        holder.itemView.findViewById<TextView>(R.id.tvServerName).text = "[" + t.servername + "]"
        // The text reads as the day label, a dash, then the begintime hour and minute, for example
        // the tomorrow label followed by " - 09:30".
        holder.itemView.findViewById<TextView>(R.id.tvTime).text = "$dayLabel - ${t.begintime.toTimeStr("HH:mm")}"




        // Every row opens the H5 detail target. The gameid goes under GAME_DETAIL_GAMEID_H5, the same key
        // the recommend adapter uses for type "3".
        holder.itemView.setOnClickListener {
            Hawk.put(HawkKeys.GAME_DETAIL_GAMEID_H5, t.gameid)
            FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.h5GameDetailFragmentTarget)
        }
    }
}
