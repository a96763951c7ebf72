/*
 * Binds a game's activity entries, each showing a tag, an optional new badge and a title prefixed
 * with the game name. Tapping a row writes its URL to Hawk under BROWSER_URL before invoking the
 * router function with the activity-detail target.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import android.view.View
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.model.bean.game.NewsInfoBean
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder
import kotlinx.android.synthetic.main.item_detail_active.view.*

/**
 * @描述 游戏详情 - 活动
 */
class DetailActiveAdapter(mContext: Context, mDatas: List<NewsInfoBean>, name: String) : BaseRecycleViewAdapter<NewsInfoBean>(mContext, mDatas) {

    private val gameName = name

    override fun getItemLayoutId(): Int {
        return R.layout.item_detail_active
    }

    override fun convert(holder: ViewHolder, t: NewsInfoBean) {
        // is_xianshi wins over is_vip; any other value, null included, falls through to the "长期"
        // tag.
        if (t.is_xianshi == "1") {
            holder.itemView.tvTag.text = "限时"
        } else if (t.is_vip == "1") {
            holder.itemView.tvTag.text = "VIP"
        } else {
            holder.itemView.tvTag.text = "长期"
        }

        // Only adapter position 1 shows the badge; both branches set visibility because holders
        // are recycled.
        if (holder.adapterPosition == 1) {
            holder.itemView.ivNew.visibility = View.VISIBLE
        } else {
            holder.itemView.ivNew.visibility = View.GONE
        }

        // For example, the game name "A" and the title "B" give "[A]B".
        holder.itemView.tvName.text = "[$gameName]${t.title}"
        holder.itemView.setOnClickListener {
            Hawk.put(HawkKeys.BROWSER_URL, t.url)
            FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.activeDetailFragmentTarget)
        }
    }
}
