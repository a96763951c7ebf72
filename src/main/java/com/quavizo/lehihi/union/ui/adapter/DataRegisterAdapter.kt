/*
 * Shows a list of registered users with sticky headers that group the rows by date. Rows are bound
 * from mData, and header groups come from mHeaderData. Each getHeaderId call rebuilds running
 * totals of the group counts in mDataSizeData and uses them to map a position to a header index.
 * onBindHeaderViewHolder reuses that index to pick which header bean to show. The caller must keep
 * the group counts in step with the rows in mData.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.model.bean.data.RegisterBean
import com.quavizo.lehihi.union.model.bean.data.RegisterHeaderBean
import com.quavizo.lehihi.union.ui.fragment.data.DataManagerFragment
import com.quavizo.lehihi.union.ui.stick.StickyHeaderAdapter
import com.quavizo.lehihi.union.toTimeStr
import com.quavizo.lehihi.union.utils.log.L
import kotlinx.android.synthetic.main.item_data_register.view.*
import kotlinx.android.synthetic.main.item_data_register_header.view.*

/**
 * @描述  数据中心 - 用户列表
 */
class DataRegisterAdapter(val mContext: Context, val mInflater: LayoutInflater) : RecyclerView.Adapter<DataRegisterAdapter.ViewHolder>(),

        StickyHeaderAdapter<DataRegisterAdapter.HeaderHolder> {

    // Row data; getItemCount and onBindViewHolder index into it directly.
    var mData: MutableList<RegisterBean> = ArrayList(0)

    // Header groups; getHeaderId sums each bean's second component into the running totals.
    var mHeaderData: MutableList<RegisterHeaderBean> = ArrayList(0)

    // Scratch list of running totals that getHeaderId clears and refills on every call, so the
    // seeded zero is only seen before the first call.
    var mDataSizeData: MutableList<Int> = ArrayList(1)

    init {
        repeat(1, {
            mDataSizeData.add(0)
        })
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.item_data_register, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val bean = mData[position]
        // Even rows get light grey; -1 is the ARGB int 0xFFFFFFFF, opaque white.
        viewHolder.itemView.setBackgroundColor(if (position % 2 == 0) Color.parseColor("#f5f5f5") else -1)
        viewHolder.itemView.tvName.text = bean.username
        viewHolder.itemView.tvID.text = bean.tgid
        viewHolder.itemView.tvDevice.text = bean.getLoginDeviceName()

        // Each timestamp is split into a date view and a time view.
        viewHolder.itemView.tvLogTime1.text = bean.logintime.toTimeStr("yyyy-MM-dd")
        viewHolder.itemView.tvLogTime2.text = bean.logintime.toTimeStr("HH:mm:ss")

        viewHolder.itemView.tvRegisterTime1.text = bean.regtime.toTimeStr("yyyy-MM-dd")
        viewHolder.itemView.tvRegisterTime2.text = bean.regtime.toTimeStr("HH:mm:ss")

        // The listener is replaced on each bind and captures the bind-time position, which is only
        // used for the log line.
        viewHolder.itemView.setOnClickListener {
            L.e("Click --- $position")
            DataManagerFragment.getAccountDetail(bean)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    // 按各分组注册数的累计值判断 position 所属的头部
    override fun getHeaderId(position: Int): Long {
        // Totals are recomputed from scratch, so each call costs one pass over the headers.
        mDataSizeData.clear()
        var num = 0
        mHeaderData.forEach {
            val (_, reg) = it
            num += reg
            mDataSizeData.add(num)
        }
        // With fewer than two headers every position maps to header 0. Positions are the wrapped
        // list's, whose refresh header is row 0. Example: counts 3, 5, 2, 4 give totals
        // [3, 8, 10, 14]; positions 0-3 map to 0, 4-8 to 1, 9-10 to 2, 11 and above to 3.
        if (mDataSizeData.size > 1){
            if (position < 0 || mDataSizeData[0] < position){
                // With exactly two headers, any position past the first total, and any negative
                // position, returns 1.
                if ((mDataSizeData[0] <= position && mDataSizeData[1] >= position) || mDataSizeData.size == 2 ){
                    return 1
                }
                // Counts the totals strictly below position, capped at the last header index; for
                // example, totals [3, 8, 10] and position 12 give 3, which is capped to 2.
                return mDataSizeData.count { it < position }.coerceAtMost(mDataSizeData.lastIndex).toLong()
            }
        }
        return 0
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderHolder {
        val view = mInflater.inflate(R.layout.item_data_register_header, parent, false)
        return HeaderHolder(view)
    }

    override fun onBindHeaderViewHolder(viewholder: HeaderHolder, position: Int) {
        // The header index comes from the same mapping the sticky decoration uses.
        val index = this.getHeaderId(position).toInt()
        // With no header data the index is 0 but the size is 0, so nothing is bound and the view
        // keeps its previous text.
        if (index < mHeaderData.size){
            val bean = mHeaderData[index]

            viewholder.itemView.tvDate.text = bean.name
            viewholder.itemView.tvAll.text = "注册数 ： ${bean.num}"
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class HeaderHolder(itemView: View): RecyclerView.ViewHolder(itemView)

}
