/*
 * Shows game card log rows, each with a copy view and a code line, and switches all rows between
 * normal and edit mode. The two flags are shared by every row; changing either rebinds the whole
 * list, and convert reads them to choose between the checkbox and the copy view.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.content.Context
import android.text.Html
import android.view.View
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.ui.base.adapter.BaseRecycleViewAdapter
import com.quavizo.lehihi.union.ui.base.adapter.ViewHolder
import com.quavizo.lehihi.union.utils.ClipboardUtils
import kotlinx.android.synthetic.main.item_game_card_log.view.*

class GameCardLogAdapter(mContext: Context, mDatas: List<String>):BaseRecycleViewAdapter<String>(mContext,mDatas){
    // The setter redraws all rows through notifyDataSetChanged, even when the new value equals the
    // old one.
    var isEdit:Boolean = false

        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Applied only while isEdit is true, where it gives every checkbox the same checked state.
    var isAllChoose:Boolean = false

        set(value) {
            field=value
            notifyDataSetChanged()
        }

    override fun getItemLayoutId(): Int = R.layout.item_game_card_log

    override fun convert(holder: ViewHolder, t: String) {
        holder.itemView.run {

            tvCopy.setOnClickListener {
                ClipboardUtils.copy("Heelo")
            }

            tvCode.text = Html.fromHtml("礼包码 ："+" <font color=\"#cc3333\">fjskladjfksldjfksa</font>")

            // Edit mode swaps the copy view for the checkbox; outside it the checkbox is hidden
            // and its checked state is left untouched.
            if (isEdit){
                cb.visibility = View.VISIBLE
                tvCopy.visibility = View.GONE

                cb.isChecked = isAllChoose
            }else{
                cb.visibility = View.GONE
                tvCopy.visibility = View.VISIBLE
            }

            cb.setOnCheckedChangeListener { buttonView, isChecked ->
            }

        }
    }
}
