/*
 * Lists recharge records with sticky group headers. mData holds one record per row, and
 * mHeaderData holds one summary per group, whose fourth component is the group's row count.
 * getHeaderId turns those counts into running totals in mDataSizeData and maps a position to a
 * group index, which onBindHeaderViewHolder uses to pick the summary it shows. Tapping a row
 * stores its pay id and bean in Hawk, then routes to the recharge detail fragment target through
 * FunctionManagers.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.model.bean.data.RechargeBean
import com.quavizo.lehihi.union.model.bean.data.RechargeHeaderBean
import com.quavizo.lehihi.union.toTimeStr
import com.quavizo.lehihi.union.ui.stick.StickyHeaderAdapter
import com.quavizo.lehihi.union.utils.NumToStringUtils
import kotlinx.android.synthetic.main.item_data_recharge.view.*
import kotlinx.android.synthetic.main.item_data_recharge_header.view.*

class DataRechargeAdapter(val mContext: Context, val mInflater: LayoutInflater) :
    RecyclerView.Adapter<DataRechargeAdapter.ViewHolder>(), StickyHeaderAdapter<DataRechargeAdapter.HeaderHolder> {
    var mData: MutableList<RechargeBean> = ArrayList(0)
    var mHeaderData: MutableList<RechargeHeaderBean> = ArrayList(0)
    // Running totals of group counts; getHeaderId clears and refills it before reading, so the
    // starting single 0 is never read.
    var mDataSizeData = MutableList(1) { 0 }//头部 位置索引

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_data_recharge, viewGroup, false))
    }


    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val bean = mData[position]

        viewHolder.itemView.apply {

            tvTime1.text = bean.logtime.toTimeStr("MM-dd")
            tvTime2.text = bean.logtime.toTimeStr("HH:mm")

            // Only types 1 to 4 set an icon; any other value leaves iv as it is.
            when (bean.game_type) {
                "1" -> iv.setImageResource(R.mipmap.ic_game_bt)
                "2" -> iv.setImageResource(R.mipmap.ic_game_discount)
                "3" -> iv.setImageResource(R.mipmap.ic_game_h5)
                "4" -> iv.setImageResource(R.mipmap.ic_game_offline)
            }
            tvAccount.text = bean.username
            tvGameArea.text = "${bean.gamename} ${bean.servername}"

            tvPay.text = "实付：${bean.rmb_total}"
            tvCash.text = "提成：${bean.cps_fee}"

            // Both values are stored before the router call, so they are in Hawk when the detail
            // target is requested.
            setOnClickListener {
                Hawk.put(HawkKeys.RECHARGE_DATA_PAY_ID, bean.pay_id)
                Hawk.put(HawkKeys.DATA_RECHARGE_DETAIL_DATA, bean)
                FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.dataRechargeDetailFragmentTarget)
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getHeaderId(position: Int): Long {

        // Rebuilt on every call from the current mHeaderData; counts 3, 5, 2 give totals 3, 8, 10.
        mDataSizeData.clear()
        //分组数据：日期时间戳、实充、提成
        var sum = 0
        // Only the fourth component is summed; a group with count 0 repeats the previous total.
        for ((_, _, _, count) in mHeaderData) {
            sum += count
            mDataSizeData.add(sum)
        }

        // 按累计条数确定所在分组
        return when {
            // Positions are the wrapped list's, whose refresh header is row 0. With totals 3, 8, 10,
            // positions 0–3 map to 0, 4–8 to 1 and 9–10 to 2; each further group gets the next id and
            // the footer rows past the last total keep the last group's. With two groups everything
            // past the first is 1, and with zero or one group it is always 0.
            mDataSizeData.size > 1 -> {
                when {
                    mDataSizeData[0] >= position && position >= 0 -> {
                        0
                    }
                    mDataSizeData[0] <= position && mDataSizeData[1] >= position -> {
                        1
                    }
                    mDataSizeData.size != 2 -> {
                        // Reached for positions past the second total when there are three or more
                        // groups; with totals 3, 8, 10, 15, position 12 has three totals below it
                        // and gets 3.
                        mDataSizeData.count { it < position }.coerceAtMost(mDataSizeData.lastIndex)
                    }
                    else -> {
                        1
                    }
                }
            }

            else -> {
                0
            }
        }.toLong()
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup) =
        HeaderHolder(mInflater.inflate(R.layout.item_data_recharge_header, parent, false))


    override fun onBindHeaderViewHolder(viewholder: HeaderHolder, position: Int) {
        // The header id doubles as the mHeaderData index; the bounds check skips binding when it
        // is out of range, as when mHeaderData is empty and the id falls back to 0.
        val i = getHeaderId(position).toInt()
        if (i < mHeaderData.size) {
            val bean = mHeaderData[i]

            viewholder.itemView.apply {
                tvHeaderTime.text = bean.time
                // Regular spaces would collapse in the HTML, so non-breaking spaces keep the gap
                // between the two totals.
                tvHeaderData.text = Html.fromHtml("<font color =\"#ff8f19\"><b>实付：</b></font>" + NumToStringUtils.numToString(bean.payTotal) + "元\u00a0\u00a0\u00a0\u00a0" +
                        "<font color =\"#ff8f19\"><b>提成：</b></font>" + NumToStringUtils.numToString(bean.shareTotal) + "元")
            }
        }
    }

}
