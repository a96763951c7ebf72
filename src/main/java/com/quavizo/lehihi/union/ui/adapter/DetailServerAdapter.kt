/*
 * Binds server-opening rows, styling servers that open today differently from the others. The
 * start time is formatted as "MM-dd HH:mm". The server name goes into two text views, and the
 * today check decides which one is visible along with the colour, icon and date label.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.model.bean.game.ServerInfoBean
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder
import com.quavizo.lehihi.union.toTimeStr
import com.quavizo.lehihi.union.utils.DateUtils
import kotlinx.android.synthetic.main.item_detail_server.view.*

/**
 * @描述 游戏详情 - 开服
 */
class DetailServerAdapter(mContext: Context, mDatas: List<ServerInfoBean>) : BaseRecycleViewAdapter<ServerInfoBean>(mContext, mDatas){

    override fun getItemLayoutId(): Int {
        return R.layout.item_detail_server
    }

    override fun convert(holder: ViewHolder, t: ServerInfoBean) {
        val timeStr = t.begintime.toTimeStr("MM-dd HH:mm")
        holder.itemView.tvTime.text = timeStr
        // The same name is written to both views, so switching visibility alone changes which
        // style shows.
        holder.itemView.tvToday.text = t.servername
        holder.itemView.tvElse.text = t.servername


        // 今日开服与其他日期分开显示
        if (DateUtils.isToday(t.begintime)){
            holder.itemView.tvTime.setTextColor(Color.parseColor("#ff8f19"))
            holder.itemView.iv.setImageResource(R.mipmap.ic_server_today)
            holder.itemView.tvDate.visibility = View.VISIBLE
            holder.itemView.tvToday.visibility = View.VISIBLE
            holder.itemView.tvElse.visibility = View.GONE
        }else{
            holder.itemView.tvTime.setTextColor(Color.parseColor("#666666"))
            holder.itemView.iv.setImageResource(R.mipmap.ic_server_else)
            holder.itemView.tvDate.visibility = View.GONE
            holder.itemView.tvToday.visibility = View.GONE
            holder.itemView.tvElse.visibility = View.VISIBLE
        }
    }
}
