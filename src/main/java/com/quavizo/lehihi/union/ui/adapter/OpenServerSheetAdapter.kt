/*
 * Chooses a row layout for plain string items by game type. A type of 2 gives the bt layout, 3
 * gives the h5 layout, and any other value gives the discount layout.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder

class OpenServerSheetAdapter(
    mContext: Context, mDatas: MutableList<String>, type: Int
) : BaseRecycleViewAdapter<String>(mContext, mDatas) {
    override fun getItemLayoutId(): Int {
        return when (gameType) {
            2 -> R.layout.item_openserversheet_bt
            3 -> R.layout.item_openserversheet_h5
            else -> R.layout.item_openserversheet_discount
        }
    }

    override fun convert(holder: ViewHolder, t: String) {
        when (gameType) {
            2 -> {

            }
            3 -> {

            }
            else -> {

            }
        }
    }

    /**
     * gameType holds the constructor's type and is read by both getItemLayoutId and convert.
     */
    val gameType = type

}
