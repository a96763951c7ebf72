/*
 * Lists plain strings as game card rows; binding never reads the string and only makes the whole
 * row clickable.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder

class GameCardAdapter(mContext: Context, mDatas: List<String>) : BaseRecycleViewAdapter<String>(mContext, mDatas) {
    override fun getItemLayoutId(): Int = R.layout.item_game_card

    override fun convert(holder: ViewHolder, t: String) {
        // Every row routes through FunctionManagers to the same gameCardDetailFragmentTarget, so
        // clicks on different cards lead to the same place.
        holder.itemView.setOnClickListener {
            FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.gameCardDetailFragmentTarget)
        }
    }

}
