/*
 * Binds string items to game card detail rows without reading the string; the get view is enabled
 * and shows a toast when tapped.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder
import kotlinx.android.synthetic.main.item_game_card_detail.view.*

class GameCardDetailAdapter(mContext: Context,mDatas: List<String>):BaseRecycleViewAdapter<String>(mContext,mDatas){
    override fun getItemLayoutId(): Int = R.layout.item_game_card_detail

    override fun convert(holder: ViewHolder, t: String) {
        holder.itemView.run {
            // Set to true on every bind, so any disabled state left on this view from an earlier
            // binding is undone.
            tvGet.isEnabled = true
           tvGet.setOnClickListener {
               "领取礼包".toast()
           }

            tvDetail.setOnClickListener {

            }
        }
    }
}
