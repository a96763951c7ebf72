/*
 * Lists notices with their title and publish date. Tapping one stores its url and routes to the
 * message detail target. readAll sets the read flag on all loaded items in place and redraws the
 * list.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import android.widget.TextView
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.model.bean.notice.NewsInfo
import com.quavizo.lehihi.union.toTimeStr
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder

class MessageAdapter(
    mContext: Context, mDatas: MutableList<NewsInfo>
) : BaseRecycleViewAdapter<NewsInfo>(mContext, mDatas) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_message
    }

    override fun convert(holder: ViewHolder, t: NewsInfo) {
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = t.title
        // fabutime is formatted as yyyy-MM-dd, so only the date is shown.
        holder.itemView.findViewById<TextView>(R.id.tvTime).text = t.fabutime.toTimeStr("yyyy-MM-dd")

        holder.itemView.setOnClickListener {
            // The url is stored before routing so the message detail target can read it from
            // BROWSER_URL.
            Hawk.put(HawkKeys.BROWSER_URL, t.url)
            FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.messageDetailFragmentTarget)
        }
    }

    /**
     * Changes only the in-memory items held in mDatas. notifyDataSetChanged then rebinds every
     * visible row.
     */
    fun readAll(){
        mDatas.forEach {
            it.is_read = 1
        }
        notifyDataSetChanged()
    }
}
